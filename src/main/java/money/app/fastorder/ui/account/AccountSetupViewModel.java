/*
 * Thin layer the account setup screen calls: remote account operations go to AccountManager, and
 * reads of the locally stored current account go to AccountService. Each method forwards a single
 * call and lets its checked exceptions propagate to the caller unchanged, so failure handling
 * stays with the screen.
 */
package money.app.fastorder.ui.account;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;

public class AccountSetupViewModel{

    /**
     * Both collaborators are supplied once through the injected constructor and never replaced.
     */
    private AccountManager mAccountManager;
    private AccountService mAccountService;

    @Inject
    public AccountSetupViewModel(AccountManager accountManager, AccountService accountService) {
        this.mAccountManager = accountManager;
        this.mAccountService = accountService;
    }

    public void createAccount() throws IOException, NoInternetException, TimeoutException, GenericException,
            SQLException, NotFoundException, InvalidStateException {

        mAccountManager.createAccount();
    }

    public boolean isAccountCreated(){

        // Answers from the local store only, with no request made; true exactly when a current
        // account is stored.
        return mAccountService.getCurrentAccount() != null;
    }

    /**
     * The three overloads choose the lookup key by static argument type: a sign-in token, a Google
     * account, or a phone number. A bare null argument would be ambiguous and not compile.
     */
    public Account requestAccountInfo(AccessToken token) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, InvalidStateException {

        return mAccountManager.getAccountInfo(token);
    }

    public Account requestAccountInfo(GoogleSignInAccount googleAccount) throws NoInternetException,
            TimeoutException, GenericException, NotFoundException, IOException, InvalidStateException {

        return mAccountManager.getAccountInfo(googleAccount);
    }

    public Account requestAccountInfo(String phoneNumber) throws NoInternetException,
            TimeoutException, GenericException, NotFoundException, IOException, InvalidStateException {

        return mAccountManager.getAccountInfo(phoneNumber);
    }

    public Account login(Account account)
            throws SQLException, NoInternetException, IOException, TimeoutException, GenericException,
            NotFoundException, InvalidStateException {

        return mAccountManager.login(account);
    }

    /**
     * Unlike requestAccountInfo, declares no checked exceptions.
     */
    public Account getFacebookAccount(AccessToken accessToken){

        return mAccountManager.getFacebookAccount(accessToken);
    }

    public Account getGoogleAccount(GoogleSignInAccount account){

        return mAccountManager.getGoogleAccount(account);
    }

    public boolean verifyPin(String pin) throws NoInternetException, TimeoutException, IOException, GenericException, SQLException, InvalidStateException {

        // Returns AccountManager's verdict on the pin unchanged.
        return mAccountManager.verifyAuthPin(pin);
    }

    public void resendSms() throws NoInternetException, TimeoutException, GenericException, IOException, InvalidStateException {

        mAccountManager.resendSms();
    }

    public Account getAccount(){
        // May return null when no account is stored, as isAccountCreated relies on.
        return mAccountService.getCurrentAccount();
    }

    public void logout() throws SQLException{

        mAccountManager.logout();
    }

    public Account updateAccountInfo(Account account)
            throws SQLException, NoInternetException, IOException,
            TimeoutException, GenericException, NotFoundException, InvalidStateException {

        return mAccountManager.updateAccountInfo(account);
    }

    public Account syncAccountInfo() throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, SQLException, InvalidStateException {

        // Precondition: a current account must be stored, otherwise getPhoneNumber throws
        // NullPointerException before any request. Re-fetches the account using its stored phone
        // number.
        return mAccountManager.getAccountInfo(mAccountService.getCurrentAccount().getPhoneNumber());
    }




    public void updateMyAccount(Account account) throws SQLException{

        // Goes to AccountManager.save, which declares only SQLException, unlike the network-backed
        // updateAccountInfo.
        mAccountManager.save(account);
    }
}

/*
 * Keeps the customer's account in step across the FastOrder REST API, the local AccountRepository
 * store and the in-memory current account held by AccountService. Each network call runs a
 * Retrofit request synchronously with execute, so it blocks and must stay off the main thread.
 * Each response goes through RetrofitErrorHandler.assertForErrors, and then its JSON "result"
 * member is read and converted by AccountConverter or AddressConverter. Calls that need the
 * customer's id read it from AccountService, so a current account must be set first. Login,
 * verification and updates replace the stored account with the server's copy, and logout wipes
 * every layer.
 */
package money.app.fastorder.bll;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.dal.local.AccountRepository;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.RemoteAccountRepository;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.converters.AccountConverter;
import money.app.fastorder.data.converters.AddressConverter;
import money.app.fastorder.data.exceptions.RetrofitErrorHandler;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;

import retrofit2.Response;

public class AccountManager {

    private AccountRepository mAccountRepository;
    private RemoteAccountRepository mRemoteAccountRepository;
    private FastOrderApiClient mFastOrderApiClient;
    private SharedPrefsManager mSharedPrefsManager;
    private AccountService mAccountService;

    @Inject
    public AccountManager(
            AccountRepository accountRepository,
            RemoteAccountRepository remoteAccountRepository,
            FastOrderApiClient fastOrderApiClient,
            SharedPrefsManager sharedPrefsManager,
            AccountService _accountService) {
        this.mAccountRepository = accountRepository;
        this.mRemoteAccountRepository = remoteAccountRepository;
        this.mFastOrderApiClient = fastOrderApiClient;
        this.mSharedPrefsManager = sharedPrefsManager;
        this.mAccountService = _accountService;
    }

    /**
     * Creates the account remotely and then stores it locally. If the local save throws
     * SQLException, the server-side account already exists but no local copy is kept.
     */
    public void createAccount() throws IOException, NoInternetException, TimeoutException, GenericException, SQLException, NotFoundException, InvalidStateException {

        Account restAccount = mRemoteAccountRepository.createAccount();
        mAccountRepository.save(restAccount);
    }

    public void save(Account account) throws SQLException {
        mAccountRepository.save(account);
    }

    public Account getFacebookAccount(AccessToken accessToken) {
        return mRemoteAccountRepository.fetchFacebookData(accessToken);
    }


    /**
     * Builds the account from the Google sign-in data alone, with no network call. Given name,
     * family name, email and Google id fill their slots, the other fields stay null or false, and
     * both timestamps take the current time in milliseconds.
     */
    public Account getGoogleAccount(GoogleSignInAccount account) {
        return new Account(
                null,
                account.getGivenName(),
                account.getFamilyName(),
                null,
                account.getEmail(),
                null,
                null,
                account.getId(),
                false,
                System.currentTimeMillis(),
                System.currentTimeMillis());
    }

    /**
     * Each of the three public overloads fills exactly one lookup key for the private version
     * (Facebook user id, Google account id or auth key) and leaves the other two null.
     */
    public Account getAccountInfo(AccessToken accessToken) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        return getAccountInfo(accessToken.getUserId(), null, null);
    }

    public Account getAccountInfo(GoogleSignInAccount googleAccount) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        return getAccountInfo(null, googleAccount.getId(), null);
    }

    public Account getAccountInfo(String authKey) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        return getAccountInfo(null, null, authKey);
    }

    /**
     * Returns null rather than throwing when the body has no "result" member. Any error the
     * handler detects is thrown before the body is read, and the body is assumed present once that
     * check passes.
     */
    private Account getAccountInfo(String facebookId, String googleId, String authKey) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().requestAccountInfo(facebookId, googleId, authKey).execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject result = (response.body().get("result") != null) ? response.body().get("result").getAsJsonObject() : null;
        return (result != null) ? AccountConverter.fromJson(result) : null;
    }

    /**
     * Sends the given profile fields under the current account's id, so AccountService must
     * already hold an account. The returned object is the argument itself; the server's converted
     * reply goes only to local storage.
     */
    public Account login(Account account) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, SQLException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().login(
                mAccountService.getCurrentAccount().getId(),
                account.getFirstName(),
                account.getLastName(),
                account.getEmail(),
                account.getPhoneNumber(),
                account.getFacebookId(),
                account.getGoogleId()
        ).execute();
        RetrofitErrorHandler.assertForErrors(response);

        JsonObject result = (response.body().get("result") != null) ? response.body().get("result").getAsJsonObject() : null;
        if(result != null) {
            // Clearing before saving leaves the server's account as the only stored one. A missing
            // result throws GenericException and leaves the store untouched.
            mAccountRepository.clearAccount();
            mAccountRepository.save(AccountConverter.fromJson(result));
            return account;
        } else {
            throw new GenericException("Android: AccountManager.login: null result");
        }
    }

    /**
     * A NotFoundException from the error check counts as a rejected pin: it is logged and the
     * method returns false, while every other error propagates. On success the account is marked
     * phone-verified locally before saving, whatever the reply says.
     */
    public boolean verifyAuthPin(String pin) throws NoInternetException, TimeoutException, GenericException, IOException, SQLException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().validateCustomerAccount(mAccountService.getCurrentAccount().getId(), pin).execute();

        try {
            RetrofitErrorHandler.assertForErrors(response);
        } catch(NotFoundException e) {
            FOCrashlytics.logException(e);
            return false;
        }

        Account account = AccountConverter.fromJson(response.body().get("result").getAsJsonObject());
        account.setPhoneNumberVerified(true);
        mAccountRepository.save(account);
        return true;
    }

    /**
     * Only NotFoundException is swallowed after logging, so the caller sees success in that case;
     * other errors are thrown on.
     */
    public void resendSms() throws NoInternetException, GenericException, TimeoutException, IOException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().resendAuthenticationSms(mAccountService.getCurrentAccount().getId()).execute();

        try {
            RetrofitErrorHandler.assertForErrors(response);
        } catch(NotFoundException e) {
            FOCrashlytics.logException(e);
        }
    }

    /**
     * Clears the persisted account first, then the in-memory current account, then
     * shared-preference state. If the database clear throws SQLException, the later two steps are
     * skipped.
     */
    public void logout() throws SQLException {
        mAccountRepository.clearAccount();
        mAccountService.setCurrentAccount(null);
        mSharedPrefsManager.clearState();
    }

    /**
     * Unlike login, the id sent comes from the passed account, not from AccountService. The
     * server's reply both replaces the stored account and is returned.
     */
    public Account updateAccountInfo(Account updateAccount) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, SQLException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().updateAccountInfo(
                updateAccount.getId(),
                updateAccount.getFirstName(),
                updateAccount.getLastName(),
                updateAccount.getEmail(),
                updateAccount.getPhoneNumber())
                .execute();
        RetrofitErrorHandler.assertForErrors(response);

        Account savedAccount = AccountConverter.fromJson(response.body().get("result").getAsJsonObject());
        mAccountRepository.clearAccount();
        mAccountRepository.save(savedAccount);
        return savedAccount;
    }

    /**
     * Sends the address's own id with the current customer's id and coordinates. The converted
     * reply is returned but is not written to the local store.
     */
    public Address saveAddress(Address address) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().saveAddress(
                address.getId(),
                mAccountService.getCurrentAccount().getId(),
                address.getAddressLineOne(),
                address.getAddressLineTwo(),
                address.getLatitude(),
                address.getLongitude()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        return AddressConverter.fromJson(response.body().get("result").getAsJsonObject());
    }

    public List<Address> getCustomerAddresses(Account account) throws NoInternetException, NotFoundException, TimeoutException, GenericException, IOException, InvalidStateException {
        Response<JsonObject> response;
        response = mFastOrderApiClient.getService().getCustomerSavedAddresses(account.getId()).execute();
        RetrofitErrorHandler.assertForErrors(response);

        // Here "result" must be a JSON array, which is converted into the list in one call.
        return AddressConverter.fromJson(response.body().get("result").getAsJsonArray());
    }

    public void deleteAddress(Address address) throws NoInternetException, IOException, GenericException, TimeoutException, NotFoundException, InvalidStateException {
        // Success means only that the error check passed; any detected error is thrown to the
        // caller.
        RetrofitErrorHandler.assertForErrors(mFastOrderApiClient.getService().deleteAddress(address.getId(), mAccountService.getCurrentAccount().getId()).execute());
    }


}

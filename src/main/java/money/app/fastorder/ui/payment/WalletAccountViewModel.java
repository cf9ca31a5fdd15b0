/*
 * Passes wallet lookups for an account straight through to the injected WalletManager. It returns
 * the manager's results unchanged and lets every declared exception reach the caller, which on the
 * wallet screen is the catch block in fetchWalletDetails.
 */
package money.app.fastorder.ui.payment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;

public class WalletAccountViewModel {
    private WalletManager mWalletManager;


    @Inject
    public WalletAccountViewModel(WalletManager walletManager) {
        this.mWalletManager = walletManager;
    }

    /**
     * A null return is passed on as is; the wallet screen treats it as a load failure.
     */
    public WalletAccount getWalletAccount(Account account) throws NoInternetException, TimeoutException, GenericException, NotFoundException, IOException, InvalidStateException {
        return mWalletManager.getWalletAccount(account);
    }

    /**
     * The wallet screen calls this after getWalletAccount with the same account; the two are
     * separate requests to the manager.
     */
    public List<PaymentTransaction> getTransactionHistory(Account account) throws NoInternetException, TimeoutException, IOException, NotFoundException, GenericException, InvalidStateException {
        return mWalletManager.getTransactionHistory(account);
    }

}

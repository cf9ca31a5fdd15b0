/*
 * Loads the current account's wallet and its transaction history on a background thread. It then
 * shows either the balance and a transaction list, or a warning with a retry action, on the UI
 * thread. setupViews shows the spinner, hides the list and starts fetchWalletDetails. That method
 * makes two view-model calls with the current account and hands both results to
 * displayWalletDetails. An exception or a null result goes to displayErrorLayout, whose retry
 * shows the spinner again and repeats the same fetch.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.wallet.PaymentTransaction;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.PriceView;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the current account's balance and transaction history, loaded off the UI thread, with a
 * retryable warning when loading fails.
 */
@EFragment(R.layout.fragment_wallet_account)
public class FragmentEWalletAccount extends BaseFragment {
    @Inject
    WalletAccountViewModel mViewModel;

    @ViewById
    ViewGroup mRoot;

    @ViewById
    ListView mLstTransactions;

    @ViewById
    ViewGroup mLoadingSpinner;

    @ViewById
    View mContainerBalance;

    @ViewById
    PriceView mWgtBalance;

    private WalletAccount mWalletAccount;

    private List<PaymentTransaction> mTransactionHistory;

    public static FragmentEWalletAccount newInstance() {
        return new FragmentEWalletAccount_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mViewModel is filled here, before super.onCreate and before the views are bound, so it
        // is set by the time setupViews starts the fetch.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void setupViews() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mLstTransactions.setVisibility(View.GONE);

        fetchWalletDetails();
    }

    @Background
    public void fetchWalletDetails() {
        try {
            // The current account comes from BaseFragment's account service; if this first call
            // throws, the history is never requested and the catch shows the error layout.
            mWalletAccount = mViewModel.getWalletAccount(mAccountService.getCurrentAccount());
            mTransactionHistory = mViewModel.getTransactionHistory(mAccountService.getCurrentAccount());
            // This runs on the background thread, but the annotation posts displayWalletDetails to
            // the UI thread; REUSE only skips the post when the caller is already there.
            displayWalletDetails(mWalletAccount, mTransactionHistory);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLayout();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void displayWalletDetails(WalletAccount walletAccount, List<PaymentTransaction> transactionHistory) {
        // The fragment may have been detached while the fetch ran; returning here keeps
        // getActivity() and the views from being used after that.
        if (! isAdded()) {
            return;
        }

        // A null from either call counts as a failure, the same as an exception thrown during the
        // fetch.
        if (walletAccount == null || transactionHistory == null) {
            displayErrorLayout();
            return;
        }

        mLoadingSpinner.setVisibility(View.GONE);
        mContainerBalance.setVisibility(View.VISIBLE);
        mWgtBalance.setAmount(walletAccount.getBalance());
        mLstTransactions.setVisibility(View.VISIBLE);

        // A new adapter is built on each successful load, so a load after a retry replaces the
        // list rather than adding to it.
        mLstTransactions.setAdapter(new TransactionAdapter(getActivity(), transactionHistory));
    }

    /**
     * Called from the background catch block too, so it runs on the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void displayErrorLayout() {
        if (! isAdded()) {
            return;
        }

        // Only the spinner is hidden here; the balance and the list keep whatever visibility they
        // had before.
        mLoadingSpinner.setVisibility(View.GONE);

        WarningView warningView = WarningView.create(getActivity(),
                getString(R.string.error_loading_wallet_account),
                mRoot,
                () -> {
                    // fetchWalletDetails is a background method, so calling it from the retry
                    // handler starts a new fetch off the UI thread.
                    mLoadingSpinner.setVisibility(View.VISIBLE);
                    fetchWalletDetails();
                });

        warningView.show();
    }

}

/*
 * Lists the saved cards of a wallet account for the subscribed venue's payment terminal, and lets
 * the user open the add-card screen. The wallet account comes from the fragment arguments, and the
 * selection listener is set directly on the instance. Each onResume resets the screen to its
 * loading state and fetches the cards off the UI thread, so the list is reloaded whenever the
 * fragment comes back, for example after the add-card screen closes. On success displayWalletCards
 * shows either an empty placeholder or the cards drawn by WalletCardAdapter. Any exception shows a
 * warning whose retry repeats the fetch.
 */
package money.app.fastorder.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.checkout.paymentMethod.OnOnlinePaymentMethodChangedListener;
import money.app.fastorder.ui.checkout.paymentMethod.WalletCardAdapter;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_online_payment_options)
public class FragmentOnlinePaymentOptions extends BaseSubscribedFragment {
    /**
     * Bundle key for the serialized WalletAccount; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_WALLET_ACCOUNT = "walletAccount";
    private WalletAccount mWalletAccount;

    /**
     * Held only in this field and not in the arguments bundle, so it is set only on instances made
     * by newInstance.
     */
    private OnOnlinePaymentMethodChangedListener mOnCardSelectionChangedListener;

    @Inject
    WalletManager mWalletManager;

    @ViewById
    LinearLayout mLstCards;

    @ViewById
    Button mBtnAddCard;

    @ViewById
    ViewGroup mRoot;

    @ViewById
    View mPlaceholderEmptyCards;

    @ViewById
    ProgressBar mContainerLoadingSpinner;

    public static FragmentOnlinePaymentOptions newInstance(WalletAccount walletAccount,
                                                           OnOnlinePaymentMethodChangedListener onOnlinePaymentMethodChanged) {
        FragmentOnlinePaymentOptions fragment = new FragmentOnlinePaymentOptions_();

        Bundle args = new Bundle();
        // The account goes through the arguments bundle as a Serializable, so it comes back with
        // the fragment, unlike the listener assigned directly below.
        args.putSerializable(ARG_WALLET_ACCOUNT, walletAccount);
        fragment.setArguments(args);

        fragment.mOnCardSelectionChangedListener = onOnlinePaymentMethodChanged;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);

        super.onCreate(savedInstanceState);

        // Without arguments mWalletAccount stays null; fetchWalletCards then throws on getId() and
        // the error layout is shown.
        if (getArguments() != null) {
            mWalletAccount =(WalletAccount) getArguments().getSerializable(ARG_WALLET_ACCOUNT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume resets to the loading state before fetching, so earlier cards or the
        // placeholder stay hidden until the new result arrives.
        mContainerLoadingSpinner.setVisibility(View.VISIBLE);
        mPlaceholderEmptyCards.setVisibility(View.GONE);
        mLstCards.setVisibility(View.GONE);

        fetchWalletCards(mWalletAccount);
    }

    @Click(R.id.mBtnAddCard)
    public void onButtonAddCardPressed() {
        // Only launches the add-card screen; the card list is refreshed by the fetch in the next
        // onResume.
        AddCardActivity.startActivityForResult(getActivity());
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void displayWalletCards(List<WalletCard> walletCardList) {
        if (! isAdded()) {
            return;
        }

        mContainerLoadingSpinner.setVisibility(View.GONE);

        // An empty list shows the placeholder in place of the card container.
        if (walletCardList.isEmpty()) {
            mPlaceholderEmptyCards.setVisibility(View.VISIBLE);
            mLstCards.setVisibility(View.GONE);
        } else {
            mPlaceholderEmptyCards.setVisibility(View.GONE);
            mLstCards.setVisibility(View.VISIBLE);

            // The adapter draws the cards straight into the LinearLayout and is given the
            // listener, so a card selection reaches the listener passed to newInstance.
            WalletCardAdapter walletCardAdapter = new WalletCardAdapter(getActivity(), mLstCards, walletCardList, mOnCardSelectionChangedListener);
            walletCardAdapter.draw();
        }
    }

    /**
     * Reached from the background catch block too, so it runs on the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void displayErrorLayout() {
        if (! isAdded()) {
            return;
        }

        WarningView warningView = WarningView.create(getActivity(),
                getString(R.string.error_retrieving_cards),
                mRoot,
                () -> {
                    // Retry resets to the same loading state as onResume before fetching again.
                    mContainerLoadingSpinner.setVisibility(View.VISIBLE);
                    mPlaceholderEmptyCards.setVisibility(View.GONE);
                    mLstCards.setVisibility(View.GONE);
                    fetchWalletCards(mWalletAccount);
                });

        warningView.show();
    }

    @Background
    public void fetchWalletCards(WalletAccount walletAccount) {
        try {
            // Cards are requested by the account id together with the payment terminal of the
            // venue in the base class's subscription; a null account, subscription or venue throws
            // and lands in the catch.
            List<WalletCard> walletCardList = mWalletManager.getWalletCards(walletAccount.getId(), mSubscription.getVenue().getPaymentTerminal());

            displayWalletCards(walletCardList);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLayout();
        }
    }

    public void setupViews() {

    }
}

/*
 * Builds the last checkout step, where the user picks how to pay, out of the payment options
 * listed by the subscribed venue. setupViews shows the in-person container when cash or card in
 * person is offered, and the online container when online payment is offered. The online container
 * also starts fetchWalletAccount, which loads the current account's wallet and hosts a
 * FragmentOnlinePaymentOptions child in mContainerCards. In-person taps and online card picks both
 * write the payment option into the shared view model and report the step with true. In-person
 * taps also swap the highlight drawable on the two option views.
 */
package money.app.fastorder.ui.checkout.paymentMethod;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.wallet.WalletAccount;
import money.app.fastorder.data.model.wallet.WalletCard;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions;
import money.app.fastorder.ui.utils.WarningView;

/**
 * Manages (and delegates) the user interface layer for choosing a payment method
 */
public class FragmentChoosePaymentMethod extends BaseOrderCheckoutFragment {

    @Inject
    WalletManager mWalletManager;

    ViewGroup mContainerPaymentInPerson;

    TextView mTxtPayInPerson;

    ViewGroup mOptionPayByCash;

    ViewGroup mOptionPayByCard;

    ViewGroup mContainerPaymentOnline;

    ViewGroup mContainerCards;

    /**
     * Set by fetchWalletAccount and then passed to the child fragment that lists the cards.
     */
    private WalletAccount mWalletAccount;
    private WalletCard mSelectedWalletCard;

    /**
     * The child fragment that lists wallet cards calls back here; the chosen card's id goes into
     * the view model.
     */
    private OnOnlinePaymentMethodChangedListener mOnOnlinePaymentMethodChangedListener =
        new OnOnlinePaymentMethodChangedListener() {
            @Override
            public void onCardSelected(WalletCard walletCard) {
                if (walletCard != null) {
                    mSelectedWalletCard = walletCard;
                }
                else {
                    //
                    //  Fall back to an empty wallet card
                    //
                    mSelectedWalletCard =
                        new WalletCard(null, "", null, null, null, null, null);
                }

                mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.ONLINE_PAYMENT);
                mOrderCheckoutConfigViewModel.setCardId(mSelectedWalletCard.getCardId());
                // Clears any in-person highlight so the screen does not show an in-person option
                // as chosen alongside an online card.
                resetInPersonPaymentUIState();
                mOnConfigUpdatedListener.onConfigUpdated(FragmentChoosePaymentMethod.this, true);
            }
        };

    /**
     * Hands the view model and listener over as fields, and they are dereferenced in setupViews
     * and the click handlers, so both must be non-null.
     */
    public static FragmentChoosePaymentMethod newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel,
        OnConfigUpdatedListener onConfigUpdatedListener) {

        FragmentChoosePaymentMethod fragment = new FragmentChoosePaymentMethod_();
        fragment.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragment.mOnConfigUpdatedListener = onConfigUpdatedListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mWalletManager is set before the base class's
        // creation code runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        // Returning null marks this as the final step; its action label is the pay and send order
        // button.
        return null;
    }

    @Override
    public String getActionString() {
        return getString(R.string.btn_pay_send_order);
    }

    public void setupViews() {
        // Reads the option list from the subscription's venue on every call, so each view setup
        // reflects that venue's current options.
        List<Venue.PaymentOption> paymentOptions = mSubscription.getVenue().getPaymentOptions();

        //
        //  Configure container for in-person payment option
        //
        if (paymentOptions.contains(Venue.PaymentOption.IN_PERSON_CASH) ||
                paymentOptions.contains(Venue.PaymentOption.IN_PERSON_CARD)) {
            mContainerPaymentInPerson.setVisibility(View.VISIBLE);

            // DELIVERY and PICKUP each get their own label, AT_THE_TABLE hides the label, and any
            // other type leaves the text from the layout in place.
            switch (mSubscription.getSubscriptionType()) {
                case DELIVERY:
                    mTxtPayInPerson.setText(getString(R.string.label_pay_in_person_delivery));
                    break;
                case PICKUP:
                    mTxtPayInPerson.setText(getString(R.string.label_pay_in_person_pickup));
                    break;
                case AT_THE_TABLE:
                    mTxtPayInPerson.setVisibility(View.GONE);
                    break;
            }
            //
            //  Display pay by cash only if the API returned this option
            //
            if (paymentOptions.contains(Venue.PaymentOption.IN_PERSON_CASH)) {
                mOptionPayByCash.setVisibility(View.VISIBLE);
            }
            else {
                mOptionPayByCash.setVisibility(View.GONE);
            }

            //
            //  Display pay by card only if the API returned this option
            //
            if (paymentOptions.contains(Venue.PaymentOption.IN_PERSON_CARD)) {
                mOptionPayByCard.setVisibility(View.VISIBLE);
            }
            else {
                mOptionPayByCard.setVisibility(View.GONE);
            }
        }
        else {
            mContainerPaymentInPerson.setVisibility(View.GONE);
        }

        //
        //  Configure online money account container
        //
        if (paymentOptions.contains(Venue.PaymentOption.ONLINE_PAYMENT)) {
            mContainerPaymentOnline.setVisibility(View.VISIBLE);

            //
            //  We need to retrieve the cards for this subscription account
            //
            if (paymentOptions.contains(Venue.PaymentOption.ONLINE_PAYMENT)) {
                mContainerCards.setVisibility(View.VISIBLE);
                // The wallet load is started only when online payment is offered, so the card list
                // is never requested otherwise.
                fetchWalletAccount();
            }
            else {
                mContainerCards.setVisibility(View.GONE);
            }
        }
        else  {
            mContainerPaymentOnline.setVisibility(View.GONE);
        }

        // The step starts out reported with false and turns true only after a cash, card or wallet
        // card choice.
        mOnConfigUpdatedListener.onConfigUpdated(this, false);
    }

    public void onPayCashSelected() {
        // The reset has to run before the new highlight, or it would wipe the highlight on the
        // option just tapped.
        resetInPersonPaymentUIState();
        mOptionPayByCash.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));
        mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.IN_PERSON_CASH);
        mOnConfigUpdatedListener.onConfigUpdated(this, true);
    }

    public void onPayCardSelected() {
        resetInPersonPaymentUIState();
        mOptionPayByCard.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));
        mOrderCheckoutConfigViewModel.setPaymentOption(Venue.PaymentOption.IN_PERSON_CARD);
        mOnConfigUpdatedListener.onConfigUpdated(this, true);
    }

    /**
     * Puts the default background on both in-person options; the tapped handlers then re-highlight
     * only the chosen one.
     */
    private void resetInPersonPaymentUIState() {
        mOptionPayByCash.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
        mOptionPayByCard.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
    }

    public void fetchWalletAccount() {
        try {
            // Any exception from the wallet lookup leads to the retry view instead of the card
            // list, and the log keeps the cause.
            mWalletAccount = mWalletManager.getWalletAccount(mAccountService.getCurrentAccount());
            displayWalletCards(mWalletAccount);
        } catch (Exception exception) {
            FOCrashlytics.logException(exception);
            displayErrorLayout();
        }
    }

    /**
     * Each call builds a fresh child fragment, and commitFragment removes the previous one, so
     * only one card list is ever shown.
     */
    public void displayWalletCards(WalletAccount walletAccount) {
        Fragment fragment = FragmentOnlinePaymentOptions.newInstance(walletAccount,
            mOnOnlinePaymentMethodChangedListener);
        commitFragment(fragment);
    }

    public void displayErrorLayout() {
        // The wallet may fail to load after the user left this step.
        if (!isAdded()) {
            return;
        }
        // The warning is drawn into mContainerCards, the same container that holds the card list,
        // and retry simply runs the whole wallet load again.
        WarningView.create(getActivity(), getString(R.string.error_loading_wallet_account),
            mContainerCards, new WarningView.OnRetryListener() {
                @Override
                public void onRetryPressed() {
                    fetchWalletAccount();
                }
            }).show();
    }

    private void commitFragment(Fragment fragment) {
        // The child fragment manager can only be used while the fragment is attached, so a wallet
        // result that arrives after the user has left is dropped.
        if (isAdded()) {
            clearAllFragments();
            getChildFragmentManager().beginTransaction()
                .add(mContainerCards.getId(), fragment, UUID.randomUUID().toString()).commitNowAllowingStateLoss();
            // Runs any other child transactions still queued, so the new fragment is attached when
            // this method returns.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Removes every current child fragment in a single transaction, which also clears anything
     * else hosted in this fragment's child manager.
     */
    private void clearAllFragments() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment currentFragment : fragments) {
                if (currentFragment != null) {
                    fragmentTransaction.remove(currentFragment);
                }
            }
        }
        try {
            fragmentTransaction.commitNowAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } catch (NullPointerException e) {
            FOCrashlytics.logException(e);
        }
    }

}

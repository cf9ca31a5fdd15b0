package money.app.fastorder.ui.checkout.deliveryAddress;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.domain.comparators.AddressAvailabilityComparator;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The customer's delivery addresses to choose from, with a button to add one. At checkout it is the
 * step that picks the order's address among those the venue was asked about; for the home screen
 * (in ActivityChooseDeliveryAddress) it picks one of the saved addresses.
 */
@EFragment(R.layout.fragment_delivery_address)
public class FragmentDeliveryAddress extends BaseOrderCheckoutFragment {

    /**
     * Why an address list is shown: to edit the addresses (the account's list), to pick the order's
     * address at checkout, or to pick the address the home screen shows venues for.
     */
    public enum IntentType {
        PROFILE_VIEW,
        ORDER_CHECKOUT_ADDRESS_SELECTION,
        HOME_ADDRESS_SELECTION
    }

    @Inject
    AccountManager mAccountManager;

    @Inject
    OrderManager mOrderManager;

    @ViewById(R.id.lst_addresses)
    LinearLayout mLstAddresses;

    @ViewById(R.id.loading_spinner)
    ProgressBar mLoadingSpinner;

    @ViewById(R.id.container_error_view)
    ViewGroup mContainerErrorView;

    private IntentType mIntentType;

    /**
     * The view model and the listener are those of the checkout; for HOME_ADDRESS_SELECTION both
     * are null.
     */
    public static FragmentDeliveryAddress newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel,
            OnConfigUpdatedListener onConfigUpdatedListener, IntentType intentType) {
        FragmentDeliveryAddress fragment = new FragmentDeliveryAddress_();
        fragment.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragment.mOnConfigUpdatedListener = onConfigUpdatedListener;
        fragment.mIntentType = intentType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void setupViews() {
        // At checkout the step is complete only once an address is picked.
        if (mIntentType == IntentType.ORDER_CHECKOUT_ADDRESS_SELECTION) {
            mOnConfigUpdatedListener.onConfigUpdated(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so an address just added on the setup screen is listed.
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mLstAddresses.setVisibility(View.GONE);
        fetchAddresses();
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        return FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
    }

    @Override
    public String getActionString() {
        return getString(R.string.action_next_config_step);
    }

    @Click(R.id.btn_new_address)
    public void onBtnNewAddressPressed() {
        // null opens the setup screen in create mode.
        DeliveryAddressSetupActivity.startActivity(getActivity(), null);
    }

    /**
     * At checkout the server tells for each address whether the venue delivers there.
     */
    @Background
    public void fetchAddresses() {
        try {
            List<Address> addresses = mIntentType == IntentType.ORDER_CHECKOUT_ADDRESS_SELECTION
                    ? mOrderManager.getDeliveryAvailableAddresses(mSubscription)
                    : mAccountManager.getCustomerAddresses(mAccountService.getCurrentAccount());
            displayAddresses(addresses);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            displayErrorLoadingAddresses();
        }
    }

    @UiThread
    public void displayAddresses(List<Address> addresses) {
        if (!isAdded()) return;

        mLoadingSpinner.setVisibility(View.GONE);
        mLstAddresses.setVisibility(View.VISIBLE);
        Collections.sort(addresses, new AddressAvailabilityComparator());
        new DeliveryAddressAdapter(getActivity(), mLstAddresses, mIntentType, addresses, this::onAddressSelected).draw();
    }

    @UiThread
    public void displayErrorLoadingAddresses() {
        if (!isAdded()) return;

        mLoadingSpinner.setVisibility(View.GONE);
        WarningView.create(getContext(), R.string.error_generic, mContainerErrorView, () -> {
            mLoadingSpinner.setVisibility(View.VISIBLE);
            fetchAddresses();
        }).show();
    }

    private void onAddressSelected(Address address) {
        if (mIntentType == IntentType.HOME_ADDRESS_SELECTION) {
            ((ActivityChooseDeliveryAddress) getActivity()).onAddressChosen(address);
        } else {
            mOrderCheckoutConfigViewModel.setDeliveryAddress(address);
            mOnConfigUpdatedListener.onConfigUpdated(this, true);
        }
    }
}

/*
 * Shows a checkout step that lists buildings and stores the user's pick in the shared checkout
 * view model. Each resume shows the spinner and calls fetchAddresses, which asks the injected
 * OrderManager for the list. Success goes to displayAddresses and any exception goes to
 * displayErrorLoadingAddresses. A tap on a drawn building comes back through
 * mOnEmersonBuildingChangedListener, which writes it into the order metadata and reports the step
 * with true. The next step is the payment method chooser.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.data.model.flavourSpecific.EmersonBuilding;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.utils.WarningView;

/**
 * Displays Emerson buildings to choose from
 */
public class FragmentEmersonBuildings extends BaseOrderCheckoutFragment {

    @Inject
    OrderManager mOrderManager;

    LinearLayout mLstAddresses;

    ProgressBar mLoadingSpinner;

    ViewGroup mContainerErrorView;

    /**
     * Every adapter this fragment builds shares this one listener, and each tap overwrites the
     * earlier choice, so only the last tapped building stays in the metadata.
     */
    private OnEmersonBuildingChangedListener mOnEmersonBuildingChangedListener = new OnEmersonBuildingChangedListener() {
        @Override
        public void onAddressSelected(EmersonBuilding building) {
            mOrderCheckoutConfigViewModel.getOrderMetadata().emersonBuilding = building;
            mOnConfigUpdatedListener.onConfigUpdated(FragmentEmersonBuildings.this, true);
        }
    };


    /**
     * Hands the view model and listener over as plain fields, not as arguments; both are
     * dereferenced later by the listeners and getNextStep, so they must be non-null.
     */
    public static FragmentEmersonBuildings newInstance(OrderCheckoutConfigViewModel orderCheckoutConfigViewModel,
        OnConfigUpdatedListener onConfigUpdatedListener) {

        FragmentEmersonBuildings fragment = new FragmentEmersonBuildings_();
        fragment.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragment.mOnConfigUpdatedListener = onConfigUpdatedListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mOrderManager is already set for anything the
        // base class does during creation.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        // Reports the step with false until a building tap reports true.
        mOnConfigUpdatedListener.onConfigUpdated(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mLstAddresses.setVisibility(View.GONE);
        // Runs on every resume, so coming back to this step reloads the list from the start.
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

    public void fetchAddresses() {
        try {
            displayAddresses(mOrderManager.getEmersonBuildings());
        } catch (Exception exception) {
            FOCrashlytics.logException(exception);
            displayErrorLoadingAddresses();
        }
    }

    public void displayAddresses(List<EmersonBuilding> buildings) {
        // Returns early once the fragment is detached, because getActivity would then give no host
        // to build the adapter with.
        if(!isAdded()) {
            return;
        }
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.GONE);
        mLstAddresses.setVisibility(View.VISIBLE);
        EmersonBuildingAdapter addressAdapter =
            new EmersonBuildingAdapter(getActivity(), mLstAddresses, buildings, mOnEmersonBuildingChangedListener);
        addressAdapter.draw();
    }

    public void displayErrorLoadingAddresses() {
        if(!isAdded()) {
            return;
        }
        mLoadingSpinner.setVisibility(View.GONE);
        mContainerErrorView.setVisibility(View.VISIBLE);
        // Retry only brings the spinner back; the error container stays visible until
        // displayAddresses hides it after a successful load.
        WarningView.create(getContext(), R.string.error_generic, mContainerErrorView, new WarningView.OnRetryListener() {
            @Override
            public void onRetryPressed() {
                mLoadingSpinner.setVisibility(View.VISIBLE);
                fetchAddresses();
            }
        }).show();
    }
}

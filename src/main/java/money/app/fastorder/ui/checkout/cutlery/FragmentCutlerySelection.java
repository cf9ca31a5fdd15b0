/*
 * Runs the cutlery step of checkout, where the user picks either no cutlery or cutlery with
 * separate counts of forks, chopsticks and spoons. Every choice is written straight into the
 * cutlerySelection object in the shared view model's order metadata, and every handler reads and
 * changes that same object. setupViews must run only after the view fields below are bound,
 * because it creates the selection if needed, reports the step as configured and renders it. Each
 * handler changes the selection first and then redraws. getNextStep sends delivery orders to the
 * address step and all other orders to payment.
 */
package money.app.fastorder.ui.checkout.cutlery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.data.model.flavourSpecific.CutlerySelection;
import money.app.fastorder.ui.checkout.BaseOrderCheckoutFragment;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;

public class FragmentCutlerySelection extends BaseOrderCheckoutFragment {

    /**
     * View references that stay null until the subclass binds them once the view exists; the
     * subclass sets them back to null when the view is destroyed.
     */
    ViewGroup mContainerOptionNoCutlery;
    AppCompatRadioButton mRadioNoCutlery;
    ViewGroup mContainerOptionAddCutlery;
    AppCompatRadioButton mRadioAddCutlery;
    ViewGroup mContainerCutleryCount;
    TextView mTxtCountForks;
    TextView mTxtCountChopsticks;
    TextView mTxtCountSpoons;

    public static FragmentCutlerySelection newInstance(@NonNull final OrderCheckoutConfigViewModel orderCheckoutConfigViewModel, @NonNull final OnConfigUpdatedListener onConfigUpdatedListener) {
        // Creates the FragmentCutlerySelection_ subclass, because that subclass binds the views,
        // wires the clicks and calls setupViews; the view model and listener are set as plain
        // fields.
        FragmentCutlerySelection fragmentCutlerySelection = new FragmentCutlerySelection_();
        fragmentCutlerySelection.mOrderCheckoutConfigViewModel = orderCheckoutConfigViewModel;
        fragmentCutlerySelection.mOnConfigUpdatedListener = onConfigUpdatedListener;

        return fragmentCutlerySelection;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // creation logic and later callbacks run.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {

        // Creates the selection only when it is missing, so the handlers can use it without null
        // checks; an existing selection, with its earlier counts, is kept.
        if (mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection == null)
            mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection = new CutlerySelection();

        // Reports the step as configured (true) right away, because both options are valid and the
        // counts are not checked.
        mOnConfigUpdatedListener.onConfigUpdated(this, true);

        refreshUiState();
    }

    @Override
    public BaseOrderCheckoutFragment getNextStep() {
        // Only DELIVERY goes to the address step, opened in checkout address-selection mode; every
        // other order type goes straight to choosing a payment method.
        switch (mOrderCheckoutConfigViewModel.getDraftOrder().getOrderType()) {

            case DELIVERY:
                return FragmentDeliveryAddress.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener, FragmentDeliveryAddress.IntentType.ORDER_CHECKOUT_ADDRESS_SELECTION);
            default:
                return FragmentChoosePaymentMethod.newInstance(mOrderCheckoutConfigViewModel, mOnConfigUpdatedListener);
        }
    }

    @Override
    public String getActionString() {
        return getString(R.string.action_next_config_step);
    }

    /**
     * Counts are left unchanged, so switching back to adding cutlery shows them again.
     */
    public void onNoCutlerySelected() {
        mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.isCutleryRequested = false;
        refreshUiState();
    }

    public void onAddCutlerySelected() {
        // Tapping the option that is already selected returns here without redrawing.
        if (mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.isCutleryRequested)
            return;

        mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.isCutleryRequested = true;
        refreshUiState();
    }

    /**
     * Draws the two options as one radio choice: one gets the selected background and a checked
     * radio, the other the default background. The count panel is shown and refreshed only when
     * cutlery is requested; otherwise it is GONE and takes no layout space.
     */
    private void refreshUiState() {
        if (mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.isCutleryRequested) {
            mContainerOptionNoCutlery.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
            mContainerOptionAddCutlery.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));
            mRadioNoCutlery.setChecked(false);
            mRadioAddCutlery.setChecked(true);

            mContainerCutleryCount.setVisibility(View.VISIBLE);
            refreshCutleryCountUI();
        } else {
            mContainerOptionNoCutlery.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_selected));
            mContainerOptionAddCutlery.setBackground(getResources().getDrawable(R.drawable.checkout_option_config_default));
            mRadioNoCutlery.setChecked(true);
            mRadioAddCutlery.setChecked(false);

            mContainerCutleryCount.setVisibility(View.GONE);
        }
    }

    private void refreshCutleryCountUI() {
        // Each label is a format string filled with its count turned into text; for example,
        // countForks 2 puts "2" into the forks label.
        mTxtCountForks.setText(String.format(getString(R.string.label_cutlery_count_forks), String.valueOf(mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countForks)));
        mTxtCountChopsticks.setText(String.format(getString(R.string.label_cutlery_count_chopsticks), String.valueOf(mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countChopsticks)));
        mTxtCountSpoons.setText(String.format(getString(R.string.label_cutlery_count_spoons), String.valueOf(mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countSpoons)));
    }

    public void onBtnForksCountRemovePressed() {
        // Lowers the count only while it is above zero, so counts never go below 0; at 0 the press
        // only redraws.
        if (mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countForks > 0)
            mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countForks -= 1;

        refreshCutleryCountUI();
    }

    public void onBtnForksCountAddPressed() {
        // No upper limit is applied; each press adds exactly one.
        mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countForks += 1;
        refreshCutleryCountUI();
    }

    public void onBtnChopsticksCountRemovePressed() {
        if (mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countChopsticks > 0)
            mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countChopsticks -= 1;

        refreshCutleryCountUI();
    }

    public void onBtnChopsticksCountAddPressed() {
        mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countChopsticks += 1;
        refreshCutleryCountUI();
    }

    public void onBtnSpoonsCountRemovePressed() {
        if (mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countSpoons > 0)
            mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countSpoons -= 1;

        refreshCutleryCountUI();
    }

    public void onBtnSpoonsCountAddPressed() {
        mOrderCheckoutConfigViewModel.getOrderMetadata().cutlerySelection.countSpoons += 1;
        refreshCutleryCountUI();
    }
}

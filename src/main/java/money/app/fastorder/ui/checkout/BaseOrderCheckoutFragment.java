package money.app.fastorder.ui.checkout;

import money.app.fastorder.ui.base.BaseSubscribedFragment;

/**
 * A step of the checkout pager. Each step writes its choices into the shared view model, reports
 * through the listener whether they are complete, and names the step that follows it.
 */
public abstract class BaseOrderCheckoutFragment extends BaseSubscribedFragment {

    protected OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    protected OnConfigUpdatedListener mOnConfigUpdatedListener;

    /**
     * @return the step to show next, or null when this is the last one
     */
    public abstract BaseOrderCheckoutFragment getNextStep();

    /**
     * @return the text of the checkout's action button while this step is shown
     */
    public abstract String getActionString();

    public interface OnConfigUpdatedListener {
        void onConfigUpdated(BaseOrderCheckoutFragment baseOrderCheckoutFragment, boolean isAllDataEntered);
    }
}

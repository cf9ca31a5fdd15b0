/*
 * Places the checked-out order as soon as the screen opens, then clears the venue's cart, logs the
 * send and returns to the home screen. The order configuration travels in the Intent as a
 * Serializable. sendMenuOrder runs off the UI thread, and on any exception it shows a warning
 * whose retry runs it again. Two flags hold the progress: mIsSendingOrder blocks the back button
 * while a send is under way, and mIsOrderPlaced keeps a retry from placing the order twice when
 * only a later step failed.
 */
package money.app.fastorder.ui.sendOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.ui.base.BaseSubscribedActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutConfigViewModel;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.utils.WarningView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_order)
public class SendOrderActivity extends BaseSubscribedActivity {
    /**
     * Intent extra key; startActivity writes it and onCreate reads it.
     */
    private static final String EXTRA_ORDER_CONFIG = "orderConfig";
    private OrderCheckoutConfigViewModel mOrderCheckoutConfigViewModel;

    private boolean mIsSendingOrder;

    /**
     * Becomes true only after processOrder returns without throwing; a retry reads it to skip
     * placing the order again.
     */
    private boolean mIsOrderPlaced;

    private boolean mIsRecreated;

    @Inject
    SendOrderActivityViewModel mViewModel;

    @ViewById
    ViewGroup mRoot;

    public static void startActivity(Activity activity, OrderCheckoutConfigViewModel orderCheckoutConfigViewModel) {
        // Targets the generated subclass, which binds mRoot and runs setupViews once the layout is
        // set.
        Intent intent = new Intent(activity, SendOrderActivity_.class);
        intent.putExtra(EXTRA_ORDER_CONFIG, orderCheckoutConfigViewModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);

        super.onCreate(savedInstanceState);

        mOrderCheckoutConfigViewModel = (OrderCheckoutConfigViewModel) getIntent().getSerializableExtra(EXTRA_ORDER_CONFIG);
        mIsRecreated = savedInstanceState != null;
    }

    @AfterViews
    public void setupViews() {
        // Sending starts as soon as the views are bound, with no user action; a screen recreated
        // while sending (rotated, restored) leaves the order to the first one.
        if (!mIsRecreated) {
            sendMenuOrder();
        }
    }

    @Override
    public void onBackPressed() {
        // While a send is in progress the back press is ignored; it works again once success or
        // failure resets the flag.
        if (! mIsSendingOrder) {
            super.onBackPressed();
        }
    }

    @Background
    public void sendMenuOrder(){
        // Set before any network call, so the back button is blocked from the very start of the
        // send.
        mIsSendingOrder = true;
        try {
            // A retry after the order was placed does not place it again.
            if (!mIsOrderPlaced) {
                mViewModel.processOrder(mSubscription, mOrderCheckoutConfigViewModel.getDraftOrder(), mOrderCheckoutConfigViewModel.getPaymentOption(), mOrderCheckoutConfigViewModel.getDeliveryAddress(), mOrderCheckoutConfigViewModel.getOrderMetadata());
                mIsOrderPlaced = true;
            }
            // Runs on every pass that reaches it, including a retry where placing was skipped, so
            // a failure here leads to a retry of only these later steps.
            mViewModel.clearCartOrder(mSubscription.getVenue());
            mIsSendingOrder=false;
            mFOAnalytics.logEventSendOrder(mOrderCheckoutConfigViewModel.getDraftOrder());

            // Reached only when every step above succeeded; it starts MainActivity and finishes
            // this screen.
            goToHomeScreen();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            setupLayoutOrderFailedToBeSent();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setupLayoutOrderFailedToBeSent() {
        // Clears the flag so the back button works while the warning is shown.
        mIsSendingOrder = false;

        WarningView.create(this, getResources().getString(R.string.error_sending_order), mRoot,
                () -> {
                    // Retry resends the order, with placeOrder only if it did not go through.
                    sendMenuOrder();
                }).show();
    }

    public void goToHomeScreen() {
        MainActivity.startActivity(this);

        finish();
    }

}

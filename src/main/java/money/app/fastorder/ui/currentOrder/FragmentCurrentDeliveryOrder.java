/*
 * Shows the newest active order for the current subscription's venue as a three-step progress view
 * and lets the user cancel it or confirm pickup. Syncs run on a background thread, started from
 * onResume, from pull-to-refresh or from a view-order tap when no order is loaded. Each background
 * method reports back through a @UiThread method that checks the fragment is still attached before
 * touching views. The order list always comes from the view model, and index 0 is treated as the
 * current order. The listener hears onOrderClosed when no order remains or an action succeeds. An
 * event-bus receiver, registered only between onResume and onPause, redraws the view when an
 * order's status changes.
 */
package money.app.fastorder.ui.currentOrder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.TimestampFormatter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.order_collection)
public class FragmentCurrentDeliveryOrder extends BaseSubscribedFragment {

    @ViewById
    SwipeRefreshLayout mSwipeRefreshContainer;

    @ViewById
    TextView mTxtVenueName;

    @ViewById
    TextView mTxtOrderNumber;

    @ViewById
    TextView mTxtOrderEta;

    @ViewById
    ImageView mImgVenueLogo;


    @ViewById
    ButtonCircularLoading mBtnCancelOrder;

    @ViewById
    ButtonCircularLoading mBtnConfirmPickup;

    /**
     * Each status step has an enabled and a disabled container, and displayCurrentOrderStatus
     * shows one of each pair.
     */
    @ViewById
    ViewGroup mContainerOrderPlaced;

    @ViewById
    ViewGroup mContainerOrderPlacedDisabled;

    @ViewById
    ViewGroup mContainerOrderConfirmed;

    @ViewById
    ViewGroup mContainerOrderConfirmedDisabled;

    @ViewById
    ViewGroup mContainerOrderReady;

    @ViewById
    ViewGroup mContainerOrderReadyDisabled;

    @Inject
    ActiveOrderViewModel mViewModel;

    @Inject
    FOAnalytics mFOAnalytics;

    /**
     * Set only by newInstance and not stored in the fragment arguments; it may be null, so every
     * use is null-checked.
     */
    private OrderUpdateListener mOrderUpdateListener;

    /**
     * Created in onCreate once the activity is available, then registered and unregistered in step
     * with resume and pause.
     */
    private EventBusReceiver mEventBusReceiver;

    public static FragmentCurrentDeliveryOrder newInstance(OrderUpdateListener listener) {
        FragmentCurrentDeliveryOrder fragment = new FragmentCurrentDeliveryOrder_();
        fragment.mOrderUpdateListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the view model and analytics fields are already
        // set when any base-class setup runs.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);

        // The activity is cast to AppCompatActivity, so the fragment must be hosted by one or this
        // throws ClassCastException.
        mEventBusReceiver = new EventBusReceiver((AppCompatActivity) getActivity());
    }

    @AfterViews
    public void setupViews() {
        // A pull only starts a sync; completeActiveOrderSync stops the spinner once the sync ends,
        // whether it succeeded or not.
        mSwipeRefreshContainer.setColorSchemeColors(getResources().getColor(R.color.theme_main_color));
        mSwipeRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                triggerSyncActiveOrder();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        mEventBusReceiver.register();

        // The sync starts first, then the list the view model already holds is drawn at once when
        // a subscription exists, so the screen has content until the background result replaces
        // it.
        triggerSyncActiveOrder();
        if (mSubscription != null) {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause stops status events from redrawing the screen while it is not in
        // the foreground.
        mEventBusReceiver.unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the pickup button is disposed; the null check covers a destroy that happens before
        // the views were bound.
        if (mBtnConfirmPickup != null) {
            mBtnConfirmPickup.dispose();
        }
    }

    @Click(R.id.btn_view_order)
    public void onButtonViewOrderPressed() {
        // With no active order there is nothing to open, so the tap starts a background sync
        // instead; unlike triggerSyncActiveOrder, it does not show the refresh spinner first.
        if (!mViewModel.getActiveOrders().isEmpty()) {
            OrderDetailsActivity.startActivity(getActivity(), mViewModel.getActiveOrders().get(0).getId());
        } else {
            syncActiveOrder();
        }
    }

    @Click(R.id.btn_cancel_order)
    public void onButtonCancelOrderPressed(final ButtonCircularLoading btn) {
        // Cancelling asks for confirmation first; the button animation and the background cancel
        // start only on the positive choice, and the negative button just dismisses.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_cancel_order_confirmation)
                .setPositiveButton(R.string.btn_cancel_order, (dialog, which) -> {
                    btn.startAnimation();
                    cancelOrder();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Click(R.id.btn_confirm_pickup)
    public void onButtonConfirmPickupPressed(final ButtonCircularLoading btn) {
        // Pickup needs no confirmation: the tapped button's spinner starts and the background call
        // follows.
        btn.startAnimation();
        confirmOrderPickup();
    }

    private void displayCurrentOrderStatus(List<ActiveOrder> currentOrders) {
        // A null or empty list means the order is finished, so the listener is told and the views
        // keep their previous content.
        if (currentOrders == null || currentOrders.isEmpty()) {
            if (mOrderUpdateListener != null) {
                mOrderUpdateListener.onOrderClosed();
            }

            return;
        }

        ActiveOrder mostRecentOrder = currentOrders.get(0);

        ImageUtils.displayImageFromUrl(this.getContext(), mostRecentOrder.getVenue().getPhotoUrl(), mImgVenueLogo, R.drawable.placeholder_venue_logo);

        mTxtVenueName.setText(mostRecentOrder.getVenue().getName());
        mTxtOrderNumber.setText(String.format("%s%s", getString(R.string.order_number), mostRecentOrder.getOrderNumber()));

        //revert all status views to default state
        if (mContainerOrderPlacedDisabled != null)
            mContainerOrderPlacedDisabled.setVisibility(View.VISIBLE);
        if (mContainerOrderConfirmedDisabled != null) {
            mContainerOrderConfirmedDisabled.setVisibility(View.VISIBLE);
        }
        if (mContainerOrderReadyDisabled != null)
            mContainerOrderReadyDisabled.setVisibility(View.VISIBLE);

        // After this reset every step shows its disabled state; the disabled containers are
        // null-checked, while the enabled ones are used directly.
        mContainerOrderPlaced.setVisibility(View.GONE);
        mContainerOrderConfirmed.setVisibility(View.GONE);
        mContainerOrderReady.setVisibility(View.GONE);

        // Only the step matching the state is switched to enabled, and earlier steps stay
        // disabled. CONFIRMED and PREPARED share the confirmed step, and any other state leaves
        // all three steps disabled. For example, a PREPARED order shows placed disabled, confirmed
        // enabled and ready disabled.
        switch (mostRecentOrder.getState()) {
            case SUBMITTED: {
                if (mContainerOrderPlacedDisabled != null)
                    mContainerOrderPlacedDisabled.setVisibility(View.GONE);
                mContainerOrderPlaced.setVisibility(View.VISIBLE);
                break;
            }

            case CONFIRMED:
            case PREPARED: {
                if (mContainerOrderConfirmedDisabled != null) {
                    mContainerOrderConfirmedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderConfirmed.setVisibility(View.VISIBLE);
                break;
            }

            case DELIVERED: {
                if (mContainerOrderReadyDisabled != null)
                    mContainerOrderReadyDisabled.setVisibility(View.GONE);
                mContainerOrderReady.setVisibility(View.VISIBLE);
                break;
            }

            default:
                break;
        }

        // The ETA line appears only from confirmation onward and only with a positive delivery
        // time; a SUBMITTED order or a time of 0 hides it.
        if ((mostRecentOrder.getState() == BaseOrder.OrderStatus.CONFIRMED ||
                mostRecentOrder.getState() == BaseOrder.OrderStatus.PREPARED ||
                mostRecentOrder.getState() == BaseOrder.OrderStatus.DELIVERED) &&
                mostRecentOrder.getDeliveryTime() > 0) {

            SpannableStringBuilder builder = new SpannableStringBuilder();

            String description = getString(R.string.order_delivery_eta_description);
            // The minutes from TimestampFormatter are passed to the order_eta_minutes format as a
            // String, so that resource needs a placeholder that accepts a string.
            String etaDisplayTime = String.format(getResources().getString(R.string.order_eta_minutes), String.valueOf(TimestampFormatter.getDeliveryTimeMinutes(getContext(), mostRecentOrder.getDeliveryTime())));
            SpannableString commonString = new SpannableString(description);
            SpannableString etaString = new SpannableString(etaDisplayTime);

            // The description is grey at the dp16 size and the ETA is bold, in the main colour, at
            // dp20. Each span covers its whole string, and appending both to the builder keeps
            // their styles in one text.
            commonString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_font_gray)), 0, description.length(), 0);
            commonString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp16)), 0, description.length(), 0);
            etaString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_main_color)), 0, etaDisplayTime.length(), 0);
            etaString.setSpan(new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp20)), 0, etaDisplayTime.length(), 0);
            etaString.setSpan(new StyleSpan(Typeface.BOLD), 0, etaDisplayTime.length(), 0);

            builder.append(commonString);
            builder.append(etaString);

            mTxtOrderEta.setVisibility(View.VISIBLE);
            mTxtOrderEta.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            mTxtOrderEta.setVisibility(View.GONE);
        }
    }

    public void triggerSyncActiveOrder() {
        // Skips when detached, because setRefreshing touches a view; completeActiveOrderSync stops
        // the spinner started here.
        if (!isAdded()) {
            return;
        }

        mSwipeRefreshContainer.setRefreshing(true);
        syncActiveOrder();
    }

    @Background
    public void syncActiveOrder() {
        try {
            mViewModel.syncRemoteActiveOrder(mSubscription.getVenue());
            completeActiveOrderSync(true);
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            completeActiveOrderSync(false);
        }
    }

    @Background
    public void cancelOrder() {
        try {
            // Always targets the first active order; on an empty list get(0) throws, and the
            // generic catch handles it.
            mViewModel.cancelOrder(mAccountService.getCurrentAccount(), mViewModel.getActiveOrders().get(0));
            onCancelOrderSuccess();
        } catch (InvalidStateException e) {
            FOCrashlytics.logException(e);
            onActionError();
            resetLoadingButtonState(mBtnCancelOrder);
            syncActiveOrder();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            onActionError();
            resetLoadingButtonState(mBtnCancelOrder);
        }
    }

    @Background
    public void confirmOrderPickup() {
        try {
            // With no active order the pickup call is skipped, yet the success path still runs and
            // the listener hears onOrderClosed.
            if (!mViewModel.getActiveOrders().isEmpty()) {
                mViewModel.confirmOrderPickup(mAccountService.getCurrentAccount(), mViewModel.getActiveOrders().get(0));
            }
            onConfirmOrderPickupSuccess();
        } catch (Exception e) {
            FOCrashlytics.logException(e);
            onActionError();
            resetLoadingButtonState(mBtnConfirmPickup);
        }
    }

    @UiThread
    public void completeActiveOrderSync(boolean success) {
        // Background work can finish after the fragment is detached, so each @UiThread callback
        // here returns early in that case.
        if (!isAdded()) return;

        mSwipeRefreshContainer.setRefreshing(false);

        if (!success) {
            onActionError();
        } else {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @UiThread
    public void onCancelOrderSuccess() {
        if (!isAdded()) return;

        // The listener is told from the callback passed to displaySuccess, not immediately, so the
        // close follows the button's success display.
        mBtnCancelOrder.displaySuccess(() -> {
            if (mOrderUpdateListener != null) {
                mOrderUpdateListener.onOrderClosed();
            }
        });
    }

    @UiThread
    public void onConfirmOrderPickupSuccess() {
        if (!isAdded()) return;

        mBtnConfirmPickup.displaySuccess(() -> {
            if (mOrderUpdateListener != null) {
                mOrderUpdateListener.onOrderClosed();
            }
        });
    }

    @UiThread
    public void onActionError() {
        if (!isAdded()) return;
        // Every failure shows the same generic error toast; the exception detail goes only to
        // FOCrashlytics.
        Toasty.error(getContext(), getResources().getString(R.string.error_generic)).show();
    }

    @UiThread
    public void resetLoadingButtonState(ButtonCircularLoading btn) {
        // Called after a failed action; the button is gone once the view was destroyed.
        if (!isAdded()) return;
        btn.stopAnimation();
    }


    public class EventBusReceiver {
        AppCompatActivity mActivity;

        EventBusReceiver(AppCompatActivity activity) {
            mActivity = activity;
        }

        void register() {
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(EventOrderStatusChanged eventOrderStatusChanged) {
            // EventBus delivers on the posting thread by default, so the redraw is posted to the
            // UI thread; it is skipped when the fragment has no activity.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentCurrentDeliveryOrder.this.displayCurrentOrderStatus(mViewModel.getActiveOrders());
                    }
                });
            }
        }
    }
}

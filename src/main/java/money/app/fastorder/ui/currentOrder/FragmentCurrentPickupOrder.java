/*
 * Shows the first active pickup order for the subscribed venue as a three-stage tracker (placed,
 * confirmed, ready) and lets the user cancel it, confirm pickup, get directions or open its
 * details. Data comes from ActiveOrderViewModel: triggerSyncActiveOrder turns on the refresh
 * spinner on the UI thread, syncActiveOrder fetches on a background thread, and
 * completeActiveOrderSync redraws through displayCurrentOrderStatus back on the UI thread. Cancel
 * and confirm use the same split: a background call to the view model, then either a success
 * animation or an error toast plus a button reset on the UI thread. An inner EventBus receiver,
 * registered from onResume to onPause, redraws when an order status event arrives.
 * OrderUpdateListener is told when no order remains or an action has finished.
 */
package money.app.fastorder.ui.currentOrder;

import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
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
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.utils.ButtonCircularLoading;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.TimestampFormatter;
import money.app.fastorder.utils.MapsIntentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_current_pickup_order)
public class FragmentCurrentPickupOrder extends BaseSubscribedFragment {
    /**
     * Set only by newInstance and may be null, so every notification checks it first.
     */
    private OrderUpdateListener mPickupOrderListener;

    /**
     * Filled by the injection in onCreate; shared by the UI-thread and background methods below.
     */
    @Inject
    ActiveOrderViewModel mViewModel;
    @Inject
    FOAnalytics mFOAnalytics;

    @ViewById
    ImageView mImgVenueLogo;
    @ViewById
    TextView mTxtVenueName;
    @ViewById
    TextView mTxtOrderNumber;
    @ViewById
    TextView mTxtOrderETA;
    @ViewById
    ButtonCircularLoading mBtnCancelOrder;
    /**
     * The three disabled-stage containers are null-checked at every use, unlike the enabled ones,
     * so the layout may omit them.
     */
    @ViewById
    ViewGroup mContainerOrderPlacedDisabled;
    @ViewById
    ViewGroup mContainerOrderConfirmedDisabled;
    @ViewById
    ViewGroup mContainerOrderReadyDisabled;
    @ViewById
    ViewGroup mContainerOrderPlaced;
    @ViewById
    ViewGroup mContainerOrderConfirmed;
    @ViewById
    ViewGroup mContainerOrderReady;
    @ViewById
    ButtonCircularLoading mBtnConfirmPickup;
    @ViewById
    SwipeRefreshLayout mSwipeRefreshContainer;
    private EventBusReceiver mEventBusReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so mViewModel is populated before any lifecycle or view callback
        // reads it.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        mEventBusReceiver = new EventBusReceiver((AppCompatActivity) getActivity());
    }

    @AfterViews
    public void setupViews() {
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
        // Registering before the sync starts means status events raised during the fetch still
        // trigger a redraw.
        mEventBusReceiver.register();
        triggerSyncActiveOrder();
        if (null != mSubscription) {
            // Shows the cached orders at once while the refresh runs, but only when the inherited
            // subscription exists.
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so the receiver is registered only while the
        // fragment is resumed.
        mEventBusReceiver.unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may never have been injected, hence the null check.
        if (null != mBtnConfirmPickup) {
            mBtnConfirmPickup.dispose();
        }
    }

    @Click(R.id.mBtnGetDirections)
    public void onButtonDirectionsPressed() {
        // Assumes mSubscription and its venue are set; there is no guard here.
        MapsIntentUtils.openMaps(getContext(), mSubscription.getVenue().getLatitude(), mSubscription.getVenue().getLongitude());
    }

    @Click(R.id.mBtnSeeOrderDetails)
    public void onButtonViewOrderPressed() {
        if (!mViewModel.getActiveOrders().isEmpty()) {
            OrderDetailsActivity.startActivity(getActivity(), mViewModel.getActiveOrders().get(0).getId());
        } else {
            // With nothing cached, it fetches instead of navigating, without the spinner because
            // triggerSyncActiveOrder is bypassed; the user must tap again once orders arrive.
            syncActiveOrder();
        }
    }

    @Click(R.id.mBtnCancelOrder)
    public void onButtonCancelOrderPressed(final ButtonCircularLoading button) {
        // The loading animation and the cancel request start only from the positive button; the
        // negative button just dismisses.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_cancel_order_confirmation)
                .setPositiveButton(R.string.btn_cancel_order, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        button.startAnimation();
                        cancelOrder();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Click(R.id.mBtnConfirmPickup)
    public void onButtonConfirmPickupPressed(ButtonCircularLoading button) {
        button.startAnimation();
        confirmOrderPickup();
    }

    private void displayCurrentOrderStatus(List<ActiveOrder> activeOrders) {
        // A null or empty list means the order is gone: the listener is told and the views are
        // left as they are.
        if (null == activeOrders || activeOrders.isEmpty()) {
            if (null != mPickupOrderListener) mPickupOrderListener.onOrderClosed();
            return;
        }
        // Only the first order is shown even when several are active.
        ActiveOrder activeOrder = activeOrders.get(0);

        ImageUtils.displayImageFromUrl(getContext(), activeOrder.getVenue().getPhotoUrl(), mImgVenueLogo, R.drawable.placeholder_venue_logo);
        mTxtVenueName.setText(activeOrder.getVenue().getName());
        mTxtOrderNumber.setText(String.format("%s%s", getString(R.string.order_number), activeOrder.getOrderNumber()));

        // Reset every stage to its disabled look first, so the switch below enables exactly one
        // stage; a state other than the three cases leaves all three disabled.
        if (null != mContainerOrderPlacedDisabled) {
            mContainerOrderPlacedDisabled.setVisibility(View.VISIBLE);
        }
        if (null != mContainerOrderConfirmedDisabled) {
            mContainerOrderConfirmedDisabled.setVisibility(View.VISIBLE);
        }
        if (null != mContainerOrderReadyDisabled) {
            mContainerOrderReadyDisabled.setVisibility(View.VISIBLE);
        }
        mContainerOrderPlaced.setVisibility(View.GONE);
        mContainerOrderConfirmed.setVisibility(View.GONE);
        mContainerOrderReady.setVisibility(View.GONE);

        switch (activeOrder.getState()) {
            case CONFIRMED:
                if (null != mContainerOrderConfirmedDisabled) {
                    mContainerOrderConfirmedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderConfirmed.setVisibility(View.VISIBLE);

                // Arrival time spannable text building
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Builds "label minutes": the label in gray at 16dp, then a space, then the
                // minutes in bold black at 20dp. For example, if getDeliveryTimeMinutes returns
                // 12, "12" is put into the order_eta_minutes format string.
                String labelArrivingIn = getString(R.string.description_order_confirmed);
                String deliveryMinutesLabel = String.format(getResources().getString(R.string.order_eta_minutes),
                        String.valueOf(TimestampFormatter.getDeliveryTimeMinutes(getContext(), activeOrder.getDeliveryTime())));
                SpannableString spannableArrivingInLabel = new SpannableString(labelArrivingIn);
                SpannableString spannableDeliveryMinutesLabel = new SpannableString(deliveryMinutesLabel);
                spannableArrivingInLabel.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_font_gray)), 0, labelArrivingIn.length(), 0);
                spannableArrivingInLabel.setSpan(
                        new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp16)), 0, labelArrivingIn.length(), 0);
                spannableDeliveryMinutesLabel.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(android.R.color.black)), 0, deliveryMinutesLabel.length(), 0);
                spannableDeliveryMinutesLabel.setSpan(
                        new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.dp20)), 0, deliveryMinutesLabel.length(), 0);
                spannableDeliveryMinutesLabel.setSpan(
                        new StyleSpan(Typeface.BOLD), 0, deliveryMinutesLabel.length(), 0);

                builder.append(spannableArrivingInLabel).append(" ").append(spannableDeliveryMinutesLabel);
                // The ETA text is set only in this branch; in the other states it keeps whatever
                // it showed before.
                mTxtOrderETA.setText(builder, TextView.BufferType.SPANNABLE);
                break;
            case SUBMITTED:
                if (null != mContainerOrderPlacedDisabled) {
                    mContainerOrderPlacedDisabled.setVisibility(View.GONE);
                }
                mContainerOrderPlaced.setVisibility(View.VISIBLE);
                break;
            case PREPARED:
                if (null != mContainerOrderReadyDisabled) {
                    mContainerOrderReadyDisabled.setVisibility(View.GONE);
                }
                mContainerOrderReady.setVisibility(View.VISIBLE);
                break;
        }
    }

    @UiThread
    public void triggerSyncActiveOrder() {
        // Because @UiThread may post this call to run later, the fragment can be detached by then,
        // and the swipe container would be unusable.
        if (!isAdded())
            return;
        mSwipeRefreshContainer.setRefreshing(true);
        syncActiveOrder();
    }

    @Background
    public void syncActiveOrder() {
        try {
            // Any failure, including a missing subscription, is logged and reported as an
            // unsuccessful sync.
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
            // Uses the first cached order; an empty list throws IndexOutOfBoundsException, which
            // the general catch turns into the error toast.
            mViewModel.cancelOrder(mAccountService.getCurrentAccount(), mViewModel.getActiveOrders().get(0));
            onCancelOrderSuccess();
        } catch (InvalidStateException error) {
            FOCrashlytics.logException(error);
            onActionError();
            resetLoadingButtonState(mBtnCancelOrder);
            // An InvalidStateException also re-syncs, so the tracker catches up with the order's
            // current stage after the refused cancel.
            syncActiveOrder();
        } catch (Exception error) {
            FOCrashlytics.logException(error);
            onActionError();
            resetLoadingButtonState(mBtnCancelOrder);
        }
    }

    @Background
    public void confirmOrderPickup() {
        try {
            // With no cached order the remote call is skipped and the success path still runs,
            // which closes the screen.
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
    public void completeActiveOrderSync(final boolean success) {
        if (!isAdded())
            return;
        // The spinner stops on both outcomes; only success redraws the tracker.
        mSwipeRefreshContainer.setRefreshing(false);
        if (!success) {
            onActionError();
        } else {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @UiThread
    public void onCancelOrderSuccess() {
        if (!isAdded()) {
            return;
        }
        // The listener is told only after the button's success animation finishes, so the
        // animation is seen before the screen closes.
        mBtnCancelOrder.displaySuccess(new ButtonCircularLoading.OnSuccessListener() {
            @Override
            public void onSuccessFinish() {
                if (null != mPickupOrderListener) mPickupOrderListener.onOrderClosed();
            }
        });
    }

    @UiThread
    public void onConfirmOrderPickupSuccess() {
        if (!isAdded()) {
            return;
        }
        mBtnConfirmPickup.displaySuccess(new ButtonCircularLoading.OnSuccessListener() {
            @Override
            public void onSuccessFinish() {
                if (null != mPickupOrderListener) mPickupOrderListener.onOrderClosed();
            }
        });
    }

    @UiThread
    public void onActionError() {
        if (!isAdded())
            return;
        // Every failure, whether sync, cancel or confirm, shows the same generic message.
        Toasty.error(getContext(), getResources().getString(R.string.error_generic)).show();
    }

    @UiThread
    public void resetLoadingButtonState(final ButtonCircularLoading buttonLoading) {
        // The button is read when the request fails, and is gone once the view was destroyed.
        if (!isAdded())
            return;
        buttonLoading.stopAnimation();
    }

    public static FragmentCurrentPickupOrder newInstance(OrderUpdateListener orderListener) {
        // The underscore subclass is the one AndroidAnnotations builds for @EFragment classes; it
        // wires the @ViewById, @Click, @Background and @UiThread members. Creating the base class
        // directly would leave them unwired.
        FragmentCurrentPickupOrder fragmentCurrentPickupOrder = new FragmentCurrentPickupOrder_();
        fragmentCurrentPickupOrder.mPickupOrderListener = orderListener;
        return fragmentCurrentPickupOrder;
    }

    /**
     * An inner, non-static class, so its handler can reach the fragment's view model and
     * displayCurrentOrderStatus.
     */
    public class EventBusReceiver {

        AppCompatActivity mActivity;

        EventBusReceiver(AppCompatActivity mActivity) {
            this.mActivity = mActivity;

        }

        void register() {
            EventBus.getDefault().register(this);
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(EventOrderStatusChanged event) {
            // EventBus may deliver on the posting thread, so the redraw is moved to the UI thread;
            // a null activity means the fragment is detached and the event is dropped.
            if (null != getActivity())
                getActivity().runOnUiThread(() -> displayCurrentOrderStatus(mViewModel.getActiveOrders()));
        }
    }
}

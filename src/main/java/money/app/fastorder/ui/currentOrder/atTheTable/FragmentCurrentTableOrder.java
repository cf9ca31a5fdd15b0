/*
 * Shows the signed-in diner's current at-the-table session: venue logo and name, table number,
 * banners for pending waiter calls and checkout requests, every diner's orders, and a total. Data
 * comes from the injected TableOrderViewModel. Pull-to-refresh, resume, speed-dial actions and
 * cancels all end in triggerSyncActiveOrders, which runs a background sync and then redraws on the
 * UI thread from the view model's cached orders. An order-status event redraws from the cache
 * without syncing. When no active orders remain, the OrderUpdateListener is told the order closed
 * instead.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leinardi.android.speeddial.SpeedDialView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.data.model.order.BaseOrder;
import money.app.fastorder.events.EventOrderStatusChanged;
import money.app.fastorder.ui.base.BaseSubscribedFragment;
import money.app.fastorder.ui.checkout.paymentMethod.DialogChoosePaymentOption;
import money.app.fastorder.ui.currentOrder.OrderUpdateListener;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.utils.ImageUtils;
import money.app.fastorder.ui.utils.PriceView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_current_table_order)
public class FragmentCurrentTableOrder extends BaseSubscribedFragment {

    @Inject IFlavourConfig mFlavourConfig;
    /**
     * Injected in onCreate; every redraw reads its cached active orders rather than a list held by
     * this fragment.
     */
    @Inject TableOrderViewModel mViewModel;
    @Inject FOAnalytics mFOAnalytics;

    @ViewById TextView mTxtTableNumber;
    @ViewById ImageView mImgVenueLogo;
    @ViewById TextView mTxtVenueName;
    @ViewById PriceView mTxtTotalPrice;
    @ViewById SwipeRefreshLayout mSwipeRefreshContainer;

    @ViewById ViewGroup mContainerWaiterCalled;
    @ViewById ViewGroup mContainerCheckoutCalled;
    @ViewById LinearLayout mContainerTableFullOrder;
    /**
     * Not bound by annotation but created in setupViews, so it is null until the views exist;
     * displayCurrentOrderStatus depends on it.
     */
    TableOrderDetailsAdapter mTableOrderDetailsAdapter;
    @ViewById SpeedDialView mBtnSpeedDial;

    private EventBusReceiver mEventBusReceiver;
    private OrderUpdateListener mOrderUpdateListener;

    /**
     * A separate subscriber object, so subscription can follow onResume/onPause independently of
     * the fragment itself.
     */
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

        /**
         * EventBus delivers by default on the posting thread, so the redraw is moved to the UI
         * thread; it only redraws cached orders and starts no sync.
         */
        @Subscribe public void onEvent(EventOrderStatusChanged event) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        displayCurrentOrderStatus(mViewModel.getActiveOrders());
                    }
                });
            }
        }
    }

    /**
     * The listener is kept in a plain field on the AndroidAnnotations subclass instance, which
     * must be used so the annotated views, clicks and threading take effect.
     */
    public static FragmentCurrentTableOrder newInstance(OrderUpdateListener listener) {
        FragmentCurrentTableOrder fragment = new FragmentCurrentTableOrder_();
        fragment.mOrderUpdateListener = listener;
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);

        super.onCreate(savedInstanceState);

        // Created here, so onResume and onPause rely on onCreate having run first.
        mEventBusReceiver = new EventBusReceiver((AppCompatActivity)getActivity());
    }

    @AfterViews
    public void setupViews() {
        mSwipeRefreshContainer.setColorSchemeColors(getResources().getColor(R.color.theme_main_color));
        // Pull-to-refresh runs the same sync path as onResume.
        mSwipeRefreshContainer.setOnRefreshListener(this::triggerSyncActiveOrders);

        // Order details are rendered into the plain LinearLayout container by the adapter.
        mTableOrderDetailsAdapter = new TableOrderDetailsAdapter(getContext(), mContainerTableFullOrder);

        setupSpeedDial();
    }

    private void setupSpeedDial() {
        mBtnSpeedDial.inflate(R.menu.menu_speed_dial_table_orders);
        // Each known action closes the menu itself with animation and returns true; unknown ids
        // return false.
        mBtnSpeedDial.setOnActionSelectedListener(actionItem -> {
            switch (actionItem.getId()) {
                case R.id.to_call_waiter:
                    mBtnSpeedDial.close(true); // To close the Speed Dial with animation
                    sendCallWaiterRequest();
                    return true;

                case R.id.to_ask_checkout:
                    mBtnSpeedDial.close(true); // To close the Speed Dial with animation
                    displayCheckoutOptions();
                    return true;

                case R.id.to_order_again:
                    mBtnSpeedDial.close(true); // To close the Speed Dial with animation
                    // Ordering again opens the menu screen for the same subscription.
                    RestaurantMenuActivity.startActivity(getActivity(), mSubscription);
                    return true;

                default:
                    return false;
            }
        });

        mBtnSpeedDial.setOnChangeListener(new SpeedDialView.OnChangeListener() {
            @Override
            public boolean onMainActionSelected() {
                return false;
            }

            @Override
            public void onToggleChanged(boolean open) {}
        });

    }

    @Override public void onResume() {
        super.onResume();

        // Registered before the sync starts, so status events raised while it runs reach this
        // screen.
        mEventBusReceiver.register();

        triggerSyncActiveOrders();

        // Shows the cached orders at once while the sync is in flight; the null check matters
        // because the display dereferences mSubscription for the table number.
        if (mSubscription != null) {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    @Override public void onPause() {
        super.onPause();

        // Paired with the register in onResume so the receiver is never registered twice.
        mEventBusReceiver.unregister();
    }

    @Click(R.id.mBtnCancelCallWaiter)
    public void onButtonCancelCallWaiterPressed() {
        // Every active call-waiter order is cancelled, each on its own background call; each
        // success starts another sync, so two matches mean two syncs.
        for (ActiveOrder order : mViewModel.getActiveOrders()) {
            if (order.getOrderType() == Venue.OrderType.AT_THE_TABLE_CALL_WAITER)
                cancelOrder(order);
        }
    }

    @Click(R.id.mBtnCancelCheckout)
    public void onButtonCancelCheckoutPressed() {
        for (ActiveOrder order : mViewModel.getActiveOrders()) {
            if (order.getOrderType() == Venue.OrderType.AT_THE_TABLE_ASK_CHECKOUT)
                cancelOrder(order);
        }
    }

    private void displayCurrentOrderStatus(List<ActiveOrder> activeOrders) {

        // With no orders the views keep their last content and only the listener is notified.
        if (activeOrders == null || activeOrders.size() == 0) {
            if (mOrderUpdateListener != null) {
                mOrderUpdateListener.onOrderClosed();
            }
            return;
        }

        // The header uses the venue of the first order in the list.
        Venue venue = activeOrders.get(0).getVenue();

        ImageUtils.displayImageFromUrl(getContext(), venue.getPhotoUrl(), mImgVenueLogo, R.drawable.placeholder_venue_logo);

        mTxtVenueName.setText(venue.getName());
        mTxtTableNumber.setText(String.format("%s%s", getString(R.string.table_number), mSubscription.getTableNumber()));

        // Both banners are hidden first so a request that is no longer SUBMITTED disappears; any
        // SUBMITTED match shows its banner again.
        mContainerWaiterCalled.setVisibility(View.GONE);
        mContainerCheckoutCalled.setVisibility(View.GONE);

        // Show pending waiter calls and checkout requests
        for (ActiveOrder activeOrder : activeOrders) {
            if (activeOrder.getOrderType() == Venue.OrderType.AT_THE_TABLE_CALL_WAITER && activeOrder.getState() == BaseOrder.OrderStatus.SUBMITTED) {
                mContainerWaiterCalled.setVisibility(View.VISIBLE);
            } else if (activeOrder.getOrderType() == Venue.OrderType.AT_THE_TABLE_ASK_CHECKOUT && activeOrder.getState() == BaseOrder.OrderStatus.SUBMITTED) {
                mContainerCheckoutCalled.setVisibility(View.VISIBLE);
            }
        }

        // Details use the grouped map, keyed by customer id with the signed-in account's group
        // first.
        mTableOrderDetailsAdapter.onOrderUpdated(mViewModel.getGroupedActiveOrders());

        // The total adds the price of every active order of any type, as a float; prices 12.5 and
        // 7.5 give 20.0.
        float totalPrice = 0;
        for (ActiveOrder activeOrder : activeOrders) {
            totalPrice += activeOrder.getPrice();
        }
        mTxtTotalPrice.setAmount(totalPrice);
    }

    /**
     * Failures are logged and shown with the generic error; a sync follows only when the call
     * succeeds.
     */
    @Background
    public void sendCallWaiterRequest() {
        try {
            mViewModel.callWaiter(mSubscription);
            // A sync follows so the new call appears and its banner can show.
            triggerSyncActiveOrders();
        }
        catch (Exception e) {
            FOCrashlytics.logException(e);
            onActionError();
        }
    }

    /**
     * The payment dialog reports the chosen option here, which forwards it to the background
     * checkout request.
     */
    DialogChoosePaymentOption.PaymentOptionChooserListener mPaymentOptionChooserListener =
            new DialogChoosePaymentOption.PaymentOptionChooserListener() {

                @Override public void onPaymentMethodSelected(Venue.PaymentOption paymentMethod) {
                    sendAskCheckoutRequest(paymentMethod);
                }
            };

    public void displayCheckoutOptions() {
        DialogChoosePaymentOption.display(getContext(), getFragmentManager(),  mPaymentOptionChooserListener);
    }

    @Background
    public void sendAskCheckoutRequest(Venue.PaymentOption paymentOption) {
        try {
            mViewModel.askCheckout(mSubscription, paymentOption);
            // Same pattern as the waiter call: success syncs, failure is logged and shown as the
            // generic error.
            triggerSyncActiveOrders();
        }
        catch (Exception e) {
            FOCrashlytics.logException(e);
            onActionError();
        }
    }

    @UiThread
    public void triggerSyncActiveOrders() {
        // Does nothing when detached, so no spinner and no sync.
        if (!isAdded()) return;

        // The spinner is switched off only in completeActiveOrderSync, which both outcomes of the
        // sync reach.
        mSwipeRefreshContainer.setRefreshing(true);

        syncActiveOrder();
    }

    /**
     * Runs off the UI thread; its outcome goes to completeActiveOrderSync, which reports failure
     * with a toast.
     */
    @Background
    public void syncActiveOrder() {
        try {
            // The sync is scoped to the subscription's venue; its result is only a success flag,
            // and the orders are read back from the view model afterwards.
            mViewModel.syncRemoteActiveOrder(mSubscription.getVenue());
            completeActiveOrderSync(true);
        }
        catch (Exception e) {
            FOCrashlytics.logException(e);
            completeActiveOrderSync(false);
        }
    }

    @Background
    public void cancelOrder(ActiveOrder activeOrder) {
        try {
            // The cancel is made on behalf of the current account; success leads to a fresh sync
            // through onCancelOrderSuccess.
            mViewModel.cancelOrder(mAccountService.getCurrentAccount(), activeOrder);
            onCancelOrderSuccess();
        }
        catch (Exception e) {
            FOCrashlytics.logException(e);
            onActionError();
        }
    }

    @UiThread
    public void completeActiveOrderSync(boolean success) {
        // if the fragment is not attached anymore to the activity, don't do anything
        if (!isAdded())
            return;

        mSwipeRefreshContainer.setRefreshing(false);

        // On failure the previous display stays as it was and only the error toast appears.
        if (!success) {
            onActionError();
        }
        else {
            displayCurrentOrderStatus(mViewModel.getActiveOrders());
        }
    }

    public void onCancelOrderSuccess() {
        triggerSyncActiveOrders();
    }

    @UiThread
    public void onActionError() {
        if (!isAdded())
            return;
        // Every failure, whatever its cause, shows the same generic message.
        Toasty.error(getContext(), getResources().getString(R.string.error_generic)).show();
    }
}

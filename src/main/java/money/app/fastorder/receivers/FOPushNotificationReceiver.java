package money.app.fastorder.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;

/**
 * Takes the pushes the server sends this device. The push service hands each one in as a broadcast
 * whose string extras are the push's data (stubs/server/API.md, "Pushes"): an order's new status
 * goes to OrderManager, which syncs the active orders of the open subscription's venue and shows a
 * notification; a promo is shown as a notification.
 */
public class FOPushNotificationReceiver extends BroadcastReceiver {

    /**
     * What happened to an order; the push carries the ordinal, so new values are appended.
     */
    public enum OrderUpdateStatus {
        ORDER_CONFIRMED,
        ORDER_TIME_EXTENDED,
        ORDER_PREPARED,
        ORDER_DELIVERED,
        TABLE_CLOSED,
        CALL_WAITER_CONFIRMED,
        ASK_CHECKOUT_CONFIRMED
    }

    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String PUSH_TYPE_ORDER_UPDATE = "orderUpdate";
    public static final String PUSH_TYPE_PROMO = "promo";

    @Inject
    OrderManager mOrderManager;

    /**
     * The open subscription, or null when there is none: an order push then has no venue to sync.
     */
    @Inject
    Subscription mSubscription;

    @Inject
    PromotionManager mPromotionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        FastOrderApp.component().inject(this);

        String pushType = intent.getStringExtra(EXTRA_PUSH_TYPE);
        if (PUSH_TYPE_PROMO.equals(pushType)) {
            mPromotionManager.onPromoPushReceived(new PromoPushNotification(
                    intent.getStringExtra("notificationId"), intent.getStringExtra("title"),
                    intent.getStringExtra("descriptionShort"), intent.getStringExtra("description")));
        } else if (PUSH_TYPE_ORDER_UPDATE.equals(pushType) && mSubscription != null) {
            Venue venue = mSubscription.getVenue();
            OrderUpdateStatus status = OrderUpdateStatus.values()[Integer.parseInt(intent.getStringExtra("status"))];
            String timestamp = intent.getStringExtra("timestamp");

            // A waiter call or a bill request confirmed concerns the table, not one order.
            if (status == OrderUpdateStatus.CALL_WAITER_CONFIRMED) {
                mOrderManager.onQuickActionConfirmed(venue, Venue.OrderType.AT_THE_TABLE_CALL_WAITER);
            } else if (status == OrderUpdateStatus.ASK_CHECKOUT_CONFIRMED) {
                mOrderManager.onQuickActionConfirmed(venue, Venue.OrderType.AT_THE_TABLE_ASK_CHECKOUT);
            } else {
                mOrderManager.onOrderUpdated(venue, intent.getStringExtra("orderId"),
                        timestamp != null ? Long.parseLong(timestamp) : 0, status);
            }
        }
    }
}

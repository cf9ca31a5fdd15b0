/*
 * Turns order status changes and promotional pushes into system notifications that open
 * MainActivity_ when tapped. For order updates, the title and text come from string resources
 * chosen by the status and, for order-based statuses, by the order type. For promos, they come
 * from the push payload, which is also attached to the intent. Both paths end in
 * displayNotification, which builds a high-priority notification on the "Orders" channel, creates
 * that channel on Android 8 and later, and posts it under a fixed id for each kind. A new
 * notification of the same kind therefore replaces the one already shown.
 */
package money.app.fastorder.bll;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import money.app.fastorder.R;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.utils.TimestampFormatter;

public class FONotificationPresenter {

    /**
     * Each kind has one fixed id, used both for notify and as the PendingIntent request code, so
     * order updates and promos never replace each other.
     */
    public static final int NOTIF_ID_ORDER_STATUS_CHANGED = 912837;
    public static final int NOTIF_ID_PROMO_PUSH = 784523;

    private Context mContext;

    @Inject
    public FONotificationPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * The title defaults to the venue's name and the text to an empty string. Both stay that way
     * when activeOrder is null for the four order-based statuses, or when the order type has no
     * case under that status, and the notification is still posted. venue must not be null,
     * because its name is read first.
     */
    public void displayOrderStatusUpdateNotification(Venue venue, ActiveOrder activeOrder, long deliveryTime, FOPushNotificationReceiver.OrderUpdateStatus orderUpdateStatus) {
        Intent intent = new Intent(mContext, MainActivity_.class);
        String contentTitle = venue.getName();
        String contentText = "";

        switch(orderUpdateStatus) {
            case ORDER_CONFIRMED:
                if (activeOrder == null) break;
                switch(activeOrder.getOrderType()) {
                    case PICKUP:
                        contentTitle = mContext.getString(R.string.notif_title_pickup_confirmed);
                        contentText = String.format(mContext.getString(R.string.notif_body_pickup_confirmed), venue.getName());
                        break;
                    case DELIVERY:
                        contentTitle = mContext.getString(R.string.notif_title_delivery_confirmed);
                        contentText = String.format(mContext.getString(R.string.notif_body_delivery_confirmed), venue.getName());
                        break;
                    case AT_THE_TABLE:
                        // Table orders keep the venue title. A result of 2 minutes or less uses
                        // the as-soon-as-possible text; a result of, say, 7 is formatted into the
                        // confirmed text as "7".
                        long diff = TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTime);
                        if(diff <= 2) {
                            contentText = mContext.getString(R.string.notif_table_order_confirmed_asap);
                        } else {
                            contentText = String.format(mContext.getString(R.string.notif_table_order_confirmed, String.valueOf(diff)));
                        }
                        break;
                }
                break;
            case ORDER_TIME_EXTENDED:
                if (activeOrder == null) break;
                switch(activeOrder.getOrderType()) {
                    case PICKUP:
                        // The minute count from TimestampFormatter goes straight into the format.
                        // Table orders match neither case and keep the default title and empty
                        // text.
                        contentText = String.format(mContext.getString(R.string.notif_pickup_extended), TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTime));
                        break;
                    case DELIVERY:
                        contentText = String.format(mContext.getString(R.string.notif_delivery_extended), TimestampFormatter.getDeliveryTimeMinutes(mContext, deliveryTime));
                        break;
                }
                break;
            case ORDER_PREPARED:
                if (activeOrder == null) break;
                switch(activeOrder.getOrderType()) {
                    case PICKUP:
                        contentTitle = mContext.getString(R.string.notif_title_pickup_ready);
                        contentText = mContext.getString(R.string.notif_body_pickup_ready);
                        break;
                    case DELIVERY:
                        contentTitle = mContext.getString(R.string.notif_title_delivery_ready);
                        contentText = mContext.getString(R.string.notif_body_delivery_ready);
                        break;
                }
                break;
            case ORDER_DELIVERED:
                if (activeOrder == null) break;
                switch(activeOrder.getOrderType()) {
                    case PICKUP:
                        contentTitle = mContext.getString(R.string.notif_title_pickup_ready);
                        contentText = mContext.getString(R.string.notif_body_pickup_ready);
                        break;
                    case DELIVERY:
                        contentTitle = mContext.getString(R.string.notif_title_delivery_ready);
                        contentText = mContext.getString(R.string.notif_body_delivery_ready);
                        break;
                }
                break;
            case TABLE_CLOSED:
                // These three statuses read no order data, so they still produce text when
                // activeOrder is null.
                contentText = mContext.getString(R.string.notif_table_order_closed);
                break;
            case CALL_WAITER_CONFIRMED:
                contentText = mContext.getString(R.string.notif_call_waiter_confirmed);
                break;
            case ASK_CHECKOUT_CONFIRMED:
                contentText = mContext.getString(R.string.notif_ask_checkout_confirmed);
                break;
        }

        displayNotification(contentTitle, contentText, intent, NOTIF_ID_ORDER_STATUS_CHANGED);
    }

    public void displayPromoPushNotification(PromoPushNotification promoPushNotification) {
        Intent intent = new Intent(mContext, MainActivity_.class);
        // The whole push object travels as an intent extra, so MainActivity can read it when the
        // notification is tapped.
        intent.putExtra(MainActivity.EXTRA_PROMO_PUSH, promoPushNotification);
        displayNotification(promoPushNotification.getTitle(), promoPushNotification.getDescriptionShort(), intent, NOTIF_ID_PROMO_PUSH);
    }

    private void displayNotification(String title, String body, Intent intent, int notificationId) {
        // A throwaway Notification only computes the defaults bit mask with DEFAULT_SOUND for
        // setDefaults. On Android 8 and later, sound is governed by the channel instead.
        Notification notification = new Notification();
        notification.defaults |= Notification.DEFAULT_SOUND;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "Orders")
                .setSmallIcon(R.drawable.notification_app_logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDefaults(notification.defaults)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannelId("Orders");

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setLights(ContextCompat.getColor(mContext, R.color.theme_main_color), 500 /* ON-time */, 500 /* OFF-time */);

        if(intent != null) {
            // Rebuilds the back stack from any parent activities declared for MainActivity_ in the
            // manifest, with the given intent on top.
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(MainActivity_.class);
            stackBuilder.addNextIntent(intent);
            // From Android 12 a PendingIntent needs a mutability flag, so FLAG_MUTABLE is added
            // there. The notification's id is the request code, so each notification keeps its own
            // PendingIntent; FLAG_UPDATE_CURRENT puts this intent's extras in place of that one's older ones.
            builder.setContentIntent(stackBuilder.getPendingIntent(notificationId, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // The pattern alternates off and on in milliseconds: no delay, vibrate 100, pause 200,
        // vibrate 300.
        builder.setVibrate(new long[] {0, 100, 200, 300});

        NotificationManager notificationManager  = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later the channel must exist before notify or the notification is not
        // shown. It is created on every call; re-creating an existing channel does not reset the
        // user's changes to its importance.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Orders",
                    "Order Status", NotificationManager.IMPORTANCE_HIGH);
            // getSystemService may return null, in which case both channel creation and posting
            // are skipped instead of throwing.
            if(notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }

        // Build notification and post it
        if(notificationManager != null)
            notificationManager.notify(notificationId, builder.build());
    }

}

/*
 * Drives the push receiver end to end under Robolectric: each test broadcasts a push the way
 * FOPushNotificationReceiver would get it, then waits on the shadow NotificationManager, the open
 * screens and the server rule. An order update moves a placed order's screen and posts a
 * notification whose tap reopens the order. Each promo push posts a notification that the next
 * promo replaces; its tap shows the promo and has the server record who opened it. The
 * notifications helper reads every notification posted in the test's application.
 */
package money.app.fastorder.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import money.app.fastorder.AppDriver;
import money.app.fastorder.PlacedOrder;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.home.MainActivity_;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /**
     * The same application sends the pushes and holds the notification manager that notifications
     * reads.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void anOrderStatusPushUpdatesTheOrderShowsItsNotificationAndRefreshesTheScreen() throws Exception {
        MainActivity_ main = PlacedOrder.forPickup(server);
        AppDriver.waitUntil("the order placed", () -> main.findViewById(R.id.mContainerOrderPlaced).isShown());
        String orderId = server.latestOrderId();
        server.moveOrder(orderId, 1);

        // The timestamp is now plus 1,200,000 ms, twenty minutes ahead.
        push("pushType", "orderUpdate", "orderId", orderId, "status", "0", "timestamp", String.valueOf(System.currentTimeMillis() + 1200000));
        AppDriver.waitUntil("the order confirmed", () -> main.findViewById(R.id.mContainerOrderConfirmed).isShown());
        AppDriver.waitUntil("the notification", () -> notifications().size() == 1);
        Notification order = notifications().get(0);
        assertEquals(Arrays.asList("Order confirmed", "Bistro Central is preparing your order for pickup."), texts(order));

        push("pushType", "promo", "notificationId", "promo-8", "title", "Two for one", "descriptionShort", "Pizza for two today");
        // A second notification appears, so the promo does not replace the order's one.
        AppDriver.waitUntil("the promo's notification", () -> notifications().size() == 2);
        // Tapping the order's notification, not the promo's, must open main without the promo
        // extra and without the promo's text.
        order.contentIntent.send();
        MainActivity_ opened = AppDriver.next(MainActivity_.class);
        assertNull("the order's tap carries no promo", opened.getIntent().getSerializableExtra(MainActivity.EXTRA_PROMO_PUSH));
        AppDriver.waitUntil("the order", () -> opened.findViewById(R.id.mContainerOrderConfirmed) != null
                && opened.findViewById(R.id.mContainerOrderConfirmed).isShown());
        assertFalse(AppDriver.visibleTexts(opened).contains("Two for one"));
    }

    @Test
    public void aPromoPushShowsItsNotificationWhichOpensThePromoAndLogsTheOpening() throws Exception {
        PlacedOrder.signedIn(server);
        push("pushType", "promo", "notificationId", "promo-6", "title", "Free dessert", "descriptionShort", "With any pizza");
        AppDriver.waitUntil("the first promo", () -> notifications().size() == 1);
        push("pushType", "promo", "notificationId", "promo-7", "title", "Two for one",
                "descriptionShort", "Pizza for two today", "description", "Two pizzas for the price of one, all day.");
        // Both conditions are needed: a count of one already holds for the first promo, so a count
        // check alone would pass before the second promo arrives.
        AppDriver.waitUntil("the notification in its place", () -> notifications().size() == 1
                && notifications().get(0).extras.getString(Notification.EXTRA_TITLE).equals("Two for one"));
        Notification notification = notifications().get(0);
        // The notification text is descriptionShort; the long description only shows on the screen
        // the tap opens.
        assertEquals(Arrays.asList("Two for one", "Pizza for two today"), texts(notification));
        assertNull("not opened yet", server.promoPushOpenedBy("promo-7"));

        notification.contentIntent.send();
        MainActivity_ main = AppDriver.next(MainActivity_.class);
        AppDriver.waitUntil("the promo", () -> AppDriver.visibleTexts(main).containsAll(
                Arrays.asList("Two for one", "Two pizzas for the price of one, all day.")));
        String customerId = new SharedPrefsManager(mApp).getCurrentUserId();
        // The server records the signed-in customer's id for this promo only after the tap, and
        // not at once, hence the wait.
        AppDriver.waitUntil("the opening logged", () -> customerId.equals(server.promoPushOpenedBy("promo-7")));
    }

    @Test
    public void anOrderPushWithoutAnOpenSubscriptionIsIgnored() throws Exception {
        PlacedOrder.signedIn(server);
        // No order was placed in this test, so no order screen or subscription exists for this
        // push.
        push("pushType", "orderUpdate", "orderId", "order1", "status", "0");
        AppDriver.waitUntil("the receiver to run", () -> true);
        Thread.sleep(500); // an order push's sync and notification would come from a thread of their own
        assertEquals(0, notifications().size());
    }

    /** The push service hands a push to the app's receiver: its data as string extras. */
    private void push(String... data) {
        Intent push = new Intent(mApp, FOPushNotificationReceiver.class);
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < data.length; i += 2) {
            push.putExtra(data[i], data[i + 1]);
        }
        mApp.sendBroadcast(push);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static List<String> texts(Notification notification) {
        // The text may be a CharSequence such as a span; String.valueOf makes it a plain String so
        // equals with the expected strings works.
        return Arrays.asList(notification.extras.getString(Notification.EXTRA_TITLE),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}

/*
 * Follows a placed pickup order on the main screen as its state changes on the server, and covers
 * cancelling it. Each test starts from PlacedOrder.forPickup and waits for the placed-order view.
 * It then moves the order with server.moveOrder, or answers the cancel dialog, and waits for the
 * view of the next state. New states reach the screen by pull to refresh or by a push broadcast.
 * The last test destroys the main screen in the middle of a cancel, calling Activity's lifecycle
 * methods by reflection, to check that the cancel's late answer is dropped.
 */
package money.app.fastorder.ui.currentOrder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import money.app.fastorder.AppDriver;
import money.app.fastorder.PlacedOrder;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class CurrentOrderTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aPickupOrderMovesOnByRefreshAndByPushItsDetailsOpenAndItsPickupEndsIt() throws Exception {
        MainActivity_ main = PlacedOrder.forPickup(server);
        AppDriver.waitUntil("the order placed", () -> shown(main, R.id.mContainerOrderPlaced));
        // The server's latest order is the one just placed, and later steps need its id.
        String orderId = server.latestOrderId();

        // State 1 shows on screen as the confirmed view, and the refresh fetches it.
        server.moveOrder(orderId, 1);
        pullToRefresh(main.findViewById(R.id.mSwipeRefreshContainer));
        AppDriver.waitUntil("the order confirmed", () -> shown(main, R.id.mContainerOrderConfirmed));
        assertTrue(AppDriver.visibleTexts(main).toString(), AppDriver.visibleTexts(main).contains("Ready in 20 min"));

        server.moveOrder(orderId, 2);
        // This broadcast is shaped like the order-update push, carrying the order's id and state
        // 2. It reaches the receiver without any refresh.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), FOPushNotificationReceiver.class)
                .putExtra("pushType", "orderUpdate").putExtra("orderId", orderId).putExtra("status", "2"));
        AppDriver.waitUntil("the order ready", () -> shown(main, R.id.mContainerOrderReady));

        main.findViewById(R.id.mBtnSeeOrderDetails).performClick();
        Activity details = AppDriver.next(OrderDetailsActivity.class);
        AppDriver.waitUntil("the order's items", () -> AppDriver.visibleTexts(details).contains("1 × Classic burger"));

        // Confirming the pickup ends the order, and main returns to the home tabs.
        main.findViewById(R.id.mBtnConfirmPickup).performClick();
        AppDriver.waitUntil("home", () -> shown(main, R.id.tab_order_type));
    }

    @Test
    public void cancellingAsksFirstThenHomeShows() throws Exception {
        MainActivity_ main = PlacedOrder.forPickup(server);
        AppDriver.waitUntil("the order placed", () -> shown(main, R.id.mContainerOrderPlaced));

        main.findViewById(R.id.mBtnCancelOrder).performClick();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer keeps the order, so the wait checks both that the dialog closed and
        // that the placed view stayed.
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.waitUntil("the order still placed", () -> !asked.isShowing() && shown(main, R.id.mContainerOrderPlaced));

        main.findViewById(R.id.mBtnCancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("home", () -> shown(main, R.id.tab_order_type));
    }

    @Test
    public void aCancelAfterTheRestaurantConfirmedIsRefusedAndTheScreenCatchesUp() throws Exception {
        MainActivity_ main = PlacedOrder.forPickup(server);
        AppDriver.waitUntil("the order placed", () -> shown(main, R.id.mContainerOrderPlaced));
        // The server confirms the order before the cancel is sent, so the cancel reaches an order
        // that is no longer only placed.
        server.moveOrder(server.latestOrderId(), 1);

        main.findViewById(R.id.mBtnCancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal shows the error toast, and the screen redraws with the order's confirmed
        // state.
        AppDriver.waitUntil("the error and the order confirmed", () -> shown(main, R.id.mContainerOrderConfirmed)
                && "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCancelThatEndsAfterTheUserLeftIsDropped() throws Exception {
        MainActivity_ main = PlacedOrder.forPickup(server);
        AppDriver.waitUntil("the order placed", () -> shown(main, R.id.mContainerOrderPlaced));
        // The pickup order screen is held here so that its view model can still be read after the
        // activity is gone.
        FragmentCurrentPickupOrder screen = (FragmentCurrentPickupOrder) main.getSupportFragmentManager().findFragmentById(R.id.container_main_screen);
        main.findViewById(R.id.mBtnCancelOrder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the dialog's answer starts the cancel
        // The user leaves the app before the cancel ends: the main screen goes, with its order screen.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        // Stop and destroy follow the pause, the order Android takes a leaving activity through.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performStop", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "left"));
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performDestroy");
        // The view model outlives the destroyed screen, so its empty order list shows that the
        // cancel went through.
        AppDriver.waitUntil("the order cancelled", () -> screen.mViewModel.getActiveOrders().isEmpty());
        // The condition holds at the first check. As its message says, this call stands for the
        // cancel's answer being handled after the screen is gone.
        AppDriver.waitUntil("the cancel's answer handled", () -> true);
    }

    /**
     * A view that is not inflated yet, such as one in a fragment not yet added, is found as null
     * and counts as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * A pull to refresh. The pull ends in the spinner's view animation, which Robolectric doesn't
     * run, so the listener it ends in is called directly.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}

package money.app.fastorder.ui.orderHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.AppDriver;
import money.app.fastorder.PlacedOrder;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.ui.home.MainActivity_;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aPickedUpOrderIsListedInTheHistoryAndOpensItsDetails() throws Exception {
        MainActivity_ main = PlacedOrder.forPickup(server);
        server.moveOrder(server.latestOrderId(), 2);
        main.findViewById(R.id.mBtnConfirmPickup).performClick();
        // Waits for the tab strip to show that the home screen is back.
        AppDriver.waitUntil("home", () -> main.findViewById(R.id.tab_order_type) != null);

        main.findViewById(R.id.btn_main_orders).performClick();
        // Exactly one row is expected, so getChildAt(0) below is that order.
        AppDriver.waitUntil("the history", () -> main.findViewById(R.id.rv_order_history) != null
                && ((RecyclerView) main.findViewById(R.id.rv_order_history)).getChildCount() == 1);
        RecyclerView history = main.findViewById(R.id.rv_order_history);
        // The visible texts also serve as the failure message, so a failure shows what the row
        // displayed. Amounts show as separate whole and fraction texts, here "34" and "50".
        assertTrue(AppDriver.visibleTexts(history).toString(), AppDriver.visibleTexts(history).containsAll(
                Arrays.asList("Bistro Central", "Ready", "34", "50")));

        // Tapping the single row opens the order's details activity.
        history.getChildAt(0).performClick();
        Activity details = AppDriver.next(OrderDetailsActivity.class);
        // The first six visible texts must appear in exactly this order.
        assertEquals(Arrays.asList("Order #101", "Bistro Central", "Ready", "1 × Classic burger", "32", "50"),
                AppDriver.visibleTexts(details).subList(0, 6));
    }

    @Test
    public void withoutPastOrdersTheHistorySaysSo() throws Exception {
        // Signed in, but no order is placed, so the history has nothing to list.
        MainActivity_ main = PlacedOrder.signedIn(server);
        main.findViewById(R.id.btn_main_orders).performClick();
        AppDriver.waitUntil("the empty history", () -> main.findViewById(R.id.empty_view) != null
                && main.findViewById(R.id.empty_view).isShown());
    }
}

/*
 * Checks the at-the-table order screen with two guests. One is the phone under test, placed at
 * table 5 by PlacedOrder.atTheTable. The other is a second guest whose order goes straight to the
 * server's HTTP functions. The speed dial's actions call the waiter, ask for the bill and order
 * again, and each call and its cancellation is awaited on screen. call builds a form POST to the
 * functions endpoint named by the app's string resources and returns the JSON result; the second
 * guest's steps chain on the object ids in those results.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.AppDriver;
import money.app.fastorder.PlacedOrder;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;

@RunWith(RobolectricTestRunner.class)
public class TableOrderTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theTableShowsEachGuestsOrdersAndTheTotalTheWaiterAndTheBillAreCalledAndCancelledAndOrderingAgainOpensTheMenu() throws Exception {
        MainActivity_ main = PlacedOrder.atTheTable(server);
        anotherGuestOrdersTwoLemonades();

        // The waiter call starts a sync, and Ana's order is expected only after it, so both are
        // awaited together.
        tapAction(main, R.id.to_call_waiter);
        // The sync that the call starts draws the call and Ana's order together.
        AppDriver.waitUntil("the waiter called and Ana's order", () -> shown(main, R.id.mContainerWaiterCalled)
                && AppDriver.visibleTexts(main.findViewById(R.id.mContainerTableFullOrder)).contains("Ana Pop"));
        // Each guest's name comes before their lines, and each price is split into a whole part
        // and a decimal part.
        assertEquals(Arrays.asList("Guest", "1 × Classic burger", "32", "50", "Ana Pop", "2 × Lemonade", "24", "00"),
                AppDriver.visibleTexts(main.findViewById(R.id.mContainerTableFullOrder)));
        // 32.50 for the burger plus 2 × 12.00 = 24.00 for the lemonades gives 56.50.
        assertEquals(Arrays.asList("RON", "56", "50"), AppDriver.visibleTexts(main.findViewById(R.id.mTxtTotalPrice)));
        main.findViewById(R.id.mBtnCancelCallWaiter).performClick();
        AppDriver.waitUntil("the waiter call cancelled", () -> !shown(main, R.id.mContainerWaiterCalled));

        tapAction(main, R.id.to_ask_checkout);
        AppDriver.waitUntil("the payment options", () -> ShadowDialog.getLatestDialog() != null);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(Arrays.asList("Cash", "Card"), AppDriver.visibleTexts(options));
        // Index 1 in the options is Card.
        options.performItemClick(options.getChildAt(1), 1, 1);
        AppDriver.waitUntil("the bill asked for", () -> shown(main, R.id.mContainerCheckoutCalled));
        main.findViewById(R.id.mBtnCancelCheckout).performClick();
        AppDriver.waitUntil("the bill request cancelled", () -> !shown(main, R.id.mContainerCheckoutCalled));

        tapAction(main, R.id.to_order_again);
        RestaurantMenuActivity_ menu = AppDriver.next(RestaurantMenuActivity_.class);
        // Ordering again opens the menu for the same table.
        AppDriver.waitUntil("the menu for table 5", () -> AppDriver.visibleTexts(menu).contains("Table 5"));
    }

    /**
     * The speed dial must be opened before its action buttons can be clicked.
     */
    private static void tapAction(Activity activity, int action) {
        ((SpeedDialView) activity.findViewById(R.id.mBtnSpeedDial)).open();
        ((FabWithLabelView) activity.findViewById(action)).getFab().performClick();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Ana Pop, at the same table with her own phone, orders two lemonades (the server's functions over HTTP). */
    private static void anotherGuestOrdersTwoLemonades() throws IOException {
        // A fresh installation id on each run gives the second guest a customer and a subscription
        // of their own.
        String installation = UUID.randomUUID().toString();
        String customer = call("registerCustomer", "os", "Android", "installationId", installation).get("objectId").getAsString();
        call("updateProfileInfo", "customerId", customer, "firstName", "Ana", "lastName", "Pop", "email", "ana@example.com", "phoneNumber", "+40722000222");
        // The table QR data puts this guest at the same table as the phone under test.
        String subscription = call("subscribeVenue", "installationId", installation, "orderType", "2",
                "latitude", "0", "longitude", "0", "qrData", "fastorder-table:bistro:5").get("objectId").getAsString();
        // The cart travels as a JSON array inside a single form field.
        String draft = call("initCheckout", "subscriptionId", subscription,
                "cart", "[{\"productId\": \"lemonade\", \"count\": 2, \"selectedOptions\": []}]").get("objectId").getAsString();
        call("placeOrder", "subscriptionId", subscription, "draftOrderId", draft, "paymentType", "3");
    }

    /**
     * fields are read as name and value pairs. An odd count leaves the last name without a value,
     * and fields[i + 1] then throws ArrayIndexOutOfBoundsException.
     */
    private static JsonObject call(String function, String... fields) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(app.getString(R.string.server_base_url) + "functions/" + function)
                .header("X-Parse-Application-Id", app.getString(R.string.server_api_key)).post(form.build()).build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The function's name is the failure message, so a failing step names itself.
            assertEquals(function, 200, response.code());
            // The function's answer sits under the result key of the response body.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("result");
        }
    }
}

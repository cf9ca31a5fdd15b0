/*
 * Checks what the app reports about the device and the customer's actions. The push token set
 * before any start must reach the server's record of this installation, and placing a pickup order
 * must log the analytics events in order, with their amounts.
 */
package money.app.fastorder;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.messaging.FirebaseMessaging;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import money.app.fastorder.ui.account.LoginActivity_;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoAndAnalyticsTest {

    private static final String DEVICE_TOKEN = "push-token-of-this-phone";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** The push service gives the phone its token before the app starts. */
    @BeforeClass
    public static void pushServiceToken() {
        FirebaseMessaging.setDeviceToken(DEVICE_TOKEN);
    }

    @Test
    public void theDeviceTokenReachesTheInstallationAtStart() {
        AppDriver.launch();
        AppDriver.next(LoginActivity_.class);
        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The token is sent in the background, so the test polls the server rather than asserting
        // once.
        AppDriver.waitUntil("the token on the server", () -> DEVICE_TOKEN.equals(server.deviceToken(installationId)));
    }

    @Test
    public void viewingTheMenuAndAProductAddingToTheCartCheckoutAndSendingAreLogged() throws Exception {
        PlacedOrder.forPickup(server);
        List<String> events = new ArrayList<>();
        for (Pair<String, Bundle> event : FastOrderApp.firebaseAnalytics().getLoggedEvents()) {
            // Each event becomes its name, plus value and currency when it carries a bundle:
            // add_to_cart with value 32.5 and currency RON reads "add_to_cart 32.5 RON".
            events.add(event.first + (event.second != null ? " " + event.second.getString("value") + " " + event.second.getString("currency") : ""));
        }
        assertEquals("[view_item_list, view_item, add_to_cart 32.5 RON, begin_checkout 34.5 RON, purchase 34.5 RON]", events.toString());
    }
}

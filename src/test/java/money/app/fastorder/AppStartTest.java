/*
 * Checks where the launcher leads. A first start registers a customer with the server rule's
 * server and lands on login; once the login prompt is turned off, a new launch lands on the main
 * screen.
 */
package money.app.fastorder;

import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.home.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void firstStartRegistersACustomerAndShowsLoginThenASignedInStartShowsMain() {
        AppDriver.launch();
        AppDriver.next(LoginActivity_.class);
        SharedPrefsManager prefs = new SharedPrefsManager(RuntimeEnvironment.getApplication());
        assertNotNull("a customer registered with the server", prefs.getCurrentUserId());

        // Clearing the prompt flag is what makes the second launch skip login.
        prefs.setShouldPromptLogin(false);
        AppDriver.launch();
        AppDriver.next(MainActivity_.class);
    }
}

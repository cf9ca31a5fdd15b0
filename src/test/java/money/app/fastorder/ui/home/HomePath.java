/*
 * Test helpers that drive the app, under Robolectric, from launch to the home screen's order-type
 * tabs. deviceAt grants fine location and feeds one GPS fix to the application's shadowed
 * LocationManager. main launches the app, skips sign-in with the later button and returns the
 * MainActivity once its tab strip has three tabs. tab and pickupList both take that MainActivity:
 * tab selects a tab and waits for its child screen, and pickupList builds on tab to wait for the
 * pickup venue list.
 */
package money.app.fastorder.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;

import money.app.fastorder.AppDriver;
import money.app.fastorder.R;
import money.app.fastorder.ui.account.LoginActivity_;

/** The way to the home screen's tabs: the app started from the launcher, signing in left for later. */
public final class HomePath {

    /**
     * Positions in the order-type TabLayout, matching the three tabs that main waits for.
     */
    public static final int DELIVERY = 0, PICKUP = 1, AT_THE_TABLE = 2;

    /**
     * Only static helpers, so no instances.
     */
    private HomePath() {
    }

    /** The phone stands here, with the location permission granted. */
    public static void deviceAt(double latitude, double longitude) {
        // The permission is granted on the shadow application, so location code in the app is not
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamps the fix with the current time instead of leaving it at zero.
        location.setTime(System.currentTimeMillis());
        // The fix goes through the shadow of the same LocationManager that locationManager
        // returns.
        shadowOf(locationManager()).simulateLocation(location);
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns only after the tab strip exists and holds exactly three tabs, so tab can select any
     * of DELIVERY, PICKUP or AT_THE_TABLE right away.
     */
    public static MainActivity main() {
        AppDriver.launch();
        AppDriver.next(LoginActivity_.class).findViewById(R.id.btn_later).performClick();
        MainActivity main = AppDriver.next(MainActivity_.class);
        AppDriver.waitUntil("the order-type tabs", () -> main.findViewById(R.id.tab_order_type) != null
                && ((TabLayout) main.findViewById(R.id.tab_order_type)).getTabCount() == 3);
        return main;
    }

    /** Taps the order-type tab and gives its screen. */
    public static <T extends Fragment> T tab(MainActivity main, int index, Class<T> screen) {
        ((TabLayout) main.findViewById(R.id.tab_order_type)).getTabAt(index).select();
        // The home screen is the fragment in the main container, and each tab's screen is a child
        // fragment inside it.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container_main_screen);
        // The lookup runs inside the condition because the child fragment is swapped in after the
        // tab is selected, so a lookup done earlier would see the previous screen.
        AppDriver.waitUntil(screen.getSimpleName(), () -> screen.isInstance(home.getChildFragmentManager().findFragmentById(R.id.child_fragment_container)));
        // This lookup comes after the wait has seen an instance of screen, so the cast matches the
        // requested class.
        return screen.cast(home.getChildFragmentManager().findFragmentById(R.id.child_fragment_container));
    }

    /** The pickup tab once it lists this many venues. */
    public static RecyclerView pickupList(MainActivity main, int venues) {
        // The returned fragment is not needed; only the wait for the pickup screen matters here.
        tab(main, PICKUP, FragmentHomePickup.class);
        RecyclerView list = main.findViewById(R.id.rv_nearby_venues);
        // Both the adapter count and the laid-out child count must equal venues, so callers can
        // use getChildAt at once: pickupList(main, 2) returns only when two rows exist as views.
        AppDriver.waitUntil(venues + " venues listed", () -> list.isShown() && list.getAdapter() != null
                && list.getAdapter().getItemCount() == venues && list.getChildCount() == venues);
        return list;
    }
}

/*
 * Drives the main screen's tabs under Robolectric against the rule's server. HomePath.deviceAt
 * places the device, and AppDriver.visibleTexts reads what is shown. The pickup tests cover the
 * venue list and the map's markers, a single venue's card, and the warnings for a denied
 * permission, location turned off and no network, each cleared by its retry. The delivery, QR
 * scanning and promo banner tests follow the same pattern: an action, a wait for the screen it
 * leads to, then the asserts. Helpers at the end scan a code, choose a saved address, tap a
 * warning's action, get the map and read a list's venue names.
 */
package money.app.fastorder.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import money.app.fastorder.AppDriver;
import money.app.fastorder.PlacedOrder;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.checkout.deliveryAddress.ActivityChooseDeliveryAddress;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home jobs: pickup, delivery, dine-in and the promo banners, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void pickupShowsTheVenuesNearOnTheMapAndInTheListAndAMarkersSheetOpensTheMenu() {
        // At this spot two venues are near, and pickupList is given that count of two.
        HomePath.deviceAt(46.7712, 23.5897);
        MainActivity main = HomePath.main();
        RecyclerView list = HomePath.pickupList(main, 2);
        assertEquals(Arrays.asList("Bistro Central", "Pizza Napoli"), names(list));
        assertTrue(AppDriver.visibleTexts(main).containsAll(Arrays.asList("2 nearby restaurants", "2 min", "7 min")));
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick(); // a row awaiting its next layout has no venue: the tap does nothing

        GoogleMap map = map(main);
        // Markers appear only after the map is ready, so their count is awaited.
        AppDriver.waitUntil("a marker for each venue", () -> map.getMarkers().size() == 2);
        Marker napoli = map.getMarkers().get(1);
        assertEquals("Pizza Napoli", napoli.getTitle());
        // Clicking a marker opens that venue's sheet as a dialog.
        map.clickMarker(napoli);
        AppDriver.waitUntil("the venue's sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("Pizza Napoli", "Wood-fired pizza")));
        sheet.findViewById(R.id.btn_call_restaurant).performClick();
        // Each started intent is taken off Robolectric's queue when read, so the next read sees
        // only the directions intent.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+40264000202", call.getDataString());
        sheet.findViewById(R.id.btn_directions).performClick();
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=46.769,23.583", directions.getDataString());

        // The sheet's subscribe button opens the venue's menu for pickup.
        sheet.findViewById(R.id.btn_subscribe_venue).performClick();
        RestaurantMenuActivity_ menu = AppDriver.next(RestaurantMenuActivity_.class);
        AppDriver.waitUntil("Pizza Napoli's menu for pickup", () -> AppDriver.visibleTexts(menu)
                .containsAll(Arrays.asList("Pizza Napoli", "Order for pickup", "Margherita")));
    }

    @Test
    public void pickupWithOneVenueNearShowsItsCardWhoseButtonOpensTheMenu() {
        // At this spot only one venue is near, so a card is shown in place of the list.
        HomePath.deviceAt(44.4390, 26.0960);
        MainActivity main = HomePath.main();
        HomePath.tab(main, HomePath.PICKUP, FragmentHomePickup.class);
        View card = main.findViewById(R.id.view_single_merchant);
        AppDriver.waitUntil("the single venue's card", card::isShown);
        assertTrue(AppDriver.visibleTexts(card).containsAll(Arrays.asList("Cafe Nord", "Calea Victoriei 20, Bucuresti", "Order for pickup")));
        assertFalse(main.findViewById(R.id.rv_nearby_venues).isShown());
        card.findViewById(R.id.btn_subscribe_venue).performClick();
        RestaurantMenuActivity_ menu = AppDriver.next(RestaurantMenuActivity_.class);
        AppDriver.waitUntil("Cafe Nord's menu", () -> AppDriver.visibleTexts(menu).containsAll(Arrays.asList("Cafe Nord", "Espresso")));
    }

    @Test
    public void pickupWithoutThePermissionWarnsAndItsRetryAsksForIt() {
        HomePath.deviceAt(46.7712, 23.5897);
        // The permission is denied before main starts, so pickup's first attempt shows the
        // permission warning.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = HomePath.main();
        HomePath.tab(main, HomePath.PICKUP, FragmentHomePickup.class);
        retry(main, R.string.warning_no_location_permissions_content);
        // The retry asks for the permission. The requested array is read so that exactly those
        // permissions can be granted.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is delivered by hand with the request's own code, along with a grant for each
        // entry.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        HomePath.pickupList(main, 2);
    }

    @Test
    public void pickupWithLocationOffThenWithoutANetworkWarnsUntilEachIsBack() {
        HomePath.deviceAt(46.7712, 23.5897);
        MainActivity main = HomePath.main();
        // Both providers are off and there is no network, so two warnings must be cleared in turn.
        shadowOf(HomePath.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(HomePath.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        HomePath.tab(main, HomePath.PICKUP, FragmentHomePickup.class);
        // retry waits for a warning and then taps its action. With GPS still off the tap brings
        // the location warning back, and the next retry waits for it again.
        retry(main, R.string.warning_no_location_content);
        shadowOf(HomePath.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, the location check passes and the missing network is the next warning.
        retry(main, R.string.warning_no_location_content);
        retry(main, R.string.warning_no_network_content);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network warning shows again from the last tap. This tap comes with the network back,
        // so it loads the list.
        retry(main, R.string.warning_no_network_content);
        HomePath.pickupList(main, 2);
    }

    @Test
    public void pickupLeftBeforeALocationFixStopsAskingForIt() {
        // No device location is set here, so no fix arrives and the location request stays open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = HomePath.main();
        HomePath.tab(main, HomePath.PICKUP, FragmentHomePickup.class);
        AppDriver.waitUntil("the location asked for", () -> !shadowOf(HomePath.locationManager()).getLocationUpdateListeners().isEmpty());
        // Leaving the pickup tab removes its location listener while the request is still open.
        HomePath.tab(main, HomePath.AT_THE_TABLE, FragmentHomeDineIn.class);
        assertTrue(shadowOf(HomePath.locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void deliveryShowsTheVenuesThatDeliverToTheChosenAddressAndOpensTheMenuForIt() throws Exception {
        MainActivity main = HomePath.main();
        FragmentHomeDelivery delivery = HomePath.tab(main, HomePath.DELIVERY, FragmentHomeDelivery.class);
        // Two saved addresses: the first is close to both venues, the second about 0.03 degrees of
        // latitude, roughly 3 km, to the north, where only one venue delivers.
        delivery.mAccountManager.saveAddress(address("Piata Unirii 3", 46.7705, 23.5890));
        delivery.mAccountManager.saveAddress(address("Strada Fabricii 1", 46.8000, 23.5900));
        View setAddress = main.findViewById(R.id.btn_set_delivery_address);
        AppDriver.waitUntil("the prompt to set an address", setAddress::isShown);

        setAddress.performClick();
        chooseAddress(main, "Piata Unirii 3");
        RecyclerView list = main.findViewById(R.id.rv_nearby_venues);
        // Both venues deliver to the first address.
        AppDriver.waitUntil("the venues delivering there", () -> list.isShown() && list.getChildCount() == 2);
        assertEquals(Arrays.asList("Bistro Central", "Pizza Napoli"), names(list));

        // Switching away and back shows that the chosen address and its venues are kept.
        HomePath.tab(main, HomePath.AT_THE_TABLE, FragmentHomeDineIn.class);
        HomePath.tab(main, HomePath.DELIVERY, FragmentHomeDelivery.class);
        AppDriver.waitUntil("the saved address and its venues", () -> AppDriver.visibleTexts(main).containsAll(
                Arrays.asList("Piata Unirii 3", "Bistro Central", "Pizza Napoli")));

        main.findViewById(R.id.container_delivery_address).performClick();
        Address chosen = chooseAddress(main, "Strada Fabricii 1");
        View card = main.findViewById(R.id.view_single_merchant);
        AppDriver.waitUntil("the one venue delivering there", () -> card.isShown()
                && AppDriver.visibleTexts(main).containsAll(Arrays.asList("Strada Fabricii 1", "Bistro Central", "Order for delivery")));
        assertFalse(main.findViewById(R.id.rv_nearby_venues).isShown());

        card.findViewById(R.id.btn_subscribe_venue).performClick();
        RestaurantMenuActivity_ menu = AppDriver.next(RestaurantMenuActivity_.class);
        // The menu is opened with the chosen address, matched by id.
        assertEquals(chosen.getId(), ((Address) menu.getIntent().getSerializableExtra("extraAddress")).getId());
        AppDriver.waitUntil("Bistro Central's menu for delivery", () -> AppDriver.visibleTexts(menu)
                .containsAll(Arrays.asList("Bistro Central", "Order for delivery", "Classic burger")));
    }

    @Test
    public void scanningATablesQrCodeOpensThatVenuesMenuForTheTable() throws Exception {
        RestaurantMenuActivity_ menu = scan("fastorder-table:bistro:7");
        AppDriver.waitUntil("Bistro Central's menu for table 7", () -> AppDriver.visibleTexts(menu)
                .containsAll(Arrays.asList("Bistro Central", "Table 7", "Classic burger")));
    }

    @Test
    public void aCodeOfNoTableShowsTheMenusErrorWhoseRetryAsksAgain() throws Exception {
        RestaurantMenuActivity_ menu = scan("fastorder-table:bistro:99");
        // The error text is read from resources, so the match follows the app's strings.
        String error = menu.getString(R.string.error_message_loading_menu);
        AppDriver.waitUntil("the menu's error", () -> AppDriver.visibleTexts(menu).contains(error));
        // The navigate item counts as handled, but with no venue loaded it starts nothing.
        assertTrue("no venue to navigate to", shadowOf(menu).clickMenuItem(R.id.navigate));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        menu.findViewById(R.id.btn_warning_action).performClick();
        // The retry clears the error at once. The wait then sees it again, since the table still
        // does not exist.
        assertFalse(AppDriver.visibleTexts(menu).contains(error));
        AppDriver.waitUntil("the error again", () -> AppDriver.visibleTexts(menu).contains(error));
    }

    @Test
    public void theHomeFeedsPromoBannersShow() {
        HomePath.deviceAt(46.7712, 23.5897);
        MainActivity main = HomePath.main();
        HomePath.pickupList(main, 2);
        ViewGroup carousel = main.findViewById(R.id.img_carousel);
        assertTrue(carousel.isShown());
        assertEquals("the feed's one banner", 1, carousel.getChildCount());
        // The banner's image loads after its view is added, so its drawable is awaited.
        AppDriver.waitUntil("the banner's image", () -> ((ImageView) carousel.getChildAt(0)).getDrawable() != null);
    }

    /** From the dine-in tab, the scanner's camera sees a QR code with this text: the menu opens. */
    private static RestaurantMenuActivity_ scan(String text) throws Exception {
        MainActivity main = HomePath.main();
        HomePath.tab(main, HomePath.AT_THE_TABLE, FragmentHomeDineIn.class);
        // The camera permission is granted so that the scan button opens the scanner without
        // asking.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btn_scan_qr).performClick();
        QrScannerActivity scanner = AppDriver.next(QrScannerActivity.class);
        // A null frame is a camera frame with no code in it.
        PlacedOrder.cameraSees(scanner, null);
        assertFalse("a frame without a code is passed over", scanner.isFinishing());
        PlacedOrder.cameraSees(scanner, text);
        // The scanner's result is handed to main by hand, and main then opens the menu.
        AppDriver.returnResult(main, scanner);
        return AppDriver.next(RestaurantMenuActivity_.class);
    }

    private static Address address(String lineOne, double latitude, double longitude) {
        Address address = new Address();
        address.setAddressLineOne(lineOne);
        address.setAddressLineTwo("Ap. 1");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** In the address chooser the home screen opened, taps the address with this first line. */
    private static Address chooseAddress(MainActivity main, String lineOne) {
        ActivityChooseDeliveryAddress chooser = AppDriver.next(ActivityChooseDeliveryAddress.class);
        ViewGroup rows = chooser.findViewById(R.id.lst_addresses);
        // Both saved addresses must be listed before the rows are searched.
        AppDriver.waitUntil("the saved addresses", () -> rows.isShown() && rows.getChildCount() == 2);
        // Every row whose texts contain the line is clicked, and with distinct first lines that is
        // a single row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.visibleTexts(rows.getChildAt(i)).contains(lineOne)) {
                rows.getChildAt(i).performClick();
            }
        }
        // The chooser's result intent is read before the result is returned to main.
        Address chosen = (Address) shadowOf(chooser).getResultIntent().getSerializableExtra("chosenAddress");
        AppDriver.returnResult(main, chooser);
        return chosen;
    }

    /** Waits for the warning with this message and taps its action. */
    private static void retry(MainActivity main, int message) {
        String text = main.getString(message);
        AppDriver.waitUntil("the warning: " + text, () -> AppDriver.visibleTexts(main).contains(text));
        main.findViewById(R.id.btn_warning_action).performClick();
    }

    private static GoogleMap map(MainActivity main) {
        // A one-element array lets the callback store the map for the wait below.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.venues_map)).getMapAsync(googleMap -> map[0] = googleMap);
        AppDriver.waitUntil("the map", () -> map[0] != null);
        return map[0];
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only children that are laid out are read, in their on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }
}

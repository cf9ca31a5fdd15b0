package money.app.fastorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Camera;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.cart.CartActivity_;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity_;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;

/**
 * Places an order the way a person does (the orders' jobs start from one): a verified customer on
 * the main screen, a venue's menu, a classic burger into the cart, checkout, paying in person,
 * sending; the main screen then shows the current order.
 */
public final class PlacedOrder {

    public static final String PHONE = "+40722000111";

    private PlacedOrder() {
    }

    /** A first start signs in by phone (the app's AccountManager and the server's SMS code), then the main screen. */
    public static MainActivity_ signedIn(StandInServerRule server) throws Exception {
        AppDriver.launch();
        AppDriver.next(LoginActivity_.class);
        AccountManager accounts = new FastOrderApp.GlobalEventBusReceiver().mAccountManager;
        Account account = new Account();
        account.setPhoneNumber(PHONE);
        accounts.login(account);
        accounts.verifyAuthPin(server.lastSmsCode(PHONE));
        new SharedPrefsManager(RuntimeEnvironment.getApplication()).setShouldPromptLogin(false);
        AppDriver.launch();
        MainActivity_ main = AppDriver.next(MainActivity_.class);
        AppDriver.waitUntil("home", () -> main.findViewById(R.id.tab_order_type) != null);
        return main;
    }

    /** At table 5 of Bistro Central, by its QR code; returns the main screen showing the table. */
    public static MainActivity_ atTheTable(StandInServerRule server) throws Exception {
        MainActivity_ main = signedIn(server);
        TabLayout tabs = main.findViewById(R.id.tab_order_type);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btn_scan_qr).performClick();
        QrScannerActivity scanner = AppDriver.next(QrScannerActivity.class);
        cameraSees(scanner, "fastorder-table:bistro:5");
        AppDriver.returnResult(main, scanner);
        return order(AppDriver.next(RestaurantMenuActivity_.class), false);
    }

    /** For pickup at Bistro Central, the nearest venue: the device stands there. */
    public static MainActivity_ forPickup(StandInServerRule server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(46.7701);
        here.setLongitude(23.5901);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        MainActivity_ main = signedIn(server);
        ((TabLayout) main.findViewById(R.id.tab_order_type)).getTabAt(1).select();
        CheckoutPath.tap(main, "Bistro Central");
        return order(AppDriver.next(RestaurantMenuActivity_.class), true);
    }

    /** At a table checkout sends at once: the bill comes later; else the customer pays in person, by cash. */
    private static MainActivity_ order(RestaurantMenuActivity_ menu, boolean payInPerson) {
        CartActivity_ cart = CheckoutPath.cart(menu, "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        cart.findViewById(R.id.btnSendOrder).performClick();
        OrderCheckoutActivity_ checkout = AppDriver.next(OrderCheckoutActivity_.class);
        if (payInPerson) {
            AppDriver.waitUntil("the payment methods", () -> checkout.findViewById(R.id.option_pay_cash) != null
                    && checkout.findViewById(R.id.option_pay_cash).isShown());
            checkout.findViewById(R.id.option_pay_cash).performClick();
            checkout.findViewById(R.id.btn_make_payment).performClick();
        }
        AppDriver.next(SendOrderActivity_.class);
        MainActivity_ main = AppDriver.next(MainActivity_.class);
        // The order's screen syncs it as it resumes; a sync still under way would draw it again later.
        AppDriver.waitUntil("the current order, synced", () -> main.findViewById(R.id.mSwipeRefreshContainer) != null
                && !((SwipeRefreshLayout) main.findViewById(R.id.mSwipeRefreshContainer)).isRefreshing());
        return main;
    }

    /**
     * The scanner's camera hands its preview callback a frame, NV21 at the camera's preview size, of
     * a QR code with this text (none for null): the code's luminance is the Y plane.
     */
    public static void cameraSees(QrScannerActivity scanner, String text) throws WriterException {
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = text == null ? new BitMatrix(size.width, size.height)
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}

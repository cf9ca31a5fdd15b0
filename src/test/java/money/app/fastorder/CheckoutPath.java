package money.app.fastorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.cart.CartActivity_;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;

/**
 * The way to a venue's cart for delivery, as a person goes: a first start, a saved delivery address
 * (through the app's AccountManager), the home screen's delivery venues, a venue's menu, products
 * into the cart.
 */
public final class CheckoutPath {

    /** A phone's screen tall enough to list the venues without scrolling: @Config(qualifiers = SCREEN). */
    public static final String SCREEN = "w360dp-h800dp";

    private CheckoutPath() {
    }

    /** A first start with a delivery address in Cluj saved and chosen, then the main screen. */
    public static MainActivity_ main() throws Exception {
        AppDriver.launch();
        LoginActivity_ login = AppDriver.next(LoginActivity_.class);
        AccountManager accounts = new FastOrderApp.GlobalEventBusReceiver().mAccountManager;
        Address address = accounts.saveAddress(new Address(null, "Strada Napoca 2", "Ap. 3", 46.7705, 23.5905, true));
        new SharedPrefsManager(RuntimeEnvironment.getApplication()).setSelectedDeliveryAddressId(address.getId());
        login.findViewById(R.id.btn_later).performClick();
        return AppDriver.next(MainActivity_.class);
    }

    /** From the main screen's delivery venues, that venue's menu (a closed one's too: its dialog offers it). */
    public static RestaurantMenuActivity_ menu(MainActivity_ main, String venue) {
        tap(main, venue);
        Dialog closed = ShadowDialog.getLatestDialog();
        if (closed != null && closed.isShowing()) closed.findViewById(android.R.id.button1).performClick();
        RestaurantMenuActivity_ menu = AppDriver.next(RestaurantMenuActivity_.class);
        AppDriver.waitUntil("the menu", () -> menu.findViewById(R.id.container_venue_content).isShown());
        return menu;
    }

    /** Adds one of each product to the cart from the menu, then opens the cart. */
    public static CartActivity_ cart(RestaurantMenuActivity_ menu, String... products) {
        for (String product : products) {
            tap(menu, product);
            ProductDisplayActivity_ display = AppDriver.next(ProductDisplayActivity_.class);
            AppDriver.waitUntil("the product", () -> display.findViewById(R.id.btn_action).isEnabled());
            display.findViewById(R.id.btn_action).performClick();
            back(menu, display);
        }
        AppDriver.waitUntil("the cart's badge", () -> menu.findViewById(R.id.txt_count_badge).isShown());
        menu.findViewById(R.id.btn_cart).performClick();
        return AppDriver.next(CartActivity_.class);
    }

    /** Taps the row (the nearest clickable view) that shows this text. */
    public static void tap(Activity activity, String text) {
        AppDriver.waitUntil("\"" + text + "\" on screen", () -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A screen has finished: the one below gets its result, if it asked for one, and comes back. */
    public static void back(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view shows, joined by spaces (a price: "RON 41 50"). */
    public static String shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view.isShown() ? String.join(" ", texts(view, new ArrayList<>())) : "";
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}

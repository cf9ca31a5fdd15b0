package money.app.fastorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Address;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.cart.CartActivity_;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_;
import money.app.fastorder.ui.payment.AddCardActivity;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity_;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_;

/**
 * The way to a venue's cart for delivery, as a person goes: a first start, a saved delivery address
 * (through the app's AccountManager), the home screen's delivery venues, a venue's menu, products
 * into the cart; and on from there: checkout's payment step, a card added and an order paid on the
 * payment provider's page.
 */
public final class CheckoutPath {

    /** A phone's screen tall enough to list the venues without scrolling: @Config(qualifiers = SCREEN). */
    public static final String SCREEN = "w360dp-h800dp";
    public static final String PHONE = "+40722000999";

    private CheckoutPath() {
    }

    /** A first start with a delivery address in Cluj saved and chosen, then the main screen. */
    public static MainActivity_ main() throws Exception {
        return main(null);
    }

    /**
     * The same, signed in first with the phone number {@link #PHONE} verified by its SMS code (the
     * app's AccountManager and the server's code).
     */
    public static MainActivity_ signedIn(StandInServerRule server) throws Exception {
        return main(server);
    }

    private static MainActivity_ main(StandInServerRule server) throws Exception {
        AppDriver.launch();
        LoginActivity_ login = AppDriver.next(LoginActivity_.class);
        AccountManager accounts = new FastOrderApp.GlobalEventBusReceiver().mAccountManager;
        if (server != null) {
            Account account = new Account();
            account.setPhoneNumber(PHONE);
            accounts.login(account);
            accounts.verifyAuthPin(server.lastSmsCode(PHONE));
        }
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
        // Each product goes into the cart in the background: the badge counts them all once the last is saved.
        AppDriver.waitUntil("the cart's badge", () -> shown(menu, R.id.txt_count_badge).equals(String.valueOf(products.length)));
        menu.findViewById(R.id.btn_cart).performClick();
        return AppDriver.next(CartActivity_.class);
    }

    /** Signed in, two burgers of Bistro Central for delivery, and the checkout's address chosen. */
    public static OrderCheckoutActivity_ addressStep(StandInServerRule server) throws Exception {
        CartActivity_ cart = cart(menu(signedIn(server), "Bistro Central"), "Classic burger", "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.btnSendOrder).isShown());
        cart.findViewById(R.id.btnSendOrder).performClick();
        OrderCheckoutActivity_ checkout = AppDriver.next(OrderCheckoutActivity_.class);
        tap(checkout, "Strada Napoca 2");
        return checkout;
    }

    /** The same checkout at its payment step. */
    public static OrderCheckoutActivity_ paymentStep(StandInServerRule server) throws Exception {
        OrderCheckoutActivity_ checkout = addressStep(server);
        checkout.findViewById(R.id.btn_make_payment).performClick();
        AppDriver.waitUntil("the online payment's cards", () -> checkout.findViewById(R.id.mBtnAddCard) != null
                && checkout.findViewById(R.id.mBtnAddCard).isShown() && !checkout.findViewById(R.id.mContainerLoadingSpinner).isShown());
        return checkout;
    }

    /** From the payment step, a card added on the provider's page, then listed. */
    public static OrderCheckoutActivity_ addCard(OrderCheckoutActivity_ checkout) throws IOException {
        checkout.findViewById(R.id.mBtnAddCard).performClick();
        AddCardActivity addCard = AppDriver.next(AddCardActivity.class);
        follow(addCard.findViewById(R.id.web_payment), "pay");
        back(checkout, addCard);
        AppDriver.waitUntil("the card", () -> find(checkout.getWindow().getDecorView(), "VISA") != null);
        return checkout;
    }

    /** Pays with the listed card on the provider's page: the order is sent, and the main screen shows it. */
    public static MainActivity_ payOnline(OrderCheckoutActivity_ checkout) throws IOException {
        tap(checkout, "VISA");
        checkout.findViewById(R.id.btn_make_payment).performClick();
        ProcessTransactionActivity payment = AppDriver.next(ProcessTransactionActivity.class);
        follow(payment.findViewById(R.id.web_payment), "pay");
        AppDriver.next(SendOrderActivity_.class);
        MainActivity_ main = AppDriver.next(MainActivity_.class);
        AppDriver.waitUntil("the current order", () -> AppDriver.visibleTexts(main).contains("Order placed"));
        return main;
    }

    /**
     * A browser on the provider's page that this WebView was given: follows the page's link ("pay"
     * or "cancel") and each redirect, handing every address to the screen's WebViewClient as a
     * WebView does. Returns the page's text.
     */
    public static String follow(WebView web, String link) throws IOException {
        AppDriver.waitUntil("the provider's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String page = read((HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection());
        Matcher href = Pattern.compile("<a id=\"" + link + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(link + " on the page", href.find());
        String address = href.group(1);
        while (address != null && !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, address)) {
            HttpURLConnection next = (HttpURLConnection) new URL(address).openConnection();
            next.setInstanceFollowRedirects(false);
            address = next.getHeaderField("Location");
            read(next);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
        AppDriver.returnResult(caller, finished);
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view shows, joined by spaces (a price: "RON 41 50"). */
    public static String shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return String.join(" ", AppDriver.visibleTexts(view));
    }
}

/*
 * Robolectric tests of the menu flows, each starting from bistroMenu: the first pickup venue of
 * two is opened at a fixed device location. Products are opened from the menu by name, and their
 * results are returned to the menu. The cart is read back through the menu's cart view model for
 * the subscription's venue. The tests cover the category tabs, the badge, navigation and the leave
 * question; a configurable product built step by step; and a cart item edited and saved back.
 */
package money.app.fastorder.ui.subscribed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import money.app.fastorder.AppDriver;
import money.app.fastorder.CheckoutPath;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.data.model.order.OrderItem;
import money.app.fastorder.ui.cart.CartActivity_;
import money.app.fastorder.ui.home.HomePath;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The menu jobs: a venue's menu, a configurable product, a cart item changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MenuJobsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theMenuShowsItsCategoriesAProductGoesIntoTheCartAndLeavingAsksFirst() {
        RestaurantMenuActivity_ menu = bistroMenu();
        TabLayout tabs = menu.findViewById(R.id.tabLayout);
        // The bistro menu has two categories, Mains then Drinks.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Mains", tabs.getTabAt(0).getText().toString());
        assertEquals("Drinks", tabs.getTabAt(1).getText().toString());
        // The Drinks tab is selected before Lemonade is tapped.
        tabs.getTabAt(1).select();

        ProductDisplayActivity_ product = open(menu, "Lemonade");
        AppDriver.waitUntil("the product's page", () -> AppDriver.visibleTexts(product).containsAll(Arrays.asList("Lemonade", "400 ml", "Quantity: 1")));
        // The quantity starts at 1, so one tap on add gives 2.
        product.findViewById(R.id.btn_add_count).performClick();
        assertTrue(AppDriver.visibleTexts(product).contains("Quantity: 2"));
        product.findViewById(R.id.btn_action).performClick();
        // Hands the product activity's result back to the menu so the item reaches the cart.
        AppDriver.returnResult(menu, product);
        // The badge counts quantity: one product with quantity 2 shows "2".
        AppDriver.waitUntil("the cart's badge", () -> menu.mTxtCountBadge.isShown() && menu.mTxtCountBadge.getText().toString().equals("2"));

        assertTrue(shadowOf(menu).clickMenuItem(R.id.navigate));
        Intent navigate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The navigate item starts a VIEW intent whose data is this maps URL.
        assertEquals("http://maps.google.com/maps?daddr=46.77,23.59", navigate.getDataString());

        // With a cart, Back asks first; the positive button keeps the menu open.
        menu.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("the question answered", () -> !ask.isShowing());
        assertFalse("staying keeps the menu", menu.isFinishing());
        // The second Back is answered with the negative button, which leaves the menu. The cart
        // for this venue is then empty, with a count of 0.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.waitUntil("the menu left", menu::isFinishing);
        assertEquals(0, menu.mCartOrderViewModel.getCartOrderItemsCount(menu.mViewModel.getSubscription().getVenue()));
    }

    @Test
    public void aConfigurableProductIsChosenStepByStepWithinEachStepsLimitsAndReachesTheCartAsConfigured() {
        RestaurantMenuActivity_ menu = bistroMenu();
        ProductDisplayActivity_ product = open(menu, "Build your bowl");
        View action = product.findViewById(R.id.btn_action);
        AppDriver.waitUntil("the product's page", () -> AppDriver.visibleTexts(product).contains("Build your bowl"));
        // The first click on the action button opens the first step, where the base must be
        // chosen.
        action.performClick();
        AppDriver.waitUntil("the first step", () -> AppDriver.visibleTexts(product).containsAll(Arrays.asList("Base", "Choose 1")));
        // Base allows exactly one choice, so the action button stays disabled until one is made.
        assertFalse("no base chosen yet", action.isEnabled());
        CheckoutPath.tap(product, "Rice");
        assertTrue(action.isEnabled());
        // Tapping Quinoa after Rice replaces it, as the summary later lists Quinoa only.
        CheckoutPath.tap(product, "Quinoa");
        action.performClick();
        AppDriver.waitUntil("the second step", () -> AppDriver.visibleTexts(product).containsAll(Arrays.asList("Toppings", "Optional: choose up to 2")));
        CheckoutPath.tap(product, "Avocado");
        CheckoutPath.tap(product, "Egg");
        // The third topping goes over the limit of two, and the summary lists only "Avocado, Egg".
        CheckoutPath.tap(product, "Tofu");
        action.performClick();
        // The total, 37.50, is shown as "37" and "50".
        AppDriver.waitUntil("the summary", () -> AppDriver.visibleTexts(product).containsAll(Arrays.asList("Quinoa", "Avocado, Egg", "37", "50", "Add to cart")));
        action.performClick();
        AppDriver.returnResult(menu, product);
        AppDriver.waitUntil("the cart's badge", () -> menu.mTxtCountBadge.isShown() && menu.mTxtCountBadge.getText().toString().equals("1"));

        OrderItem bowl = cartItems(menu).get(0);
        // The stored item carries the same 37.5 that the summary showed.
        assertEquals(37.5f, bowl.getPrice(), 0.001f);
        menu.findViewById(R.id.btn_cart).performClick();
        Activity cart = AppDriver.next(CartActivity_.class);
        AppDriver.waitUntil("the bowl priced by the server", () -> AppDriver.visibleTexts(cart).containsAll(Arrays.asList("Build your bowl", "37", "50")));
    }

    @Test
    public void aCartItemOpenedFromTheCartIsChangedAndSavedBack() {
        RestaurantMenuActivity_ menu = bistroMenu();
        ProductDisplayActivity_ product = open(menu, "Classic burger");
        AppDriver.waitUntil("the product's page", () -> AppDriver.visibleTexts(product).contains("Classic burger"));
        product.findViewById(R.id.btn_action).performClick();
        AppDriver.returnResult(menu, product);
        // Only the badge being shown is awaited here; its count is not checked.
        AppDriver.waitUntil("the cart's badge", () -> menu.mTxtCountBadge.isShown());

        menu.findViewById(R.id.btn_cart).performClick();
        Activity cart = AppDriver.next(CartActivity_.class);
        AppDriver.waitUntil("the burger in the cart", () -> AppDriver.visibleTexts(cart).contains("Classic burger"));
        // Tapping the item in the cart opens the product page in edit mode, labelled "Save
        // changes".
        CheckoutPath.tap(cart, "Classic burger");
        ProductDisplayActivity_ edit = AppDriver.next(ProductDisplayActivity_.class);
        AppDriver.waitUntil("the cart item's page", () -> AppDriver.visibleTexts(edit).containsAll(Arrays.asList("Classic burger", "Save changes")));
        // One tap on add raises the count from 1 to 2.
        edit.findViewById(R.id.btn_add_count).performClick();
        ((EditText) edit.findViewById(R.id.edt_instructions)).setText("no pickles");
        edit.findViewById(R.id.btn_action).performClick();
        // Saving finishes the edit activity; the cart item then holds count 2 and the notes.
        AppDriver.waitUntil("the item saved", edit::isFinishing);

        OrderItem burger = cartItems(menu).get(0);
        assertEquals(2, burger.getCount());
        assertEquals("no pickles", burger.getNotes());
    }

    /**
     * Reads the cart for the venue of the menu's subscription, the same cart the badge reflects.
     */
    private List<OrderItem> cartItems(RestaurantMenuActivity_ menu) {
        return menu.mCartOrderViewModel.getCartOrder(menu.mViewModel.getSubscription().getVenue()).getOrderItems();
    }

    /** Bistro Central's menu for pickup, opened from the home screen's list. */
    private static RestaurantMenuActivity_ bistroMenu() {
        // Sets the device location before main is called, since the pickup list is awaited right
        // after.
        HomePath.deviceAt(46.7712, 23.5897);
        MainActivity main = HomePath.main();
        // Waits for two venues, then opens the first row.
        HomePath.pickupList(main, 2).getChildAt(0).performClick();
        RestaurantMenuActivity_ menu = AppDriver.next(RestaurantMenuActivity_.class);
        // It stands above the main screen, so Back closes it.
        shadowOf(menu).setIsTaskRoot(false);
        // Waits for the venue content before any tab or product is touched.
        AppDriver.waitUntil("the menu", () -> menu.mContainerVenueContent.isShown());
        return menu;
    }

    /**
     * Taps the product by its name and takes the product activity that opens.
     */
    private static ProductDisplayActivity_ open(RestaurantMenuActivity_ menu, String productName) {
        CheckoutPath.tap(menu, productName);
        return AppDriver.next(ProductDisplayActivity_.class);
    }
}

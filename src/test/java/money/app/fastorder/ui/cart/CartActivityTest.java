package money.app.fastorder.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import money.app.fastorder.AppDriver;
import money.app.fastorder.CheckoutPath;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CheckoutPath.SCREEN)
public class CartActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theCartShowsTheServersPricesAgainAfterAChangeOrARemovalAndWarnsBelowTheDeliveryMinimum() throws Exception {
        CartActivity_ cart = CheckoutPath.cart(CheckoutPath.menu(CheckoutPath.main(), "Bistro Central"), "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        assertEquals("1x", CheckoutPath.shown(cart, R.id.txt_item_count));
        // 32.50 of items, 2.00 packaging and 7.00 delivery: below the venue's 40.00 minimum
        assertEquals("RON 41 50", CheckoutPath.shown(cart, R.id.wgtPriceTotalSum));
        assertEquals("Minimum order for delivery RON 40 00", CheckoutPath.shown(cart, R.id.containerWarningMinDeliveryOrder));
        assertFalse(cart.findViewById(R.id.btnSendOrder).isShown());

        CheckoutPath.tap(cart, "Classic burger");
        ProductDisplayActivity_ product = AppDriver.next(ProductDisplayActivity_.class);
        AppDriver.waitUntil("the item", () -> product.findViewById(R.id.btn_add_count) != null && product.findViewById(R.id.btn_add_count).isShown());
        product.findViewById(R.id.btn_add_count).performClick();
        product.findViewById(R.id.btn_action).performClick();
        AppDriver.waitUntil("the item to be saved", product::isFinishing);
        CheckoutPath.back(cart, product);
        AppDriver.waitUntil("the new prices", () -> CheckoutPath.shown(cart, R.id.txt_item_count).equals("2x"));
        assertEquals("RON 74 00", CheckoutPath.shown(cart, R.id.wgtPriceTotalSum));
        assertEquals("", CheckoutPath.shown(cart, R.id.containerWarningMinDeliveryOrder));
        assertTrue(cart.findViewById(R.id.btnSendOrder).isShown());

        CheckoutPath.tap(cart, "Delete");
        AppDriver.waitUntil("the empty cart", () -> cart.findViewById(R.id.txtEmptyCart).isShown());
        assertFalse(cart.findViewById(R.id.containerCart).isShown());
    }

    @Test
    public void aClosedVenueShowsThatItIsClosedInsteadOfSend() throws Exception {
        server.setVenueSchedule("bistro", "{}");
        CartActivity_ cart = CheckoutPath.cart(CheckoutPath.menu(CheckoutPath.main(), "Bistro Central"), "Classic burger", "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        assertEquals("Closed", CheckoutPath.shown(cart, R.id.txtRestaurantClosedUntil));
        assertEquals("", CheckoutPath.shown(cart, R.id.containerWarningMinDeliveryOrder));
        assertFalse(cart.findViewById(R.id.btnSendOrder).isShown());
    }
}

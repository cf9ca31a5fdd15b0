/*
 * Drives the cart screen end to end under Robolectric against the rule's server, reaching it
 * through CheckoutPath from the main screen and a venue's menu. Prices, vouchers and the send
 * button's state appear only once the server's answer is drawn. Each test therefore waits with
 * AppDriver.waitUntil for the view that marks that answer before asserting anything. The tests
 * cover repricing after an edit and a delete, the delivery minimum, voucher checks, the login path
 * that turns the send button into checkout, and a venue with no opening hours.
 */
package money.app.fastorder.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import money.app.fastorder.AppDriver;
import money.app.fastorder.CheckoutPath;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.ui.account.AccountSetupActivity_;
import money.app.fastorder.ui.account.LoginActivity_;
import money.app.fastorder.ui.account.SmsAuthActivity_;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CheckoutPath.SCREEN)
public class CartActivityTest {

    /**
     * A fresh server for each test, so that one test's voucher, account or schedule changes do not
     * carry into the next.
     */
    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theCartShowsTheServersPricesAgainAfterAChangeOrARemovalAndWarnsBelowTheDeliveryMinimum() throws Exception {
        // One burger leaves the items below the venue's delivery minimum, which is the case the
        // first asserts check.
        CartActivity_ cart = CheckoutPath.cart(CheckoutPath.menu(CheckoutPath.main(), "Bistro Central"), "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        assertEquals("1x", CheckoutPath.shown(cart, R.id.txt_item_count));
        // 32.50 of items, 2.00 packaging and 7.00 delivery: below the venue's 40.00 minimum
        assertEquals("RON 41 50", CheckoutPath.shown(cart, R.id.wgtPriceTotalSum));
        assertEquals("Minimum order for delivery RON 40 00", CheckoutPath.shown(cart, R.id.containerWarningMinDeliveryOrder));
        assertFalse(cart.findViewById(R.id.btnSendOrder).isShown());

        // Tapping the item's row opens it for editing. Adding one more and saving closes the
        // product screen, and that finish is awaited before the test returns to the cart.
        CheckoutPath.tap(cart, "Classic burger");
        ProductDisplayActivity_ product = AppDriver.next(ProductDisplayActivity_.class);
        AppDriver.waitUntil("the item", () -> product.findViewById(R.id.btn_add_count) != null && product.findViewById(R.id.btn_add_count).isShown());
        product.findViewById(R.id.btn_add_count).performClick();
        product.findViewById(R.id.btn_action).performClick();
        AppDriver.waitUntil("the item to be saved", product::isFinishing);
        CheckoutPath.back(cart, product);
        // The count changing to 2x marks that the cart holds the server's new prices. Asserting
        // the total before this could read the old one.
        AppDriver.waitUntil("the new prices", () -> CheckoutPath.shown(cart, R.id.txt_item_count).equals("2x"));
        // Two burgers come to 65.00 of items, and with the other charges the total is 74.00. That
        // is above the 40.00 minimum, so the warning text is empty and the send button shows.
        assertEquals("RON 74 00", CheckoutPath.shown(cart, R.id.wgtPriceTotalSum));
        assertEquals("", CheckoutPath.shown(cart, R.id.containerWarningMinDeliveryOrder));
        assertTrue(cart.findViewById(R.id.btnSendOrder).isShown());

        // Removing the only item makes the empty-cart view take the place of the cart's contents.
        CheckoutPath.tap(cart, "Delete");
        AppDriver.waitUntil("the empty cart", () -> cart.findViewById(R.id.txtEmptyCart).isShown());
        assertFalse(cart.findViewById(R.id.containerCart).isShown());
    }

    @Test
    public void aVoucherCheckedByTheServerLowersTheTotalAnUnknownOneIsRefusedAndItCanBeRemoved() throws Exception {
        CartActivity_ cart = CheckoutPath.cart(CheckoutPath.menu(CheckoutPath.main(), "Bistro Central"), "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        cart.findViewById(R.id.btnVoucherCode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.edt_voucher_code);
        // The server refuses this unknown code, so the dialog stays open and shows its error.
        code.setText("HELLO10");
        dialog.findViewById(R.id.btn_validate_voucher).performClick();
        AppDriver.waitUntil("the server's answer", () -> dialog.findViewById(R.id.txt_invalid_voucher).isShown());
        assertEquals("This voucher code is not valid.", ((TextView) dialog.findViewById(R.id.txt_invalid_voucher)).getText().toString());

        // Editing the code hides the earlier error before the new code is checked.
        code.setText("WELCOME10");
        assertFalse(dialog.findViewById(R.id.txt_invalid_voucher).isShown());
        dialog.findViewById(R.id.btn_validate_voucher).performClick();
        // Both views are awaited because the cart redraws its contents with the voucher only once
        // the server accepts the code.
        AppDriver.waitUntil("the voucher in the cart", () -> cart.findViewById(R.id.containerVoucher).isShown()
                && cart.findViewById(R.id.containerCart).isShown());
        assertFalse(dialog.isShowing());
        assertEquals("Voucher: 10.0% off", CheckoutPath.shown(cart, R.id.txtVoucherInfo));
        // 10% off 32.50 is 3.25, which leaves 29.25 for the items, and the undiscounted 32.50 is
        // shown beside it. Adding the same 2.00 packaging and 7.00 delivery gives a total of
        // 38.25.
        assertEquals("RON 29 25", CheckoutPath.shown(cart, R.id.wgtPriceFinal));
        assertEquals("RON 32 50", CheckoutPath.shown(cart, R.id.containerUndiscountedPrice));
        assertEquals("RON 38 25", CheckoutPath.shown(cart, R.id.wgtPriceTotalSum));

        cart.findViewById(R.id.btnClearVoucher).performClick();
        AppDriver.waitUntil("the cart without it", () -> cart.findViewById(R.id.btnVoucherCode).isShown());
        assertFalse(cart.findViewById(R.id.containerVoucher).isShown());
        // Without the voucher the total returns to 32.50 + 2.00 + 7.00 = 41.50.
        assertEquals("RON 41 50", CheckoutPath.shown(cart, R.id.wgtPriceTotalSum));
    }

    @Test
    public void sendWithoutAVerifiedAccountSignsUpByPhoneThenComesBackAndOpensCheckout() throws Exception {
        // Two burgers clear the delivery minimum, so the send button is shown to a user who is not
        // yet logged in.
        CartActivity_ cart = CheckoutPath.cart(CheckoutPath.menu(CheckoutPath.main(), "Bistro Central"), "Classic burger", "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        Button send = cart.findViewById(R.id.btnSendOrder);
        // Without a verified account the send button leads to login instead of checkout.
        assertEquals("Log in to order", send.getText().toString());
        send.performClick();

        LoginActivity_ login = AppDriver.next(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.edt_phone_number)).setText("2025550143");
        login.findViewById(R.id.btn_phone_login).performClick();
        AccountSetupActivity_ setup = AppDriver.next(AccountSetupActivity_.class);
        ((EditText) setup.findViewById(R.id.edt_first_name)).setText("Ana");
        ((EditText) setup.findViewById(R.id.edt_last_name)).setText("Pop");
        ((EditText) setup.findViewById(R.id.edt_email)).setText("ana@example.com");
        ((CheckBox) setup.findViewById(R.id.terms_conditions_checkbox)).setChecked(true);
        setup.findViewById(R.id.btn_account_action).performClick();
        // The code typed on the SMS screen is read from the server for the number as it received
        // it, with +1 before the ten digits typed at login.
        SmsAuthActivity_ sms = AppDriver.next(SmsAuthActivity_.class);
        ((EditText) sms.findViewById(R.id.edtAuthPin)).setText(server.lastSmsCode("+12025550143"));
        // A click on a disabled button would do nothing, so the enabled state is awaited first.
        AppDriver.waitUntil("the verify button", () -> sms.findViewById(R.id.btnVerifyPin).isEnabled());
        sms.findViewById(R.id.btnVerifyPin).performClick();
        AppDriver.waitUntil("the code verified", sms::isFinishing);
        // Each finished screen is unwound back to the one that opened it, in reverse order of
        // opening, ending on the cart.
        CheckoutPath.back(setup, sms);
        CheckoutPath.back(login, setup);
        CheckoutPath.back(cart, login);
        // The same button object, now relabelled, shows that the cart picked up the verified
        // account on return.
        assertEquals("Checkout", send.getText().toString());

        send.performClick();
        AppDriver.next(OrderCheckoutActivity_.class);
    }

    @Test
    public void aClosedVenueShowsThatItIsClosedInsteadOfSend() throws Exception {
        // An empty schedule has no opening intervals, so the venue counts as closed.
        server.setVenueSchedule("bistro", "{}");
        CartActivity_ cart = CheckoutPath.cart(CheckoutPath.menu(CheckoutPath.main(), "Bistro Central"), "Classic burger", "Classic burger");
        AppDriver.waitUntil("the cart's prices", () -> cart.findViewById(R.id.containerCart).isShown());
        assertEquals("Closed", CheckoutPath.shown(cart, R.id.txtRestaurantClosedUntil));
        // While the venue is closed, its notice is shown in place of both the minimum warning and
        // the send button.
        assertEquals("", CheckoutPath.shown(cart, R.id.containerWarningMinDeliveryOrder));
        assertFalse(cart.findViewById(R.id.btnSendOrder).isShown());
    }
}

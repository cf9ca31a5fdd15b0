/*
 * A Robolectric test of paying online with a card. A card is added at the payment step and
 * selected, and the payment page is followed to its cancel link. The test checks the cancelled
 * result and that paying again from the same checkout leads to a placed order.
 */
package money.app.fastorder.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import money.app.fastorder.AppDriver;
import money.app.fastorder.CheckoutPath;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_;
import money.app.fastorder.ui.home.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CheckoutPath.SCREEN)
public class OnlinePaymentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aCardAddedOnTheProvidersPageIsListedAndPaysThisOrderThereAfterACancel() throws Exception {
        OrderCheckoutActivity_ checkout = CheckoutPath.paymentStep(server);
        // Before a card is added, the empty-cards placeholder is shown.
        AppDriver.waitUntil("the customer's cards", () -> checkout.findViewById(R.id.mPlaceholderEmptyCards).isShown());
        CheckoutPath.addCard(checkout);
        assertFalse(checkout.findViewById(R.id.mPlaceholderEmptyCards).isShown());

        // With the VISA card selected, the action button reads "Send order".
        CheckoutPath.tap(checkout, "VISA");
        Button action = checkout.findViewById(R.id.btn_make_payment);
        assertEquals("Send order", action.getText().toString());
        action.performClick();
        ProcessTransactionActivity payment = AppDriver.next(ProcessTransactionActivity.class);
        // Follows the payment page's cancel link and returns the page text, which must still name
        // the amount, 74.0 RON.
        String page = CheckoutPath.follow(payment.findViewById(R.id.web_payment), "cancel");
        assertTrue(page, page.contains("Pay 74.0 RON with the card"));
        assertTrue(payment.isFinishing());
        // Cancelling finishes the payment activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        // Hands the cancelled result back to the checkout, after which the button must be enabled
        // again.
        CheckoutPath.back(checkout, payment);
        assertTrue("paying again", action.isEnabled());

        // The second attempt completes, and the main screen lists the order as #101.
        MainActivity_ main = CheckoutPath.payOnline(checkout);
        assertTrue(AppDriver.visibleTexts(main).contains("Order #101"));
    }
}

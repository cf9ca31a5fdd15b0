/*
 * Runs the checkout screen's steps against the rule's server: the delivery address step, the
 * payment step, the hand-off to the sending screen and the return to main. Two tests cut the
 * network by clearing the shadow ConnectivityManager's active network. They check how a failed
 * send and a failed wallet load are handled. Two tests read the size of Crashlytics' list of
 * recorded exceptions before acting and check only the entries added after it, so earlier entries
 * do not affect the result. The last test walks getNextStep from fragment to fragment to check the
 * step order for delivery and pickup without starting any activity.
 */
package money.app.fastorder.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import money.app.fastorder.AppDriver;
import money.app.fastorder.CheckoutPath;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.data.exceptions.domain.InvalidStateException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.order.DraftOrder;
import money.app.fastorder.ui.checkout.cutlery.FragmentCutlerySelection;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.home.MainActivity_;
import money.app.fastorder.ui.sendOrder.SendOrderActivity_;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CheckoutPath.SCREEN)
public class OrderCheckoutActivityTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aDeliveryCheckoutTakesTheAddressThenCashSendsTheOrderAndMainShowsIt() throws Exception {
        // addressStep leaves the checkout on its first step, where the button reads Next.
        OrderCheckoutActivity_ checkout = CheckoutPath.addressStep(server);
        Button action = checkout.findViewById(R.id.btn_make_payment);
        assertEquals("Order for delivery", CheckoutPath.shown(checkout, R.id.txt_toolbar_title));
        assertEquals("RON 74 00", CheckoutPath.shown(checkout, R.id.txt_items_final_price));
        assertEquals("Next", action.getText().toString());
        assertTrue(action.isEnabled());
        action.performClick();

        AppDriver.waitUntil("the payment step", () -> checkout.findViewById(R.id.option_pay_cash) != null
                && checkout.findViewById(R.id.option_pay_cash).isShown());
        assertEquals("Pay the courier on delivery", CheckoutPath.shown(checkout, R.id.txt_pay_in_person));
        // On the payment step the action stays disabled until a payment option is picked.
        assertFalse(action.isEnabled());
        CheckoutPath.tap(checkout, "Cash");
        assertEquals("Send order", action.getText().toString());
        action.performClick();

        // Sending passes through the sending screen, which then opens main with the placed order.
        AppDriver.next(SendOrderActivity_.class);
        MainActivity_ main = AppDriver.next(MainActivity_.class);
        AppDriver.waitUntil("the current order", () -> AppDriver.visibleTexts(main).contains("Order #101"));
        assertTrue(AppDriver.visibleTexts(main).contains("Order placed"));
    }

    @Test
    public void anOrderThatFailsToBeSentShowsTheWarningAndARetrySendsIt() throws Exception {
        OrderCheckoutActivity_ checkout = CheckoutPath.paymentStep(server);
        CheckoutPath.tap(checkout, "Card");
        ConnectivityManager connectivity = (ConnectivityManager) checkout.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        checkout.findViewById(R.id.btn_make_payment).performClick();

        SendOrderActivity_ send = AppDriver.next(SendOrderActivity_.class);
        AppDriver.waitUntil("the warning", () -> AppDriver.visibleTexts(send).contains("Your order could not be sent."));
        // With no network the order never reached the server, so the server has no latest order.
        assertNull("nothing placed", server.latestOrderId());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the retry sends the order and moves on to main, finishing the
        // sending screen.
        send.findViewById(R.id.btn_warning_action).performClick();
        AppDriver.next(MainActivity_.class);
        assertTrue(send.isFinishing());
    }

    @Test
    public void anOrderIsSentOnceWhenItsScreenIsRecreatedWhileSending() throws Exception {
        OrderCheckoutActivity_ checkout = CheckoutPath.paymentStep(server);
        CheckoutPath.tap(checkout, "Cash");
        // Only exceptions recorded after this count are checked below.
        int recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions().size();
        checkout.findViewById(R.id.btn_make_payment).performClick();
        // A one-element array lets the lambda store the started intent, because a lambda can only
        // capture effectively final locals.
        Intent[] send = new Intent[1];
        AppDriver.waitUntil("the sending screen", () -> (send[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A second instance of the sending screen is built from the same intent and recreated
        // while sending. The assert below treats any InvalidStateException recorded after the
        // click as the order being placed twice.
        Robolectric.buildActivity(SendOrderActivity_.class, send[0]).setup().recreate();
        MainActivity_ main = AppDriver.next(MainActivity_.class);
        AppDriver.waitUntil("the current order", () -> AppDriver.visibleTexts(main).contains("Order #101"));
        assertTrue("placed once", FirebaseCrashlytics.getInstance().getRecordedExceptions().stream()
                .skip(recorded).noneMatch(InvalidStateException.class::isInstance));
    }

    @Test
    public void aWalletThatFailsToLoadAfterTheUserWentBackIsDropped() throws Exception {
        OrderCheckoutActivity_ checkout = CheckoutPath.addressStep(server);
        // With no network, loading the wallet for the step after the address fails.
        shadowOf((ConnectivityManager) checkout.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int recorded = FirebaseCrashlytics.getInstance().getRecordedExceptions().size();
        checkout.findViewById(R.id.btn_make_payment).performClick();
        // Going back before the load fails means its failure arrives after the user has left that
        // step.
        checkout.onBackPressed();
        // BackgroundExecutor's default executor is cast to ThreadPoolExecutor so that its count of
        // active tasks can be read.
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        // The test waits for both the recorded failure and an idle background pool. This way the
        // failure's handling has finished before the screen is checked.
        AppDriver.waitUntil("the wallet's failure handed on", () -> FirebaseCrashlytics.getInstance().getRecordedExceptions().stream()
                .skip(recorded).anyMatch(NoInternetException.class::isInstance) && background.getActiveCount() == 0);
        // The dropped failure leaves the checkout on the address step, with its Next label.
        AppDriver.waitUntil("the address step", () -> ((Button) checkout.findViewById(R.id.btn_make_payment)).getText().toString().equals("Next"));
    }

    @Test
    public void eachStepLeadsToTheNextOneForTheOrderType() {
        // This listener ignores every update, since only the step order is checked.
        BaseOrderCheckoutFragment.OnConfigUpdatedListener listener = (step, isAllDataEntered) -> { };
        OrderCheckoutConfigViewModel delivery = config(Venue.OrderType.DELIVERY);
        // For delivery, cutlery leads to the address step and the address step leads to payment.
        BaseOrderCheckoutFragment address = FragmentCutlerySelection.newInstance(delivery, listener).getNextStep();
        assertTrue(address instanceof FragmentDeliveryAddress);
        BaseOrderCheckoutFragment payment = address.getNextStep();
        assertTrue(payment instanceof FragmentChoosePaymentMethod);
        assertNull("paying is the last step", payment.getNextStep());
        // The buildings step skips the address step and goes straight to payment.
        assertTrue(FragmentEmersonBuildings.newInstance(delivery, listener).getNextStep() instanceof FragmentChoosePaymentMethod);
        // A pickup order has no address step, so cutlery leads straight to payment.
        assertTrue(FragmentCutlerySelection.newInstance(config(Venue.OrderType.PICKUP), listener).getNextStep()
                instanceof FragmentChoosePaymentMethod);
    }

    /**
     * Builds a checkout config whose draft order has only its order type set, which is the value
     * getNextStep is checked against here.
     */
    private static OrderCheckoutConfigViewModel config(Venue.OrderType orderType) {
        DraftOrder draftOrder = new DraftOrder();
        draftOrder.setOrderType(orderType);
        OrderCheckoutConfigViewModel config = new OrderCheckoutConfigViewModel();
        config.setDraftOrder(draftOrder);
        return config;
    }
}

/*
 * A Robolectric test of the wallet screen, reached after a paid order. The active network is
 * removed while the wallet opens, so its load fails and a warning shows. The network is then
 * restored and the retry button tapped, and the test checks the balance and the single payment
 * row.
 */
package money.app.fastorder.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import money.app.fastorder.AppDriver;
import money.app.fastorder.CheckoutPath;
import money.app.fastorder.R;
import money.app.fastorder.StandInServerRule;
import money.app.fastorder.ui.home.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Uses the screen qualifiers that CheckoutPath defines for the checkout screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CheckoutPath.SCREEN)
public class FragmentEWalletAccountTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theWalletShowsTheBalanceAndThePaymentsAfterAFailedLoadIsRetried() throws Exception {
        // The calls run inside out: paymentStep, then addCard, then payOnline, which returns the
        // main screen after paying.
        MainActivity_ main = CheckoutPath.payOnline(CheckoutPath.addCard(CheckoutPath.paymentStep(server)));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be put back for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what makes the first wallet load fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_main_wallet).performClick();
        AppDriver.waitUntil("the warning", () -> AppDriver.visibleTexts(main).contains("Your wallet could not be loaded."));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.btn_warning_action).performClick();
        ListView payments = main.findViewById(R.id.mLstTransactions);
        // One row, the payment from the order paid above.
        AppDriver.waitUntil("the wallet", () -> payments.isShown() && payments.getChildCount() == 1);
        // Shown joins the container's texts, so the amount again comes split into whole and
        // fraction parts.
        assertEquals("Balance RON 0 00", CheckoutPath.shown(main, R.id.mContainerBalance));
        List<String> payment = AppDriver.visibleTexts(payments.getChildAt(0));
        assertEquals("Order at Bistro Central", payment.get(0));
        // Texts 2 to 4 of the row are the currency, the whole part and the fraction part, so 74.00
        // reads "RON", "74", "00". Text 1 is not checked.
        assertEquals(Arrays.asList("RON", "74", "00"), payment.subList(2, 5));
    }
}

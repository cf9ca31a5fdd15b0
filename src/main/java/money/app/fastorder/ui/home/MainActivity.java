package money.app.fastorder.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.R;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.data.model.order.ActiveOrder;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.account.FragmentAccount;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.checkout.deliveryAddress.ActivityChooseDeliveryAddress;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder;
import money.app.fastorder.ui.currentOrder.OrderUpdateListener;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders;
import money.app.fastorder.ui.payment.FragmentEWalletAccount;
import money.app.fastorder.ui.promo.FragmentPromoPush;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.utils.LocationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * The main screen. Above, one screen at a time: home (the venues by order type) or, while an order
 * is active, that order; order history; the wallet; the account; or a promotion opened from its
 * notification. Below, a plain bar of buttons switches between them.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements OrderUpdateListener {

    /**
     * The PromoPushNotification to show first, put by the notification that opens this screen.
     */
    public static final String EXTRA_PROMO_PUSH = "extraPromoPush";

    @Inject
    AccountSetupViewModel mAccountSetupViewModel;

    @Inject
    SubscribeManager mSubscribeManager;

    @Inject
    OrderManager mOrderManager;

    @Inject
    IFlavourConfig mFlavourConfig;

    /**
     * Brings the main screen to the front. One already in the task comes back with the screens
     * above it closed (menu, cart, checkout), so that Back cannot send an order again.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens the main screen as the only screen of a new task.
     */
    public static void startActivityClearStack(Activity activity) {
        Intent intent = new Intent(activity, MainActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first: the subclass sets the layout after super.onCreate, and that leads
        // to setupViews, which uses the managers.
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void setupViews() {
        displayIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        displayIntent(intent);
    }

    private void displayIntent(Intent intent) {
        PromoPushNotification promoPushNotification = (PromoPushNotification) intent.getSerializableExtra(EXTRA_PROMO_PUSH);
        if (promoPushNotification != null) {
            displayScreen(FragmentPromoPush.newInstance(promoPushNotification));
            return;
        }

        // A home tab closes the open subscription when it resumes, and an order just sent needs
        // it: the screen shown goes at once, before this activity resumes, and the next one is
        // chosen in the background.
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.container_main_screen);
        if (screen != null) {
            getSupportFragmentManager().beginTransaction().remove(screen).commitNowAllowingStateLoss();
        }
        displayHome();
    }

    /**
     * Home, or the current order while the open subscription has an active order, by the type of
     * that order. Reads the local database.
     */
    @Background
    public void displayHome() {
        List<ActiveOrder> activeOrders = mOrderManager.getActiveOrders();
        if (mSubscribeManager.getActiveSubscription() != null && activeOrders != null && !activeOrders.isEmpty()) {
            switch (activeOrders.get(0).getOrderType()) {
                case PICKUP:
                    displayScreen(FragmentCurrentPickupOrder.newInstance(this));
                    return;
                case DELIVERY:
                    displayScreen(FragmentCurrentDeliveryOrder.newInstance(this));
                    return;
                case AT_THE_TABLE:
                case AT_THE_TABLE_CALL_WAITER:
                case AT_THE_TABLE_ASK_CHECKOUT:
                    displayScreen(FragmentCurrentTableOrder.newInstance(this));
                    return;
            }
        }
        displayScreen(FragmentHome.newInstance());
    }

    @UiThread
    public void displayScreen(Fragment screen) {
        if (isFinishing()) return;

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_main_screen, screen)
                .commitAllowingStateLoss();
    }

    @Override
    public void onOrderClosed() {
        displayScreen(FragmentHome.newInstance());
    }

    @Click(R.id.btn_main_home)
    public void onBtnHomePressed() {
        displayHome();
    }

    @Click(R.id.btn_main_orders)
    public void onBtnOrdersPressed() {
        displayScreen(FragmentHistoryOrders.newInstance());
    }

    @Click(R.id.btn_main_wallet)
    public void onBtnWalletPressed() {
        displayScreen(FragmentEWalletAccount.newInstance());
    }

    /**
     * An account whose phone number is not verified has no profile yet: it signs in first.
     */
    @Click(R.id.btn_main_account)
    public void onBtnAccountPressed() {
        if (mAccountSetupViewModel.getAccount().isPhoneNumberVerified()) {
            displayScreen(FragmentAccount.newInstance());
        } else {
            LoginActivity.startActivity(this, true, false);
        }
    }

    /**
     * The home tabs start the address chooser and the QR scanner from this activity, so their
     * results arrive here; FragmentHome hands them on to its tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.container_main_screen);
        if ((requestCode == ActivityChooseDeliveryAddress.REQUEST_CHOOSE_ADDRESS || requestCode == QrScannerActivity.REQUEST_SCAN_QR)
                && screen instanceof FragmentHome) {
            screen.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The pickup tab asks for the location permission from this activity; FragmentHome hands the
     * answer on to its tabs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.container_main_screen);
        if (requestCode == LocationUtils.REQUEST_CODE_LOCATION_PERMISSION && screen instanceof FragmentHome) {
            screen.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

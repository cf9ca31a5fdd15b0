/*
 * Declares the member-injection entry points of the app's object graph. Dagger implements each
 * inject method in the generated component, and each method fills the @Inject fields of the object
 * passed in. Callers invoke them on FastOrderApp.component(), as AccountSetupActivity does in
 * onCreate. Dagger works from the declared parameter type, so an object passed to a superclass
 * method gets only that superclass's fields. Any new class with its own @Inject fields therefore
 * needs its own method here.
 */
package money.app.fastorder.injection;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.ui.account.AccountSetupActivity;
import money.app.fastorder.ui.account.CountryChooserActivity;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.account.FragmentAccount;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.account.SmsAuthActivity;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.cart.CartActivity;
import money.app.fastorder.ui.cart.VoucherDialog;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity;
import money.app.fastorder.ui.checkout.cutlery.FragmentCutlerySelection;
import money.app.fastorder.ui.checkout.deliveryAddress.ActivityChooseDeliveryAddress;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings;
import money.app.fastorder.ui.checkout.paymentMethod.DialogChoosePaymentOption;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder;
import money.app.fastorder.ui.home.FragmentHome;
import money.app.fastorder.ui.home.FragmentHomeDelivery;
import money.app.fastorder.ui.home.FragmentHomeDineIn;
import money.app.fastorder.ui.home.FragmentHomePickup;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.menu.productDetails.FragmentProductDetails;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigSummary;
import money.app.fastorder.ui.menu.productList.FragmentMenuCategory;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.payment.AddCardActivity;
import money.app.fastorder.ui.payment.FragmentEWalletAccount;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.promo.FragmentPromoPush;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet;

public interface FastOrderDIGraph {

    // APP GLOBAL
    void inject(FastOrderApp.GlobalEventBusReceiver globalEventBusReceiver);
    /**
     * Receivers and analytics do not extend the activity or fragment base classes, so each has its
     * own entry point; the first one takes a nested class of FastOrderApp.
     */
    void inject(FOPushNotificationReceiver foPushNotificationReceiver);
    void inject(FOAnalytics foAnalytics);


    //  BASE
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);


    // ACCOUNT AND AUTHENTICATION
    void inject(LandingActivity landingActivity);
    /**
     * AccountSetupActivity calls its method before super.onCreate, so its view model and flavour
     * config are in place before the base class runs.
     */
    void inject(LoginActivity loginActivity);
    void inject(CountryChooserActivity countryChooserActivity);
    void inject(DeliveryAddressSetupActivity deliveryAddressSetupActivity);
    void inject(SmsAuthActivity smsAuthActivity);
    void inject(FragmentAccount fragmentAccount);
    void inject(AccountSetupActivity accountSetupActivity);


    // MAIN
    void inject(MainActivity mainActivity);
    /**
     * Home tabs, wallet, promo and current-delivery screens each need an exact entry, because the
     * BaseFragment overload would skip their own fields.
     */
    void inject(FragmentHomeDelivery fragmentHomeDelivery);
    void inject(FragmentHomePickup fragmentHomePickup);
    void inject(FragmentHomeDineIn fragmentHomeDineIn);
    void inject(FragmentHome fragmentHome);
    void inject(FragmentEWalletAccount fragmentEWalletAccount);
    void inject(FragmentPromoPush fragmentPromoPush);
    void inject(FragmentCurrentDeliveryOrder fragmentCurrentDeliveryOrder);
    void inject(QrScannerActivity qrScannerActivity);
    void inject(SendOrderActivity sendOrderActivity);


    // MENU
    void inject(FragmentVenueDetailsSheet fragmentVenueDetailsSheet);
    /**
     * Product display and configuration steps. The venue sheet above them also declares a method
     * of its own, even though its package sits outside the menu screens.
     */
    void inject(ProductDisplayActivity productDisplayActivity);
    void inject(FragmentProductDetails fragmentProductDetails);
    void inject(FragmentProductConfigStep fragmentProductConfigStep);
    void inject(FragmentProductConfigSummary fragmentProductConfigSummary);
    void inject(FragmentMenuCategory fragmentMenuCategory);


    // ORDER PLACING
    void inject(CartActivity cartActivity);
    /**
     * Checkout flow: cart, voucher, address choice, checkout, payment dialog, current pickup and
     * table orders, and cutlery selection each get a separate entry point.
     */
    void inject(VoucherDialog voucherDialog);
    void inject(ActivityChooseDeliveryAddress activityChooseDeliveryAddress);
    void inject(FragmentDeliveryAddress fragmentDeliveryAddress);
    void inject(OrderCheckoutActivity orderCheckoutActivity);
    void inject(DialogChoosePaymentOption dialogChoosePaymentOption);
    void inject(FragmentCurrentPickupOrder fragmentCurrentPickupOrder);
    void inject(FragmentCurrentTableOrder fragmentCurrentTableOrder);
    void inject(FragmentCutlerySelection fragmentCutlerySelection);


    /**
     * This sits apart from the checkout group under no heading. Grouping and order have no effect
     * on what Dagger generates.
     */
    void inject(FragmentEmersonBuildings fragmentEmersonBuildings);


    /**
     * Order history list and its detail screen; as elsewhere, each concrete class is listed by its
     * exact type.
     */
    void inject(FragmentHistoryOrders fragmentHistoryOrders);
    void inject(OrderDetailsActivity orderDetailsActivity);

    void inject(AddCardActivity addCardActivity);

    void inject(FragmentOnlinePaymentOptions fragmentOnlinePaymentOptions);

    void inject(ProcessTransactionActivity processTransactionActivity);

    // SUBSCRIPTION
    void inject(RestaurantMenuActivity restaurantMenuActivity);

    // Payment
    void inject(FragmentChoosePaymentMethod fragmentChoosePaymentMethod);
}

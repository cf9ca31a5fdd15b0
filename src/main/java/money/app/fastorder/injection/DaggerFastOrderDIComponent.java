/*
 * Builds the app's object graph by calling constructors directly, then sets those objects into
 * activities, fragments, dialogs, receivers and the app's event-bus receiver. A caller obtains the
 * component through Builder, which requires a FastOrderModule. The constructor then runs
 * initialize to set up the providers. Each public inject overload hands off to a private injectX
 * method, which passes values from the private factory methods to the matching members injectors.
 * Within this class only AccountService and FOAnalytics are cached, via DoubleCheck. Every
 * manager, repository, API client and view model built here with new is created afresh on each
 * factory call, so separate injections never share those objects.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.FastOrderApp_GlobalEventBusReceiver_MembersInjector;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOAnalytics_Factory;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.FONotificationPresenter;
import money.app.fastorder.bll.MenuManager;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.SharedPrefsManager_Factory;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountRepository;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.local.AccountService_Factory;
import money.app.fastorder.dal.local.OrderRepository;
import money.app.fastorder.dal.local.SubscriptionRepository;
import money.app.fastorder.dal.local.VenueRepository;
import money.app.fastorder.dal.local.database.FastOrderSqlHelper;
import money.app.fastorder.dal.remote.RemoteAccountRepository;
import money.app.fastorder.dal.remote.RemoteMenuRepository;
import money.app.fastorder.dal.remote.RemoteOrderRepository;
import money.app.fastorder.dal.remote.RemoteVenuesRepository;
import money.app.fastorder.dal.remote.RemoteWalletRepository;
import money.app.fastorder.dal.remote.requestInterceptors.AuthRequestInterceptor;
import money.app.fastorder.dal.remote.restClients.FacebookApiClient;
import money.app.fastorder.dal.remote.restClients.FastOrderApiClient;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.receivers.FOPushNotificationReceiver;
import money.app.fastorder.receivers.FOPushNotificationReceiver_MembersInjector;
import money.app.fastorder.ui.account.AccountSetupActivity;
import money.app.fastorder.ui.account.AccountSetupActivity_MembersInjector;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.account.CountryChooserActivity;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity;
import money.app.fastorder.ui.account.DeliveryAddressSetupActivity_MembersInjector;
import money.app.fastorder.ui.account.FragmentAccount;
import money.app.fastorder.ui.account.FragmentAccount_MembersInjector;
import money.app.fastorder.ui.account.LoginActivity;
import money.app.fastorder.ui.account.LoginActivity_MembersInjector;
import money.app.fastorder.ui.account.SmsAuthActivity;
import money.app.fastorder.ui.account.SmsAuthActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseActivity;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;
import money.app.fastorder.ui.cart.CartActivity;
import money.app.fastorder.ui.cart.CartActivity_MembersInjector;
import money.app.fastorder.ui.cart.CartOrderViewModel;
import money.app.fastorder.ui.cart.VoucherDialog;
import money.app.fastorder.ui.cart.VoucherDialog_MembersInjector;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity;
import money.app.fastorder.ui.checkout.OrderCheckoutActivity_MembersInjector;
import money.app.fastorder.ui.checkout.cutlery.FragmentCutlerySelection;
import money.app.fastorder.ui.checkout.deliveryAddress.ActivityChooseDeliveryAddress;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress;
import money.app.fastorder.ui.checkout.deliveryAddress.FragmentDeliveryAddress_MembersInjector;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings;
import money.app.fastorder.ui.checkout.emersonBuilding.FragmentEmersonBuildings_MembersInjector;
import money.app.fastorder.ui.checkout.paymentMethod.DialogChoosePaymentOption;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod;
import money.app.fastorder.ui.checkout.paymentMethod.FragmentChoosePaymentMethod_MembersInjector;
import money.app.fastorder.ui.currentOrder.ActiveOrderViewModel;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentDeliveryOrder_MembersInjector;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder;
import money.app.fastorder.ui.currentOrder.FragmentCurrentPickupOrder_MembersInjector;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder;
import money.app.fastorder.ui.currentOrder.atTheTable.FragmentCurrentTableOrder_MembersInjector;
import money.app.fastorder.ui.currentOrder.atTheTable.TableOrderViewModel_Factory;
import money.app.fastorder.ui.home.FragmentHome;
import money.app.fastorder.ui.home.FragmentHomeDelivery;
import money.app.fastorder.ui.home.FragmentHomeDelivery_MembersInjector;
import money.app.fastorder.ui.home.FragmentHomeDineIn;
import money.app.fastorder.ui.home.FragmentHomeDineIn_MembersInjector;
import money.app.fastorder.ui.home.FragmentHomePickup;
import money.app.fastorder.ui.home.FragmentHomePickup_MembersInjector;
import money.app.fastorder.ui.home.FragmentHome_MembersInjector;
import money.app.fastorder.ui.home.MainActivity;
import money.app.fastorder.ui.home.MainActivity_MembersInjector;
import money.app.fastorder.ui.landing.LandingActivity;
import money.app.fastorder.ui.landing.LandingActivity_MembersInjector;
import money.app.fastorder.ui.menu.productDetails.FragmentProductDetails;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity;
import money.app.fastorder.ui.menu.productDetails.ProductDisplayActivity_MembersInjector;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigStep;
import money.app.fastorder.ui.menu.productDetails.productConfiguration.FragmentProductConfigSummary;
import money.app.fastorder.ui.menu.productList.FragmentMenuCategory;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders;
import money.app.fastorder.ui.orderHistory.FragmentHistoryOrders_MembersInjector;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity;
import money.app.fastorder.ui.orderHistory.OrderDetailsActivity_MembersInjector;
import money.app.fastorder.ui.payment.AddCardActivity;
import money.app.fastorder.ui.payment.AddCardActivity_MembersInjector;
import money.app.fastorder.ui.payment.FragmentEWalletAccount;
import money.app.fastorder.ui.payment.FragmentEWalletAccount_MembersInjector;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions;
import money.app.fastorder.ui.payment.FragmentOnlinePaymentOptions_MembersInjector;
import money.app.fastorder.ui.payment.ProcessTransactionActivity;
import money.app.fastorder.ui.payment.ProcessTransactionActivity_MembersInjector;
import money.app.fastorder.ui.payment.WalletAccountViewModel;
import money.app.fastorder.ui.promo.FragmentPromoPush;
import money.app.fastorder.ui.promo.FragmentPromoPush_MembersInjector;
import money.app.fastorder.ui.qrScanner.QrScannerActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivity;
import money.app.fastorder.ui.sendOrder.SendOrderActivityViewModel;
import money.app.fastorder.ui.sendOrder.SendOrderActivity_MembersInjector;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivityViewModel;
import money.app.fastorder.ui.subscribed.RestaurantMenuActivity_MembersInjector;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet;
import money.app.fastorder.ui.venuesMap.FragmentVenueDetailsSheet_MembersInjector;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;

/**
 * Instances can be made only through builder(), because the constructor is private. Each component
 * owns its own cached AccountService and FOAnalytics, so two components built from two build()
 * calls share neither.
 */
public final class DaggerFastOrderDIComponent implements FastOrderDIComponent {
  /**
   * Supplies the Context, the flavour config and the Subscription. Almost every factory method
   * reads this field, so it must be assigned before initialize runs and before any injection.
   */
  private final FastOrderModule fastOrderModule;

  private final DaggerFastOrderDIComponent fastOrderDIComponent = this;

  /**
   * Unscoped provider over the module's context method. It is handed to the SharedPrefsManager and
   * AccountService factories, while the private factory methods below call the static
   * provideContext directly instead of going through it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Unscoped, so every get() yields a new SharedPrefsManager. Only AccountService_Factory receives
   * this provider; the screens get their SharedPrefsManager from sharedPrefsManager(), which is a
   * separate new object per call.
   */
  private Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the AccountService and every later get()
   * returns that same object for the life of this component. Every base activity, base fragment,
   * manager and view model here that takes an AccountService therefore shares one instance.
   */
  private Provider<AccountService> accountServiceProvider;

  /**
   * Also DoubleCheck-wrapped: one FOAnalytics per component, created lazily on the first get() and
   * then returned to every screen that asks.
   */
  private Provider<FOAnalytics> fOAnalyticsProvider;

  /**
   * Assigns the module field before calling initialize, so that once the constructor returns, both
   * the providers and the field-reading factory methods are ready. initialize receives the same
   * module object through its parameter.
   */
  private DaggerFastOrderDIComponent(FastOrderModule fastOrderModuleParam) {
    this.fastOrderModule = fastOrderModuleParam;
    initialize(fastOrderModuleParam);
  }

  /**
   * Entry point: call fastOrderModule(...) on the returned builder, then build(). Skipping the
   * module makes build() fail.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new SQL helper over the module's context on every call. Each repository gets its own
   * helper; for example, subscriptionRepository() ends up with two, one passed directly and one
   * inside venueRepository().
   */
  private FastOrderSqlHelper fastOrderSqlHelper() {
    return new FastOrderSqlHelper(
        FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  /**
   * Creates a new instance on every call. It is never the same object as the SharedPrefsManager
   * that AccountService obtained through sharedPrefsManagerProvider.
   */
  private SharedPrefsManager sharedPrefsManager() {
    return new SharedPrefsManager(
        FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  /**
   * Combines a fresh SQL helper, the single shared AccountService and a fresh SharedPrefsManager.
   * Only the AccountService is common to other repositories and managers.
   */
  private AccountRepository accountRepository() {
    return new AccountRepository(fastOrderSqlHelper(), accountServiceProvider.get(), sharedPrefsManager());
  }

  /**
   * Builds a new interceptor over the module's context. It is called only from
   * fastOrderApiClient(), so every API client gets its own interceptor.
   */
  private AuthRequestInterceptor authRequestInterceptor() {
    return new AuthRequestInterceptor(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  /**
   * Each call yields a new client paired with its own new interceptor. API clients are therefore
   * never shared between managers, even when two managers are built for the same screen.
   */
  private FastOrderApiClient fastOrderApiClient() {
    return new FastOrderApiClient(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule), authRequestInterceptor());
  }

  /**
   * Takes the module's context, a new FastOrderApiClient and a FacebookApiClient built here with
   * no arguments.
   */
  private RemoteAccountRepository remoteAccountRepository() {
    return new RemoteAccountRepository(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule), fastOrderApiClient(), new FacebookApiClient());
  }

  /**
   * One call builds two FastOrderApiClients (one inside remoteAccountRepository and one passed
   * directly), two SharedPrefsManagers (one inside accountRepository and one direct) and one SQL
   * helper. The only object it shares with the rest of the graph is the AccountService.
   */
  private AccountManager accountManager() {
    return new AccountManager(accountRepository(), remoteAccountRepository(), fastOrderApiClient(), sharedPrefsManager(), accountServiceProvider.get());
  }

  /**
   * Gets its own AccountManager plus the shared AccountService, so the same AccountService reaches
   * it twice: directly and inside the manager.
   */
  private AccountSetupViewModel accountSetupViewModel() {
    return new AccountSetupViewModel(accountManager(), accountServiceProvider.get());
  }

  /**
   * Creates one new SQL helper per call; subscriptionRepository() relies on this for its inner
   * venue repository.
   */
  private VenueRepository venueRepository() {
    return new VenueRepository(fastOrderSqlHelper());
  }

  /**
   * The subscription repository and the VenueRepository it wraps each open their own helper, so
   * every call creates two FastOrderSqlHelpers.
   */
  private SubscriptionRepository subscriptionRepository() {
    return new SubscriptionRepository(fastOrderSqlHelper(), venueRepository());
  }

  /**
   * Builds one API client and one subscription repository. Counted in full, that is one
   * FastOrderApiClient with its interceptor and two FastOrderSqlHelpers per call.
   */
  private SubscribeManager subscribeManager() {
    return new SubscribeManager(fastOrderApiClient(), subscriptionRepository());
  }

  /**
   * Creates a new order repository over a new SQL helper; orderManager() is its only caller here.
   */
  private OrderRepository orderRepository() {
    return new OrderRepository(fastOrderSqlHelper());
  }

  /**
   * Creates a new presenter over the module's context. OrderManager and PromotionManager each
   * receive a separate one.
   */
  private FONotificationPresenter fONotificationPresenter() {
    return new FONotificationPresenter(FastOrderModule_ProvideContextFactory.provideContext(fastOrderModule));
  }

  /**
   * Wraps a new FastOrderApiClient, which is distinct from the client that orderManager() passes
   * in directly.
   */
  private RemoteOrderRepository remoteOrderRepository() {
    return new RemoteOrderRepository(fastOrderApiClient());
  }

  /**
   * Each call builds two FastOrderApiClients (direct and via RemoteOrderRepository), one SQL
   * helper, one notification presenter, and uses the shared AccountService.
   */
  private OrderManager orderManager() {
    return new OrderManager(fastOrderApiClient(), orderRepository(), fONotificationPresenter(), remoteOrderRepository(), accountServiceProvider.get());
  }

  /**
   * Asks the module for a Subscription on every call, passing it a newly built
   * SubscriptionRepository with two SQL helpers. Whether the module returns the same object each
   * time depends on the module. Each subscribed screen triggers this call once per injection.
   */
  private Subscription subscription() {
    return fastOrderModule.provideSubscription(subscriptionRepository());
  }

  /**
   * Combines an OrderManager and a SubscribeManager that were built independently. Example: one
   * call creates 3 FastOrderApiClients (2 from orderManager, 1 from subscribeManager) and 3 SQL
   * helpers (1 for orders, 2 for subscriptions).
   */
  private CartOrderViewModel cartOrderViewModel() {
    return new CartOrderViewModel(orderManager(), subscribeManager());
  }

  /**
   * Uses one new API client, the shared AccountService and its own notification presenter.
   * VoucherDialog, FragmentPromoPush and the push receiver each get a separate PromotionManager.
   */
  private PromotionManager promotionManager() {
    return new PromotionManager(fastOrderApiClient(), accountServiceProvider.get(), fONotificationPresenter());
  }

  /**
   * Wraps a fresh OrderManager, so the send-order screen does not share order state held in
   * another screen's manager.
   */
  private SendOrderActivityViewModel sendOrderActivityViewModel() {
    return new SendOrderActivityViewModel(orderManager());
  }

  /**
   * Wraps a new FastOrderApiClient; walletManager() is its only caller here.
   */
  private RemoteWalletRepository remoteWalletRepository() {
    return new RemoteWalletRepository(fastOrderApiClient());
  }

  /**
   * Every caller gets its own WalletManager and its own API client: the payment fragments,
   * AddCardActivity, ProcessTransactionActivity and the wallet view model.
   */
  private WalletManager walletManager() {
    return new WalletManager(remoteWalletRepository());
  }

  /**
   * Holds a fresh WalletManager, and through it one more API client.
   */
  private WalletAccountViewModel walletAccountViewModel() {
    return new WalletAccountViewModel(walletManager());
  }

  /**
   * Both the delivery and the pickup current-order fragments receive a separate instance, each
   * with its own OrderManager.
   */
  private ActiveOrderViewModel activeOrderViewModel() {
    return new ActiveOrderViewModel(orderManager());
  }

  /**
   * Wraps a new FastOrderApiClient for menu calls; only menuManager() uses it.
   */
  private RemoteMenuRepository remoteMenuRepository() {
    return new RemoteMenuRepository(fastOrderApiClient());
  }

  /**
   * Creates a MenuManager over one new remote menu repository per call.
   */
  private MenuManager menuManager() {
    return new MenuManager(remoteMenuRepository());
  }

  /**
   * Pairs a fresh SubscribeManager with a fresh MenuManager. Per call that is 2
   * FastOrderApiClients and 2 SQL helpers.
   */
  private RestaurantMenuActivityViewModel restaurantMenuActivityViewModel() {
    return new RestaurantMenuActivityViewModel(subscribeManager(), menuManager());
  }

  /**
   * Creates a venue repository over a new API client; homeScreenViewModel() is its only caller.
   */
  private RemoteVenuesRepository remoteVenuesRepository() {
    return new RemoteVenuesRepository(fastOrderApiClient());
  }

  /**
   * The heaviest factory here. One call builds 4 FastOrderApiClients (2 inside accountManager, 1
   * for venues, 1 inside subscribeManager), 3 SQL helpers and 3 SharedPrefsManagers (2 inside
   * accountManager, 1 direct). Three home fragments and the venue sheet each trigger one such
   * call.
   */
  private HomeScreenViewModel homeScreenViewModel() {
    return new HomeScreenViewModel(accountManager(), accountServiceProvider.get(), remoteVenuesRepository(), subscribeManager(), sharedPrefsManager());
  }

  /**
   * Typed as Object, so no concrete view model type appears in this class. The value is handed
   * unchanged to the table-order fragment's members injector. It receives a fresh OrderManager and
   * the shared AccountService.
   */
  private Object tableOrderViewModel() {
    return TableOrderViewModel_Factory.newInstance(orderManager(), accountServiceProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FastOrderModule fastOrderModuleParam) {
    // The factories created below capture the provider object they are given at call time. This
    // provider must therefore be assigned first, or the SharedPrefsManager and AccountService
    // factories would hold null.
    this.provideContextProvider = FastOrderModule_ProvideContextFactory.create(fastOrderModuleParam);
    // Must be created before the next line, because AccountService_Factory receives this provider,
    // not a value.
    this.sharedPrefsManagerProvider = SharedPrefsManager_Factory.create(provideContextProvider);
    // DoubleCheck delays building AccountService until the first get() and then returns the same
    // instance. Without the wrapper, each injection would construct a new AccountService.
    this.accountServiceProvider = DoubleCheck.provider(AccountService_Factory.create(provideContextProvider, sharedPrefsManagerProvider));
    // Has no dependencies. The DoubleCheck wrapper is what makes analytics one object per
    // component.
    this.fOAnalyticsProvider = DoubleCheck.provider(FOAnalytics_Factory.create());
  }

  /**
   * Each public overload only dispatches to its private injectX counterpart. Overload choice
   * follows the argument's static type, so a caller must pass the concrete class to get that
   * class's extra fields set.
   */
  @Override
  public void inject(FastOrderApp.GlobalEventBusReceiver receiver) {
    injectGlobalEventBusReceiver(receiver);
  }

  @Override
  public void inject(ProductDisplayActivity productDisplayActivity) {
    injectProductDisplayActivity(productDisplayActivity);
  }

  @Override
  public void inject(LandingActivity landingActivity) {
    injectLandingActivity(landingActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(AccountSetupActivity accountSetupActivity) {
    injectAccountSetupActivity(accountSetupActivity);
  }

  @Override
  public void inject(SmsAuthActivity smsAuthActivity) {
    injectSmsAuthActivity(smsAuthActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(CountryChooserActivity countryChooserActivity) {
    injectCountryChooserActivity(countryChooserActivity);
  }

  /**
   * Chosen when the argument's static type is BaseActivity. It sets only the analytics and
   * account-service fields, never a subclass's view model or managers.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(FragmentHome fragmentHome) {
    injectFragmentHome(fragmentHome);
  }

  @Override
  public void inject(FragmentHomePickup fragmentHomePickup) {
    injectFragmentHomePickup(fragmentHomePickup);
  }

  @Override
  public void inject(FragmentHomeDelivery fragmentHomeDelivery) {
    injectFragmentHomeDelivery(fragmentHomeDelivery);
  }

  @Override
  public void inject(FragmentHomeDineIn fragmentHomeDineIn) {
    injectFragmentHomeDineIn(fragmentHomeDineIn);
  }

  @Override
  public void inject(FragmentHistoryOrders fragmentHistoryOrders) {
    injectFragmentHistoryOrders(fragmentHistoryOrders);
  }

  @Override
  public void inject(FragmentAccount fragmentAccount) {
    injectFragmentAccount(fragmentAccount);
  }

  @Override
  public void inject(QrScannerActivity qrScannerActivity) {
    injectQrScannerActivity(qrScannerActivity);
  }

  @Override
  public void inject(CartActivity cartActivity) {
    injectCartActivity(cartActivity);
  }

  @Override
  public void inject(DeliveryAddressSetupActivity deliveryAddressSetupActivity) {
    injectDeliveryAddressSetupActivity(deliveryAddressSetupActivity);
  }

  @Override
  public void inject(ActivityChooseDeliveryAddress activityChooseDeliveryAddress) {
    injectActivityChooseDeliveryAddress(activityChooseDeliveryAddress);
  }

  @Override
  public void inject(FragmentDeliveryAddress fragmentDeliveryAddress) {
    injectFragmentDeliveryAddress(fragmentDeliveryAddress);
  }

  @Override
  public void inject(FragmentCutlerySelection fragmentCutlerySelection) {
    injectFragmentCutlerySelection(fragmentCutlerySelection);
  }

  @Override
  public void inject(OrderCheckoutActivity orderCheckoutActivity) {
    injectOrderCheckoutActivity(orderCheckoutActivity);
  }

  @Override
  public void inject(FragmentEmersonBuildings fragmentEmersonBuildings) {
    injectFragmentEmersonBuildings(fragmentEmersonBuildings);
  }

  @Override
  public void inject(FragmentChoosePaymentMethod fragmentChoosePaymentMethod) {
    injectFragmentChoosePaymentMethod(fragmentChoosePaymentMethod);
  }

  @Override
  public void inject(FragmentOnlinePaymentOptions fragmentOnlinePaymentOptions) {
    injectFragmentOnlinePaymentOptions(fragmentOnlinePaymentOptions);
  }

  /**
   * Sets nothing: no members are injected into DialogChoosePaymentOption, and its fields stay as
   * they were.
   */
  @Override
  public void inject(DialogChoosePaymentOption dialogChoosePaymentOption) {
  }

  @Override
  public void inject(FragmentEWalletAccount fragmentEWalletAccount) {
    injectFragmentEWalletAccount(fragmentEWalletAccount);
  }

  @Override
  public void inject(AddCardActivity addCardActivity) {
    injectAddCardActivity(addCardActivity);
  }

  @Override
  public void inject(ProcessTransactionActivity processTransactionActivity) {
    injectProcessTransactionActivity(processTransactionActivity);
  }

  @Override
  public void inject(FragmentProductConfigStep fragmentProductConfigStep) {
    injectFragmentProductConfigStep(fragmentProductConfigStep);
  }

  @Override
  public void inject(FragmentPromoPush fragmentPromoPush) {
    injectFragmentPromoPush(fragmentPromoPush);
  }

  @Override
  public void inject(FragmentProductConfigSummary fragmentProductConfigSummary) {
    injectFragmentProductConfigSummary(fragmentProductConfigSummary);
  }

  @Override
  public void inject(FragmentProductDetails fragmentProductDetails) {
    injectFragmentProductDetails(fragmentProductDetails);
  }

  @Override
  public void inject(FragmentVenueDetailsSheet fragmentVenueDetailsSheet) {
    injectFragmentVenueDetailsSheet(fragmentVenueDetailsSheet);
  }

  @Override
  public void inject(OrderDetailsActivity orderDetailsActivity) {
    injectOrderDetailsActivity(orderDetailsActivity);
  }

  @Override
  public void inject(SendOrderActivity sendOrderActivity) {
    injectSendOrderActivity(sendOrderActivity);
  }

  @Override
  public void inject(VoucherDialog voucherDialog) {
    injectVoucherDialog(voucherDialog);
  }

  @Override
  public void inject(RestaurantMenuActivity restaurantMenuActivity) {
    injectRestaurantMenuActivity(restaurantMenuActivity);
  }

  /**
   * Sets nothing for FragmentMenuCategory; calling it has no effect on the fragment.
   */
  @Override
  public void inject(FragmentMenuCategory fragmentMenuCategory) {
  }

  @Override
  public void inject(FOPushNotificationReceiver foPushNotificationReceiver) {
    injectFOPushNotificationReceiver(foPushNotificationReceiver);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(FragmentCurrentDeliveryOrder fragmentCurrentDeliveryOrder) {
    injectFragmentCurrentDeliveryOrder(fragmentCurrentDeliveryOrder);
  }

  @Override
  public void inject(FragmentCurrentPickupOrder fragmentCurrentPickupOrder) {
    injectFragmentCurrentPickupOrder(fragmentCurrentPickupOrder);
  }

  @Override
  public void inject(FragmentCurrentTableOrder fragmentCurrentTableOrder) {
    injectFragmentCurrentTableOrder(fragmentCurrentTableOrder);
  }

  /**
   * Sets nothing. The shared FOAnalytics from fOAnalyticsProvider is unaffected by passing an
   * instance here.
   */
  @Override
  public void inject(FOAnalytics foAnalytics) {
  }

  /**
   * Calls none of the BaseActivity injectors, so only the view model and the SharedPrefsManager
   * are set here.
   */
  private LandingActivity injectLandingActivity(LandingActivity instance) {
    LandingActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    LandingActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    return instance;
  }

  /**
   * Base-class fields are set first, then MainActivity's own. Its AccountSetupViewModel,
   * SubscribeManager and OrderManager are three independently built graphs with separate API
   * clients.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    MainActivity_MembersInjector.injectMAccountSetupViewModel(instance, accountSetupViewModel());
    MainActivity_MembersInjector.injectMSubscribeManager(instance, subscribeManager());
    MainActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    // The flavour config comes from a static call on the module at each injection, not from a
    // cached provider.
    MainActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * Base fields first, then a fresh AccountSetupViewModel and the module's flavour config.
   */
  private AccountSetupActivity injectAccountSetupActivity(AccountSetupActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    AccountSetupActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    AccountSetupActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * Sets the base fields, then its own view model and a new SharedPrefsManager.
   */
  private SmsAuthActivity injectSmsAuthActivity(SmsAuthActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    SmsAuthActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    SmsAuthActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    return instance;
  }

  /**
   * Same wiring as the SMS screen, but each activity receives its own view model and prefs
   * manager.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    LoginActivity_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    LoginActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    return instance;
  }

  /**
   * Gets only the two base fields; no screen-specific members are set.
   */
  private CountryChooserActivity injectCountryChooserActivity(CountryChooserActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Sets only the fields declared for BaseActivity. Subclasses dispatched to their own overloads
   * repeat these two calls first.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Base fragment fields first, then the flavour config; FragmentHome gets no view model from this
   * component.
   */
  private FragmentHome injectFragmentHome(FragmentHome instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentHome_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  private FragmentHomePickup injectFragmentHomePickup(FragmentHomePickup instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    // Each home fragment gets its own HomeScreenViewModel, so the pickup, delivery and dine-in
    // tabs hold separate instances.
    FragmentHomePickup_MembersInjector.injectMViewModel(instance, homeScreenViewModel());
    return instance;
  }

  private FragmentHomeDelivery injectFragmentHomeDelivery(FragmentHomeDelivery instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    // The AccountManager set here is a different object from the one built inside
    // homeScreenViewModel() on the next line. Each has its own API clients and
    // SharedPrefsManagers; only the AccountService is shared.
    FragmentHomeDelivery_MembersInjector.injectMAccountManager(instance, accountManager());
    FragmentHomeDelivery_MembersInjector.injectMViewModel(instance, homeScreenViewModel());
    return instance;
  }

  private FragmentHomeDineIn injectFragmentHomeDineIn(FragmentHomeDineIn instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentHomeDineIn_MembersInjector.injectMViewModel(instance, homeScreenViewModel());
    return instance;
  }

  private FragmentHistoryOrders injectFragmentHistoryOrders(FragmentHistoryOrders instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    // Gets a fresh OrderManager, independent of any other screen's.
    FragmentHistoryOrders_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * Sets an AccountManager and an AccountSetupViewModel that holds a second, separate
   * AccountManager, plus the flavour config.
   */
  private FragmentAccount injectFragmentAccount(FragmentAccount instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentAccount_MembersInjector.injectMAccountManager(instance, accountManager());
    FragmentAccount_MembersInjector.injectMViewModel(instance, accountSetupViewModel());
    FragmentAccount_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  private QrScannerActivity injectQrScannerActivity(QrScannerActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Example of one injection: 3 FastOrderApiClients (all from cartOrderViewModel), 5 SQL helpers
   * (2 from subscription(), 3 from the view model) and 1 SharedPrefsManager. The analytics and
   * AccountService are the shared instances.
   */
  private CartActivity injectCartActivity(CartActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    // Subscribed screens set the Subscription after the base fields and before their own. Its
    // SubscriptionRepository is separate from the one inside the view model's SubscribeManager.
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    CartActivity_MembersInjector.injectMViewModel(instance, cartOrderViewModel());
    CartActivity_MembersInjector.injectMSharedPrefsManager(instance, sharedPrefsManager());
    CartActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  private DeliveryAddressSetupActivity injectDeliveryAddressSetupActivity(
      DeliveryAddressSetupActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    // Only an AccountManager is added on top of the base fields.
    DeliveryAddressSetupActivity_MembersInjector.injectMAccountManager(instance, accountManager());
    return instance;
  }

  private ActivityChooseDeliveryAddress injectActivityChooseDeliveryAddress(
      ActivityChooseDeliveryAddress instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Sets the base fields, a Subscription, then an AccountManager and an OrderManager. Together
   * those two managers bring 4 FastOrderApiClients.
   */
  private FragmentDeliveryAddress injectFragmentDeliveryAddress(FragmentDeliveryAddress instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentDeliveryAddress_MembersInjector.injectMAccountManager(instance, accountManager());
    FragmentDeliveryAddress_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * Receives the base fields and a Subscription but no manager.
   */
  private FragmentCutlerySelection injectFragmentCutlerySelection(
      FragmentCutlerySelection instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    return instance;
  }

  /**
   * Base fields, Subscription, a fresh OrderManager and the flavour config, in that order.
   */
  private OrderCheckoutActivity injectOrderCheckoutActivity(OrderCheckoutActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    OrderCheckoutActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    OrderCheckoutActivity_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * Same shape as the cutlery step, plus its own OrderManager.
   */
  private FragmentEmersonBuildings injectFragmentEmersonBuildings(
      FragmentEmersonBuildings instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentEmersonBuildings_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  /**
   * The two payment fragments each get a separate WalletManager, so wallet data held in one is not
   * visible to the other.
   */
  private FragmentChoosePaymentMethod injectFragmentChoosePaymentMethod(
      FragmentChoosePaymentMethod instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentChoosePaymentMethod_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  private FragmentOnlinePaymentOptions injectFragmentOnlinePaymentOptions(
      FragmentOnlinePaymentOptions instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentOnlinePaymentOptions_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  /**
   * Not a subscribed fragment: no Subscription is set, only the base fields and a wallet view
   * model.
   */
  private FragmentEWalletAccount injectFragmentEWalletAccount(FragmentEWalletAccount instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentEWalletAccount_MembersInjector.injectMViewModel(instance, walletAccountViewModel());
    return instance;
  }

  /**
   * The Subscription is set before the WalletManager; each card or transaction screen builds its
   * own wallet stack.
   */
  private AddCardActivity injectAddCardActivity(AddCardActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    AddCardActivity_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  private ProcessTransactionActivity injectProcessTransactionActivity(
      ProcessTransactionActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    ProcessTransactionActivity_MembersInjector.injectMWalletManager(instance, walletManager());
    return instance;
  }

  /**
   * Product configuration and detail fragments receive only the two base fragment fields.
   */
  private FragmentProductConfigStep injectFragmentProductConfigStep(
      FragmentProductConfigStep instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  /**
   * Gets a PromotionManager with its own API client and notification presenter.
   */
  private FragmentPromoPush injectFragmentPromoPush(FragmentPromoPush instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    FragmentPromoPush_MembersInjector.injectMPromotionManager(instance, promotionManager());
    return instance;
  }

  private FragmentProductConfigSummary injectFragmentProductConfigSummary(
      FragmentProductConfigSummary instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private FragmentProductDetails injectFragmentProductDetails(FragmentProductDetails instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private FragmentVenueDetailsSheet injectFragmentVenueDetailsSheet(
      FragmentVenueDetailsSheet instance) {
    // Sets analytics and account service through its own injector rather than BaseFragment's,
    // after the view model. The values are still the shared instances from the two DoubleCheck
    // providers.
    FragmentVenueDetailsSheet_MembersInjector.injectMViewModel(instance, homeScreenViewModel());
    FragmentVenueDetailsSheet_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    FragmentVenueDetailsSheet_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private OrderDetailsActivity injectOrderDetailsActivity(OrderDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    OrderDetailsActivity_MembersInjector.injectMOrderManager(instance, orderManager());
    return instance;
  }

  private SendOrderActivity injectSendOrderActivity(SendOrderActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    SendOrderActivity_MembersInjector.injectMViewModel(instance, sendOrderActivityViewModel());
    return instance;
  }

  /**
   * Sets no AccountService field directly. Its PromotionManager still holds the shared
   * AccountService.
   */
  private VoucherDialog injectVoucherDialog(VoucherDialog instance) {
    VoucherDialog_MembersInjector.injectMPromotionManager(instance, promotionManager());
    VoucherDialog_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    return instance;
  }

  /**
   * The cart view model and the menu view model each build their own SubscribeManager, so this
   * activity ends up holding two independent subscription repositories.
   */
  private RestaurantMenuActivity injectRestaurantMenuActivity(RestaurantMenuActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    RestaurantMenuActivity_MembersInjector.injectMCartOrderViewModel(instance, cartOrderViewModel());
    RestaurantMenuActivity_MembersInjector.injectMViewModel(instance, restaurantMenuActivityViewModel());
    return instance;
  }

  /**
   * No analytics or account-service fields are set. The OrderManager and PromotionManager each
   * carry the shared AccountService, and the Subscription comes from the module.
   */
  private FOPushNotificationReceiver injectFOPushNotificationReceiver(
      FOPushNotificationReceiver instance) {
    FOPushNotificationReceiver_MembersInjector.injectMOrderManager(instance, orderManager());
    FOPushNotificationReceiver_MembersInjector.injectMSubscription(instance, subscription());
    FOPushNotificationReceiver_MembersInjector.injectMPromotionManager(instance, promotionManager());
    return instance;
  }

  /**
   * Sets only the two fields declared on BaseFragment; fragments with their own overload get these
   * plus their own fields.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    return instance;
  }

  private FragmentCurrentDeliveryOrder injectFragmentCurrentDeliveryOrder(
      FragmentCurrentDeliveryOrder instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentCurrentDeliveryOrder_MembersInjector.injectMViewModel(instance, activeOrderViewModel());
    // FOAnalytics is set a second time through the subclass's own injector. Both values come from
    // the same DoubleCheck provider, so both fields hold one object.
    FragmentCurrentDeliveryOrder_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    return instance;
  }

  private FragmentCurrentPickupOrder injectFragmentCurrentPickupOrder(
      FragmentCurrentPickupOrder instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    FragmentCurrentPickupOrder_MembersInjector.injectMViewModel(instance, activeOrderViewModel());
    // Mirrors the delivery fragment, with its own ActiveOrderViewModel and OrderManager.
    FragmentCurrentPickupOrder_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    return instance;
  }

  private FragmentCurrentTableOrder injectFragmentCurrentTableOrder(
      FragmentCurrentTableOrder instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, subscription());
    // Receives the Object from tableOrderViewModel(). The flavour config below is read from the
    // module again.
    FragmentCurrentTableOrder_MembersInjector.injectMViewModel(instance, tableOrderViewModel());
    FragmentCurrentTableOrder_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    FragmentCurrentTableOrder_MembersInjector.injectMFlavourConfig(instance, FastOrderModule_ProvideFlavourConfigFactory.provideFlavourConfig(fastOrderModule));
    return instance;
  }

  /**
   * Receives only an AccountManager, with no analytics or AccountService field of its own.
   */
  private FastOrderApp.GlobalEventBusReceiver injectGlobalEventBusReceiver(FastOrderApp.GlobalEventBusReceiver instance) {
    FastOrderApp_GlobalEventBusReceiver_MembersInjector.injectMAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * Base fields, then a Subscription, then a fresh CartOrderViewModel that does not share its
   * managers with CartActivity's.
   */
  private ProductDisplayActivity injectProductDisplayActivity(ProductDisplayActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, fOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, accountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, subscription());
    ProductDisplayActivity_MembersInjector.injectMCartOrderViewModel(instance, cartOrderViewModel());
    return instance;
  }

  /**
   * Each build() call creates a new component with its own AccountService and FOAnalytics, so a
   * builder reused for a second component yields objects unrelated to the first.
   */
  public static final class Builder {
    private FastOrderModule fastOrderModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder fastOrderDataModule(FastOrderDataModule fastOrderDataModule) {
      // A null argument throws NullPointerException. Otherwise the argument is discarded and
      // nothing is stored.
      Preconditions.checkNotNull(fastOrderDataModule);
      return this;
    }

    public Builder fastOrderModule(FastOrderModule fastOrderModule) {
      // A null argument fails here rather than at build(). A second call replaces the earlier
      // module.
      this.fastOrderModule = Preconditions.checkNotNull(fastOrderModule);
      return this;
    }

    public FastOrderDIComponent build() {
      // Throws IllegalStateException when fastOrderModule(...) was never called, so no component
      // exists without a module.
      Preconditions.checkBuilderRequirement(fastOrderModule, FastOrderModule.class);
      // Constructing the component runs initialize at once, but AccountService and FOAnalytics are
      // not created until first needed.
      return new DaggerFastOrderDIComponent(fastOrderModule);
    }
  }
}

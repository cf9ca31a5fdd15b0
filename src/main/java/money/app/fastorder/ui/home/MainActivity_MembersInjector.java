/*
 * Fills a MainActivity from six Dagger providers: injectMembers pulls one value from each provider
 * per call and assigns it to the matching field. The two base-activity fields go through
 * BaseActivity_MembersInjector's static setters, and the other four go through this class's own.
 * The static setters write the fields directly, so those fields must stay visible within the
 * package.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.account.AccountSetupViewModel;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

/**
 * Fills the base-activity fields of a MainActivity, then its own.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored as given and queried only inside injectMembers. Whether two injections
   * share an instance depends on each provider's binding.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mAccountSetupViewModelProvider;

  private final Provider<SubscribeManager> mSubscribeManagerProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public MainActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mAccountSetupViewModelProvider,
      Provider<SubscribeManager> mSubscribeManagerProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mAccountSetupViewModelProvider = mAccountSetupViewModelProvider;
    this.mSubscribeManagerProvider = mSubscribeManagerProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Static factory that takes the same arguments as the constructor and builds a new injector on
   * each call.
   */
  public static MembersInjector<MainActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mAccountSetupViewModelProvider,
      Provider<SubscribeManager> mSubscribeManagerProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new MainActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider,
        mAccountSetupViewModelProvider, mSubscribeManagerProvider, mOrderManagerProvider,
        mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this order, base ones first. If a provider's get throws, the fields set
    // before it stay set and the later ones stay untouched.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMAccountSetupViewModel(instance, mAccountSetupViewModelProvider.get());
    injectMSubscribeManager(instance, mSubscribeManagerProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Plain assignment with no null check; a null value from the provider is stored as it is.
   */
  public static void injectMAccountSetupViewModel(MainActivity instance,
      AccountSetupViewModel mAccountSetupViewModel) {
    instance.mAccountSetupViewModel = mAccountSetupViewModel;
  }

  public static void injectMSubscribeManager(MainActivity instance, SubscribeManager mSubscribeManager) {
    instance.mSubscribeManager = mSubscribeManager;
  }

  public static void injectMOrderManager(MainActivity instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMFlavourConfig(MainActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}

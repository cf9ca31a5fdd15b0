/*
 * Sets the injected fields of a CartActivity from six providers: analytics and the account
 * service, which belong to BaseActivity, the subscription of BaseSubscribedActivity, and the
 * cart's own view model, shared preferences manager and flavour configuration. The constructor or
 * create only stores the providers. injectMembers then asks each provider for a value and writes
 * it into the given instance, setting the base-class fields first through those classes' own
 * static injectors. Each static inject method sets exactly one field, so it can also be called on
 * its own.
 */
package money.app.fastorder.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<CartOrderViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public CartActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Same as the constructor: the providers are kept but not called, so no dependency is resolved
   * until injectMembers runs.
   */
  public static MembersInjector<CartActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new CartActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mSharedPrefsManagerProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    // From here on the fields are declared on CartActivity itself, so this class's own static
    // methods set them.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * The field is assigned directly, so CartActivity must keep it non-private and in this package
   * for this line to compile.
   */
  public static void injectMViewModel(CartActivity instance, CartOrderViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(CartActivity instance,
      SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }

  public static void injectMFlavourConfig(CartActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}

/*
 * Copies values from five Providers into a FragmentDeliveryAddress. The analytics, account service
 * and subscription fields it inherits are set through the base injectors' static methods, and its
 * own AccountManager and OrderManager fields through the two static methods here. Each
 * injectMembers call asks every provider again, so whether instances are shared between fragments
 * depends on how each provider is bound.
 */
package money.app.fastorder.ui.checkout.deliveryAddress;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

/**
 * Fills the base-fragment and subscription fields of a FragmentDeliveryAddress, then its managers.
 */
public final class FragmentDeliveryAddress_MembersInjector implements MembersInjector<FragmentDeliveryAddress> {
  /**
   * One provider per injected field. Each is held unresolved and is only read when injectMembers
   * runs.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public FragmentDeliveryAddress_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor. All five types
   * differ, so passing them in the wrong order does not compile.
   */
  public static MembersInjector<FragmentDeliveryAddress> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new FragmentDeliveryAddress_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider,
        mSubscriptionProvider, mAccountManagerProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(FragmentDeliveryAddress instance) {
    // Inherited fields are filled first, from the base class down, so the fragment's own fields
    // are set last.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance. It writes the field
   * directly, so the field must stay visible to this package.
   */
  public static void injectMAccountManager(FragmentDeliveryAddress instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMOrderManager(FragmentDeliveryAddress instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }
}

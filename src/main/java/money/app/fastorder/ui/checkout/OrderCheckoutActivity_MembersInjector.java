/*
 * Sets the injected fields of an OrderCheckoutActivity from five providers: analytics and the
 * account service from BaseActivity, the subscription from BaseSubscribedActivity, and the
 * activity's own order manager and flavour configuration. The providers are stored by the
 * constructor or create and are first used in injectMembers. That method takes one value from each
 * provider per call and writes the inherited fields before the activity's own.
 */
package money.app.fastorder.ui.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class OrderCheckoutActivity_MembersInjector implements MembersInjector<OrderCheckoutActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public OrderCheckoutActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<OrderCheckoutActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new OrderCheckoutActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mOrderManagerProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(OrderCheckoutActivity instance) {
    // The inherited fields are set through the base classes' static injectors, because this class
    // has no setters for fields it doesn't declare.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    // Only these last two fields are declared on OrderCheckoutActivity.
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * This assignment compiles only while OrderCheckoutActivity's field stays non-private in this
   * package.
   */
  public static void injectMOrderManager(OrderCheckoutActivity instance, OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMFlavourConfig(OrderCheckoutActivity instance,
      IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}

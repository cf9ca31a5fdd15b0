/*
 * Sets an OrderDetailsActivity's injected fields from three providers held since construction.
 * injectMembers calls get on each provider only at injection time, fills the two BaseActivity
 * fields through that class's injector, and then assigns mOrderManager. Whether get returns a
 * fresh or a shared object depends on each provider's binding.
 */
package money.app.fastorder.ui.orderHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class OrderDetailsActivity_MembersInjector implements MembersInjector<OrderDetailsActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public OrderDetailsActivity_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  /**
   * Static factory with the same result as the constructor.
   */
  public static MembersInjector<OrderDetailsActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new OrderDetailsActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(OrderDetailsActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    // The static setter below writes the package-private field directly, so it can only be used
    // from this package.
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  public static void injectMOrderManager(OrderDetailsActivity instance,
      OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }
}

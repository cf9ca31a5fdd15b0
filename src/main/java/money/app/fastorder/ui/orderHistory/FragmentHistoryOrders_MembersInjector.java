/*
 * Dagger members injector for FragmentHistoryOrders. injectMembers first fills the two fields
 * declared on BaseFragment through that class's injector helpers, then sets this fragment's own
 * OrderManager field. Every injectMembers call asks each provider again, so whether instances are
 * shared depends on the providers' scopes.
 */
package money.app.fastorder.ui.orderHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentHistoryOrders_MembersInjector implements MembersInjector<FragmentHistoryOrders> {
  /**
   * The three providers are supplied through create or the constructor and queried on each
   * injection.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public FragmentHistoryOrders_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  public static MembersInjector<FragmentHistoryOrders> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new FragmentHistoryOrders_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(FragmentHistoryOrders instance) {
    // Base-class fields are set before the subclass's own field.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  public static void injectMOrderManager(FragmentHistoryOrders instance,
      OrderManager mOrderManager) {
    // Writes the field directly, so mOrderManager must not be private and must be visible within
    // this package.
    instance.mOrderManager = mOrderManager;
  }
}

/*
 * Sets the four injected fields of a FragmentEmersonBuildings from Providers. Analytics and
 * account service go on the base fragment, the subscription on the subscribed base, and the
 * OrderManager on the fragment itself. create and the constructor take the providers in the same
 * order, and injectMembers resolves each provider once per call.
 */
package money.app.fastorder.ui.checkout.emersonBuilding;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentEmersonBuildings_MembersInjector implements MembersInjector<FragmentEmersonBuildings> {
  /**
   * Providers stay unresolved until injectMembers runs, so building this injector creates none of
   * the values.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<OrderManager> mOrderManagerProvider;

  public FragmentEmersonBuildings_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mOrderManagerProvider = mOrderManagerProvider;
  }

  public static MembersInjector<FragmentEmersonBuildings> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<OrderManager> mOrderManagerProvider) {
    return new FragmentEmersonBuildings_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mOrderManagerProvider);
  }

  @Override
  public void injectMembers(FragmentEmersonBuildings instance) {
    // Base-class fields are set before the subclass field, following the class hierarchy from the
    // top down.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMOrderManager(instance, mOrderManagerProvider.get());
  }

  /**
   * Can be called on its own to set just the OrderManager, with no providers or injector instance.
   */
  public static void injectMOrderManager(FragmentEmersonBuildings instance,
      OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }
}

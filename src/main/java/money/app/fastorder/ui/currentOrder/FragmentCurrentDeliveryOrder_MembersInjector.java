/*
 * Resolves five Providers and writes their values into a FragmentCurrentDeliveryOrder. The base
 * injectors fill the inherited fields first, then this class's static methods fill the rest. Two
 * providers supply FOAnalytics: the first fills the base fragment's field and the second the
 * fragment's own. The two fields can therefore hold different instances, depending on how each
 * provider is bound.
 */
package money.app.fastorder.ui.currentOrder;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

/**
 * Fills the base fragments' fields through their injectors, then this fragment's own view model and
 * its own FOAnalytics field (which shadows BaseFragment's).
 */
public final class FragmentCurrentDeliveryOrder_MembersInjector implements MembersInjector<FragmentCurrentDeliveryOrder> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<ActiveOrderViewModel> mViewModelProvider;

  /**
   * Second FOAnalytics provider, kept apart from the first so each of the two same-named fields is
   * filled from its own binding.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider2;

  public FragmentCurrentDeliveryOrder_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<ActiveOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider2 = mFOAnalyticsProvider2;
  }

  public static MembersInjector<FragmentCurrentDeliveryOrder> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<ActiveOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2) {
    return new FragmentCurrentDeliveryOrder_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mFOAnalyticsProvider2);
  }

  @Override
  public void injectMembers(FragmentCurrentDeliveryOrder instance) {
    // The order runs from the base class down, so by the end both analytics fields and the view
    // model are set.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider2.get());
  }

  public static void injectMViewModel(FragmentCurrentDeliveryOrder instance,
      ActiveOrderViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  /**
   * Has the same name as the base injector's method, but because instance is typed
   * FragmentCurrentDeliveryOrder, the assignment targets the field that this type exposes.
   */
  public static void injectMFOAnalytics(FragmentCurrentDeliveryOrder instance,
      FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }
}

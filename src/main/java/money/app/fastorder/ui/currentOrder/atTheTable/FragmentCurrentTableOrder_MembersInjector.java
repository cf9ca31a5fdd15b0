/*
 * Fills a FragmentCurrentTableOrder's injected fields from six providers: three base-class fields
 * through the base injectors, then the view model, the fragment's own analytics field and its
 * flavour configuration. Each injectMembers call takes a fresh get() from every provider. The
 * static inject methods let a component set one field at a time, and injectMViewModel accepts
 * Object to match how the component passes it.
 */
package money.app.fastorder.ui.currentOrder.atTheTable;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

/**
 * Fills the base fragments' fields through their injectors, then this fragment's own. The component
 * hands the view model in as Object (DaggerFastOrderDIComponent.tableOrderViewModel()), so
 * injectMViewModel takes that form and casts.
 */
public final class FragmentCurrentTableOrder_MembersInjector implements MembersInjector<FragmentCurrentTableOrder> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<TableOrderViewModel> mViewModelProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider2;

  /**
   * The only provider not shared in shape with the pickup injector; it feeds mFlavourConfig, set
   * last.
   */
  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public FragmentCurrentTableOrder_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<TableOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider2 = mFOAnalyticsProvider2;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  public static MembersInjector<FragmentCurrentTableOrder> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<TableOrderViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider2,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new FragmentCurrentTableOrder_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider, mFOAnalyticsProvider2, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(FragmentCurrentTableOrder instance) {
    // BaseFragment's and BaseSubscribedFragment's fields are filled before the table fragment's
    // own ones.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    // This second FOAnalytics provider feeds the field declared on the table fragment itself,
    // apart from the one BaseFragment_MembersInjector set first.
    injectMFOAnalytics(instance, mFOAnalyticsProvider2.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  public static void injectMViewModel(FragmentCurrentTableOrder instance, Object mViewModel) {
    // A value that is not a TableOrderViewModel throws ClassCastException here; injectMembers
    // passes the value of its typed provider.
    instance.mViewModel = (TableOrderViewModel) mViewModel;
  }

  public static void injectMFOAnalytics(FragmentCurrentTableOrder instance,
      FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMFlavourConfig(FragmentCurrentTableOrder instance,
      IFlavourConfig mFlavourConfig) {
    // Plain field assignment: mFlavourConfig stays null until this runs, so the fragment must not
    // read it before injection.
    instance.mFlavourConfig = mFlavourConfig;
  }
}

/*
 * Fills the three injectable fields of FragmentVenueDetailsSheet from providers. injectMembers
 * asks each provider for a value in turn and assigns it through a static helper, and those helpers
 * can also be called one at a time. Direct field assignment works because this class is in the
 * fragment's package and the fields are package-private.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

public final class FragmentVenueDetailsSheet_MembersInjector implements MembersInjector<FragmentVenueDetailsSheet> {
  private final Provider<HomeScreenViewModel> mViewModelProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  public FragmentVenueDetailsSheet_MembersInjector(Provider<HomeScreenViewModel> mViewModelProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static MembersInjector<FragmentVenueDetailsSheet> create(
      Provider<HomeScreenViewModel> mViewModelProvider, Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider) {
    return new FragmentVenueDetailsSheet_MembersInjector(mViewModelProvider, mFOAnalyticsProvider, mAccountServiceProvider);
  }

  @Override
  public void injectMembers(FragmentVenueDetailsSheet instance) {
    // Fields are filled in this order: view model, analytics, account service. Each get() runs at
    // injection time, not when the injector is built.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    injectMAccountService(instance, mAccountServiceProvider.get());
  }

  public static void injectMViewModel(FragmentVenueDetailsSheet instance,
      HomeScreenViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFOAnalytics(FragmentVenueDetailsSheet instance,
      FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }

  public static void injectMAccountService(FragmentVenueDetailsSheet instance,
      AccountService mAccountService) {
    instance.mAccountService = mAccountService;
  }
}

/*
 * Fills the injectable fields of a FragmentHomeDineIn from three Dagger providers. injectMembers
 * asks each provider for an instance. It passes the analytics and account service to
 * BaseFragment_MembersInjector for the inherited fields and assigns the view model itself. Unlike
 * the delivery injector it has no account manager, matching the single @Inject field in
 * FragmentHomeDineIn.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;

public final class FragmentHomeDineIn_MembersInjector implements MembersInjector<FragmentHomeDineIn> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<HomeScreenViewModel> mViewModelProvider;

  public FragmentHomeDineIn_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<HomeScreenViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<FragmentHomeDineIn> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<HomeScreenViewModel> mViewModelProvider) {
    return new FragmentHomeDineIn_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(FragmentHomeDineIn instance) {
    // Inherited fields are set first, then the view model. Each get() is resolved at injection
    // time rather than when the injector is created.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  /**
   * Static, so the field can be set from an instance supplied without a provider. The direct write
   * depends on mViewModel staying package-visible.
   */
  public static void injectMViewModel(FragmentHomeDineIn instance, HomeScreenViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}

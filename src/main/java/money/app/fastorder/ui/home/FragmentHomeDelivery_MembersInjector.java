/*
 * Fills the injectable fields of a FragmentHomeDelivery from four Dagger providers. The
 * constructor or create stores the providers. injectMembers then takes one instance from each
 * provider. It hands the analytics and account service to BaseFragment_MembersInjector for the
 * fields declared in the base class. It assigns the account manager and view model itself through
 * the static setters below, which can also be called on their own.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;

public final class FragmentHomeDelivery_MembersInjector implements MembersInjector<FragmentHomeDelivery> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<HomeScreenViewModel> mViewModelProvider;

  public FragmentHomeDelivery_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<HomeScreenViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<FragmentHomeDelivery> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<HomeScreenViewModel> mViewModelProvider) {
    return new FragmentHomeDelivery_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mAccountManagerProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(FragmentHomeDelivery instance) {
    // Base-class fields are set before the subclass fields. Each get() is resolved only when
    // injectMembers runs, not when the injector is built, and may yield a new or a shared instance
    // depending on how the binding is scoped.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  /**
   * Writes the field directly, so mAccountManager must stay non-private and visible from this
   * package. A null argument is stored as given.
   */
  public static void injectMAccountManager(FragmentHomeDelivery instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMViewModel(FragmentHomeDelivery instance, HomeScreenViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}

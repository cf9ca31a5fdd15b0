/*
 * Fills a FragmentEWalletAccount's injected fields; FragmentEWalletAccount_ instances qualify
 * because that class extends it. injectMembers resolves each provider when called, sets the two
 * BaseFragment fields through that class's injector, and then assigns the view model.
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentEWalletAccount_MembersInjector implements MembersInjector<FragmentEWalletAccount> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<WalletAccountViewModel> mViewModelProvider;

  public FragmentEWalletAccount_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<WalletAccountViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  /**
   * Static factory with the same result as the constructor.
   */
  public static MembersInjector<FragmentEWalletAccount> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<WalletAccountViewModel> mViewModelProvider) {
    return new FragmentEWalletAccount_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(FragmentEWalletAccount instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  public static void injectMViewModel(FragmentEWalletAccount instance,
      WalletAccountViewModel mViewModel) {
    // Writes the package-private mViewModel directly, so only classes in this package can use this
    // setter.
    instance.mViewModel = mViewModel;
  }
}

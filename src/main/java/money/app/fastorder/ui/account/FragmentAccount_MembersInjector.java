/*
 * Fills a FragmentAccount's dependency fields from five providers. injectMembers first sets the
 * two fields owned by the base fragment through its own injector, then the account manager, view
 * model and flavour config through the static setters in this class. Each provider's get is called
 * once per injectMembers call.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentAccount_MembersInjector implements MembersInjector<FragmentAccount> {
  /**
   * Each provider supplies one field; which instance it returns, new or shared, depends on how the
   * provider was set up.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;
  private final Provider<AccountService> mAccountServiceProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<AccountSetupViewModel> mViewModelProvider;
  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public FragmentAccount_MembersInjector(Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  /**
   * Static factory that does the same as the constructor; it returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<FragmentAccount> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new FragmentAccount_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mAccountManagerProvider, mViewModelProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(FragmentAccount instance) {
    // The base fragment's fields are set first, through its injector, and this fragment's own
    // three fields after that.
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Static setters let a FragmentAccount be filled directly without building the whole injector;
   * they write the fields directly.
   */
  public static void injectMAccountManager(FragmentAccount instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMViewModel(FragmentAccount instance, AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFlavourConfig(FragmentAccount instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}

/*
 * Injects AccountSetupActivity. The analytics and account-service values go into fields declared
 * on the base activity through BaseActivity_MembersInjector. The view model and flavour settings
 * go into this activity's own fields. Each injectMembers call takes one value from every provider,
 * in the order analytics, account service, view model, flavour config.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class AccountSetupActivity_MembersInjector implements MembersInjector<AccountSetupActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  /**
   * In FastOrderModule this is provideFlavourConfig, which builds a new FlavourConfig on every
   * call.
   */
  private final Provider<IFlavourConfig> mFlavourConfigProvider;

  public AccountSetupActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mFlavourConfigProvider = mFlavourConfigProvider;
  }

  public static MembersInjector<AccountSetupActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<IFlavourConfig> mFlavourConfigProvider) {
    return new AccountSetupActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mFlavourConfigProvider);
  }

  @Override
  public void injectMembers(AccountSetupActivity instance) {
    // Base-class fields are filled through the base injector's static setters, so this injector
    // does not repeat them. A new base field has to be added to this sequence too.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMFlavourConfig(instance, mFlavourConfigProvider.get());
  }

  /**
   * Assigns the package-private field directly, so the activity's mViewModel and mFlavourConfig
   * must stay visible in this package.
   */
  public static void injectMViewModel(AccountSetupActivity instance, AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMFlavourConfig(AccountSetupActivity instance, IFlavourConfig mFlavourConfig) {
    instance.mFlavourConfig = mFlavourConfig;
  }
}

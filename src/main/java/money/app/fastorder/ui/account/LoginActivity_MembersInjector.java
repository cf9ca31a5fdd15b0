/*
 * Dagger members injector for LoginActivity. It keeps one provider per injected field, and each
 * injectMembers call pulls a value from every provider and writes it into the activity. The two
 * fields LoginActivity inherits are written through BaseActivity_MembersInjector's static setters.
 * Its own two fields are written through the static setters below.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Providers are only stored when the injector is built; nothing is fetched until injectMembers
   * runs.
   */
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  public LoginActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    // Static factory that does the same as the constructor.
    return new LoginActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mSharedPrefsManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The inherited fields are protected and declared in another package, so this class cannot
    // assign them itself and uses the base injector, which shares BaseActivity's package. Base
    // fields are filled before LoginActivity's own.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    // The provider is asked again on every injection; whether that yields a new view model or a
    // shared one depends on how the binding is scoped.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
  }

  public static void injectMViewModel(LoginActivity instance, AccountSetupViewModel mViewModel) {
    // A plain field write with no null check, so mViewModel must stay visible to this package in
    // LoginActivity.
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(LoginActivity instance, SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }
}

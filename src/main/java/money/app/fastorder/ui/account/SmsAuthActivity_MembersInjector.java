/*
 * Dagger members injector for SmsAuthActivity. It holds four providers and, on every injectMembers
 * call, reads each of them once and stores the results in the activity. Inherited analytics and
 * account fields go through BaseActivity_MembersInjector, and the view model and prefs manager go
 * through this class's static setters.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class SmsAuthActivity_MembersInjector implements MembersInjector<SmsAuthActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  /**
   * The constructor only keeps the providers; the values they supply are resolved later, at each
   * injection.
   */
  public SmsAuthActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
  }

  public static MembersInjector<SmsAuthActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    // A static factory, equivalent to calling the constructor.
    return new SmsAuthActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider, mSharedPrefsManagerProvider);
  }

  @Override
  public void injectMembers(SmsAuthActivity instance) {
    // These fields are protected members of a class in another package, so they are reached
    // through the base injector, which lives in BaseActivity's package. They are filled before the
    // activity's own fields.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    // Injecting the same activity twice asks the provider twice; whether the view model is shared
    // depends on the binding's scope.
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
  }

  public static void injectMViewModel(SmsAuthActivity instance, AccountSetupViewModel mViewModel) {
    // A direct write with no checks, so mViewModel has to remain accessible from this package in
    // SmsAuthActivity.
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(SmsAuthActivity instance, SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }
}

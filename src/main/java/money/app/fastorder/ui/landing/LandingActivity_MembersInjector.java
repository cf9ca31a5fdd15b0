/*
 * Dagger injector for LandingActivity. Each injectMembers call pulls a view model and then a
 * shared-preferences manager from their providers and writes them straight into the activity's
 * package-visible fields.
 */
package money.app.fastorder.ui.landing;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.ui.account.AccountSetupViewModel;

public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  /**
   * The constructor only stores the providers; each one is queried once per injectMembers call.
   */
  private final Provider<AccountSetupViewModel> mViewModelProvider;

  private final Provider<SharedPrefsManager> mSharedPrefsManagerProvider;

  public LandingActivity_MembersInjector(Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    this.mViewModelProvider = mViewModelProvider;
    this.mSharedPrefsManagerProvider = mSharedPrefsManagerProvider;
  }

  public static MembersInjector<LandingActivity> create(
      Provider<AccountSetupViewModel> mViewModelProvider,
      Provider<SharedPrefsManager> mSharedPrefsManagerProvider) {
    return new LandingActivity_MembersInjector(mViewModelProvider, mSharedPrefsManagerProvider);
  }

  /**
   * LandingActivity is no BaseActivity, so only its own two fields are set.
   */
  @Override
  public void injectMembers(LandingActivity instance) {
    injectMViewModel(instance, mViewModelProvider.get());
    injectMSharedPrefsManager(instance, mSharedPrefsManagerProvider.get());
  }

  /**
   * Static setter that works without an injector instance; it overwrites any value already in the
   * field.
   */
  public static void injectMViewModel(LandingActivity instance, AccountSetupViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMSharedPrefsManager(LandingActivity instance,
      SharedPrefsManager mSharedPrefsManager) {
    instance.mSharedPrefsManager = mSharedPrefsManager;
  }
}

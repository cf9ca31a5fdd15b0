/*
 * Injects DeliveryAddressSetupActivity. The analytics and account-service values go into
 * base-activity fields through BaseActivity_MembersInjector, and the AccountManager goes into the
 * activity's own field. Each injectMembers call reads one value from each of the three providers,
 * base fields first.
 */
package money.app.fastorder.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;

public final class DeliveryAddressSetupActivity_MembersInjector implements MembersInjector<DeliveryAddressSetupActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  public DeliveryAddressSetupActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  public static MembersInjector<DeliveryAddressSetupActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new DeliveryAddressSetupActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mAccountManagerProvider);
  }

  @Override
  public void injectMembers(DeliveryAddressSetupActivity instance) {
    // Reuses the base injector's static setters rather than assigning base fields itself. A new
    // base-class field must be added to this sequence as well.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
  }

  /**
   * Assigns the package-private field directly, so the activity must keep mAccountManager visible
   * in this package.
   */
  public static void injectMAccountManager(DeliveryAddressSetupActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}

/*
 * Fills an AddCardActivity's four injected fields from providers kept since construction.
 * injectMembers resolves each provider only when it is called. It assigns from the deepest base
 * class up: the two BaseActivity fields, then the BaseSubscribedActivity subscription, then
 * mWalletManager, which generatePageUrl reads on a background thread.
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class AddCardActivity_MembersInjector implements MembersInjector<AddCardActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<WalletManager> mWalletManagerProvider;

  public AddCardActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mWalletManagerProvider = mWalletManagerProvider;
  }

  /**
   * Static factory with the same result as the constructor.
   */
  public static MembersInjector<AddCardActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    return new AddCardActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mWalletManagerProvider);
  }

  @Override
  public void injectMembers(AddCardActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    // The subscription field belongs to BaseSubscribedActivity, so that class's injector assigns
    // it through its static setter.
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMWalletManager(instance, mWalletManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, so any class in this package can use it.
   * ProcessTransactionActivity's injector keeps its own setter of the same form rather than
   * calling this one.
   */
  public static void injectMWalletManager(AddCardActivity instance,
      WalletManager mWalletManager) {
    instance.mWalletManager = mWalletManager;
  }
}

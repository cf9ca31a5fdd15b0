/*
 * Fills a ProcessTransactionActivity's injected fields from four providers kept since
 * construction. The field set matches AddCardActivity's, because the activity extends it and
 * declares no injected field of its own. The order is the two BaseActivity fields, the
 * BaseSubscribedActivity subscription, then mWalletManager, which its generatePageUrl uses to
 * build the transaction page address.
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

public final class ProcessTransactionActivity_MembersInjector implements MembersInjector<ProcessTransactionActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<WalletManager> mWalletManagerProvider;

  public ProcessTransactionActivity_MembersInjector(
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
  public static MembersInjector<ProcessTransactionActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    return new ProcessTransactionActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mWalletManagerProvider);
  }

  @Override
  public void injectMembers(ProcessTransactionActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    // mWalletManager is declared in AddCardActivity. This class's own setter writes it, which
    // works because both classes share the package.
    injectMWalletManager(instance, mWalletManagerProvider.get());
  }

  /**
   * Writes the field inherited from AddCardActivity. It must be set before onCreate starts the
   * page-address thread, which reads it through generatePageUrl.
   */
  public static void injectMWalletManager(ProcessTransactionActivity instance,
      WalletManager mWalletManager) {
    instance.mWalletManager = mWalletManager;
  }
}

/*
 * Fills a FragmentOnlinePaymentOptions's four injected fields from providers held since
 * construction. injectMembers resolves each provider only when it runs. It assigns in order: the
 * two BaseFragment fields, then the BaseSubscribedFragment subscription, then mWalletManager.
 * Whether each get call returns a new or a shared object depends on the provider's binding.
 */
package money.app.fastorder.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.WalletManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedFragment_MembersInjector;

public final class FragmentOnlinePaymentOptions_MembersInjector implements MembersInjector<FragmentOnlinePaymentOptions> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<WalletManager> mWalletManagerProvider;

  public FragmentOnlinePaymentOptions_MembersInjector(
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
  public static MembersInjector<FragmentOnlinePaymentOptions> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<WalletManager> mWalletManagerProvider) {
    return new FragmentOnlinePaymentOptions_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mWalletManagerProvider);
  }

  @Override
  public void injectMembers(FragmentOnlinePaymentOptions instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    // The subscription field is declared in BaseSubscribedFragment, so that class's injector
    // assigns it through its static setter.
    BaseSubscribedFragment_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMWalletManager(instance, mWalletManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, so the setter works only from classes in this
   * package.
   */
  public static void injectMWalletManager(FragmentOnlinePaymentOptions instance,
      WalletManager mWalletManager) {
    instance.mWalletManager = mWalletManager;
  }
}

/*
 * Holds one Provider per injected field and, in injectMembers, asks each provider for a value and
 * writes it into the fragment. The base-class fields go through BaseFragment_MembersInjector's
 * static methods. Each call to injectMembers calls get() again, so whether the fragment receives a
 * shared or a fresh instance depends on the providers.
 */
package money.app.fastorder.ui.promo;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

/**
 * Fills the base-fragment fields of a FragmentPromoPush, then its promotion manager.
 */
public final class FragmentPromoPush_MembersInjector implements MembersInjector<FragmentPromoPush> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<PromotionManager> mPromotionManagerProvider;

  public FragmentPromoPush_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mPromotionManagerProvider = mPromotionManagerProvider;
  }

  /**
   * Static factory taking the same providers as the constructor.
   */
  public static MembersInjector<FragmentPromoPush> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    return new FragmentPromoPush_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mPromotionManagerProvider);
  }

  @Override
  public void injectMembers(FragmentPromoPush instance) {
    BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMPromotionManager(instance, mPromotionManagerProvider.get());
  }

  /**
   * Writes the field directly, so mPromotionManager in FragmentPromoPush has to stay non-private
   * and in this package.
   */
  public static void injectMPromotionManager(FragmentPromoPush instance, PromotionManager mPromotionManager) {
    instance.mPromotionManager = mPromotionManager;
  }
}

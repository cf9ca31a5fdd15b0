/*
 * Sets the two injected fields of a VoucherDialog, the promotion manager and analytics.
 * injectMembers asks each provider once per call and assigns the result. Each static method sets
 * one field and can be called alone.
 */
package money.app.fastorder.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.bll.PromotionManager;

public final class VoucherDialog_MembersInjector implements MembersInjector<VoucherDialog> {
  private final Provider<PromotionManager> mPromotionManagerProvider;

  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  public VoucherDialog_MembersInjector(Provider<PromotionManager> mPromotionManagerProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider) {
    this.mPromotionManagerProvider = mPromotionManagerProvider;
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
  }

  public static MembersInjector<VoucherDialog> create(
      Provider<PromotionManager> mPromotionManagerProvider,
      Provider<FOAnalytics> mFOAnalyticsProvider) {
    return new VoucherDialog_MembersInjector(mPromotionManagerProvider, mFOAnalyticsProvider);
  }

  @Override
  public void injectMembers(VoucherDialog instance) {
    injectMPromotionManager(instance, mPromotionManagerProvider.get());
    injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
  }

  /**
   * The field is assigned directly, so VoucherDialog must keep it non-private and in this package.
   */
  public static void injectMPromotionManager(VoucherDialog instance,
      PromotionManager mPromotionManager) {
    instance.mPromotionManager = mPromotionManager;
  }

  public static void injectMFOAnalytics(VoucherDialog instance, FOAnalytics mFOAnalytics) {
    instance.mFOAnalytics = mFOAnalytics;
  }
}

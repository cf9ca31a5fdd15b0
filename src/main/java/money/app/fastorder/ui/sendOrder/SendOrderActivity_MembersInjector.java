/*
 * Fills a SendOrderActivity's injected fields from four providers. Analytics and account service
 * go through BaseActivity_MembersInjector, the subscription through
 * BaseSubscribedActivity_MembersInjector, and the view model of this class goes last. Every
 * injectMembers call asks each provider again. Subclasses such as SendOrderActivity_ are filled
 * the same way because they are SendOrderActivity instances.
 */
package money.app.fastorder.ui.sendOrder;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;

public final class SendOrderActivity_MembersInjector implements MembersInjector<SendOrderActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<SendOrderActivityViewModel> mViewModelProvider;

  public SendOrderActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<SendOrderActivityViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<SendOrderActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<SendOrderActivityViewModel> mViewModelProvider) {
    // Static factory taking the same providers as the constructor.
    return new SendOrderActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(SendOrderActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  /**
   * Assigns the field directly, so mViewModel in SendOrderActivity has to stay non-private within
   * this package.
   */
  public static void injectMViewModel(SendOrderActivity instance,
      SendOrderActivityViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}

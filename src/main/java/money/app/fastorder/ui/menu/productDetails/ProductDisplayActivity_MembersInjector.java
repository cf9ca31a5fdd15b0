/*
 * Dagger injector for ProductDisplayActivity, which asks the app component to inject it before its
 * super.onCreate. injectMembers sets the fields of each level of the class in turn. The analytics
 * and account service go through BaseActivity_MembersInjector, and the subscription goes through
 * BaseSubscribedActivity_MembersInjector. The cart view model is set last, through this class's
 * own setter.
 */
package money.app.fastorder.ui.menu.productDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.base.BaseSubscribedActivity_MembersInjector;
import money.app.fastorder.ui.cart.CartOrderViewModel;

public final class ProductDisplayActivity_MembersInjector implements MembersInjector<ProductDisplayActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  /**
   * Supplies mSubscription, whose venue loadCartOrderItem uses to find the cart.
   */
  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<CartOrderViewModel> mCartOrderViewModelProvider;

  public ProductDisplayActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mCartOrderViewModelProvider = mCartOrderViewModelProvider;
  }

  public static MembersInjector<ProductDisplayActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider) {
    return new ProductDisplayActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider, mCartOrderViewModelProvider);
  }

  @Override
  public void injectMembers(ProductDisplayActivity instance) {
    // Set in this order: if a provider throws, the fields before it stay set and the later ones
    // remain unset.
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    BaseSubscribedActivity_MembersInjector.injectMSubscription(instance, mSubscriptionProvider.get());
    injectMCartOrderViewModel(instance, mCartOrderViewModelProvider.get());
  }

  /**
   * Writes the package-visible field directly; ProductDisplayActivity uses it both to look up a
   * cart item and to save one.
   */
  public static void injectMCartOrderViewModel(ProductDisplayActivity instance,
      CartOrderViewModel mCartOrderViewModel) {
    instance.mCartOrderViewModel = mCartOrderViewModel;
  }
}

package money.app.fastorder.ui.subscribed;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseActivity_MembersInjector;
import money.app.fastorder.ui.cart.CartOrderViewModel;

public final class RestaurantMenuActivity_MembersInjector implements MembersInjector<RestaurantMenuActivity> {
  private final Provider<FOAnalytics> mFOAnalyticsProvider;

  private final Provider<AccountService> mAccountServiceProvider;

  private final Provider<CartOrderViewModel> mCartOrderViewModelProvider;

  private final Provider<RestaurantMenuActivityViewModel> mViewModelProvider;

  public RestaurantMenuActivity_MembersInjector(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider,
      Provider<RestaurantMenuActivityViewModel> mViewModelProvider) {
    this.mFOAnalyticsProvider = mFOAnalyticsProvider;
    this.mAccountServiceProvider = mAccountServiceProvider;
    this.mCartOrderViewModelProvider = mCartOrderViewModelProvider;
    this.mViewModelProvider = mViewModelProvider;
  }

  public static MembersInjector<RestaurantMenuActivity> create(
      Provider<FOAnalytics> mFOAnalyticsProvider,
      Provider<AccountService> mAccountServiceProvider,
      Provider<CartOrderViewModel> mCartOrderViewModelProvider,
      Provider<RestaurantMenuActivityViewModel> mViewModelProvider) {
    return new RestaurantMenuActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider, mCartOrderViewModelProvider, mViewModelProvider);
  }

  /**
   * BaseActivity fields go first, then this class's two view models; each get() may yield a new
   * instance depending on scope.
   */
  @Override
  public void injectMembers(RestaurantMenuActivity instance) {
    BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
    injectMCartOrderViewModel(instance, mCartOrderViewModelProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
  }

  public static void injectMCartOrderViewModel(RestaurantMenuActivity instance,
      CartOrderViewModel mCartOrderViewModel) {
    instance.mCartOrderViewModel = mCartOrderViewModel;
  }

  public static void injectMViewModel(RestaurantMenuActivity instance,
      RestaurantMenuActivityViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }
}

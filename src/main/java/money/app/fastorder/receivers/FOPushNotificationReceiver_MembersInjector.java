/*
 * Fills the three @Inject fields of FOPushNotificationReceiver from providers, when onReceive
 * calls FastOrderApp.component().inject(this). Each injectMembers call takes one value from every
 * provider and writes it straight into the receiver's package-private fields, in the order order
 * manager, subscription, promotion manager. The receiver reads these fields only after that call.
 */
package money.app.fastorder.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.bll.OrderManager;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.model.Subscription;

public final class FOPushNotificationReceiver_MembersInjector implements MembersInjector<FOPushNotificationReceiver> {
  private final Provider<OrderManager> mOrderManagerProvider;

  private final Provider<Subscription> mSubscriptionProvider;

  private final Provider<PromotionManager> mPromotionManagerProvider;

  public FOPushNotificationReceiver_MembersInjector(Provider<OrderManager> mOrderManagerProvider,
      Provider<Subscription> mSubscriptionProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    this.mOrderManagerProvider = mOrderManagerProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.mPromotionManagerProvider = mPromotionManagerProvider;
  }

  public static MembersInjector<FOPushNotificationReceiver> create(
      Provider<OrderManager> mOrderManagerProvider, Provider<Subscription> mSubscriptionProvider,
      Provider<PromotionManager> mPromotionManagerProvider) {
    return new FOPushNotificationReceiver_MembersInjector(mOrderManagerProvider, mSubscriptionProvider, mPromotionManagerProvider);
  }

  /**
   * Asks every provider again on each call, so each broadcast sees the subscription active at that
   * moment.
   */
  @Override
  public void injectMembers(FOPushNotificationReceiver instance) {
    injectMOrderManager(instance, mOrderManagerProvider.get());
    injectMSubscription(instance, mSubscriptionProvider.get());
    injectMPromotionManager(instance, mPromotionManagerProvider.get());
  }

  /**
   * These static setters assign the fields directly, which is why the receiver's injected fields
   * cannot be private.
   */
  public static void injectMOrderManager(FOPushNotificationReceiver instance,
      OrderManager mOrderManager) {
    instance.mOrderManager = mOrderManager;
  }

  public static void injectMSubscription(FOPushNotificationReceiver instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }

  public static void injectMPromotionManager(FOPushNotificationReceiver instance,
      PromotionManager mPromotionManager) {
    instance.mPromotionManager = mPromotionManager;
  }
}

/*
 * Injects a BaseSubscribedActivity from three providers. Every injectMembers call reads each
 * provider anew, so the subscription stored is whatever the provider returned at that moment. This
 * class never refreshes it afterwards. The two inherited fields are reached through
 * BaseActivity_MembersInjector, which shares their class's package.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;

/**
 * Fills the inherited BaseActivity fields through its injector, then mSubscription.
 */
public final class BaseSubscribedActivity_MembersInjector
        implements MembersInjector<BaseSubscribedActivity> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    private final Provider<Subscription> mSubscriptionProvider;

    public BaseSubscribedActivity_MembersInjector(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<Subscription> mSubscriptionProvider) {
        // Keeps the providers only; nothing is resolved until injection.
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
        this.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static MembersInjector<BaseSubscribedActivity> create(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<Subscription> mSubscriptionProvider) {
        return new BaseSubscribedActivity_MembersInjector(
            mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider);
    }

    @Override
    public void injectMembers(BaseSubscribedActivity instance) {
        // The protected base fields are set through the base injector because this class lives in
        // a package where it could not otherwise assign them.
        BaseActivity_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        BaseActivity_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
        // A null from the provider is stored as is, and a later change of subscription is not seen
        // until injectMembers runs again.
        injectMSubscription(instance, mSubscriptionProvider.get());
    }

    public static void injectMSubscription(BaseSubscribedActivity instance,
                                           Subscription mSubscription) {
        // A plain assignment, usable on its own by other injectors.
        instance.mSubscription = mSubscription;
    }
}

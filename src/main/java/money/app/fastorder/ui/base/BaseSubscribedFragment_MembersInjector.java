/*
 * Injects a BaseSubscribedFragment from three providers. On every injectMembers call each provider
 * is read once, so mSubscription holds the value current at injection and this class does not
 * update it later. The two inherited fields go through BaseFragment_MembersInjector's static
 * setters.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.data.model.Subscription;

/**
 * Fills the inherited BaseFragment fields through its injector, then mSubscription.
 */
public final class BaseSubscribedFragment_MembersInjector
        implements MembersInjector<BaseSubscribedFragment> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    private final Provider<Subscription> mSubscriptionProvider;

    public BaseSubscribedFragment_MembersInjector(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<Subscription> mSubscriptionProvider) {
        // The providers are stored only; values are fetched at injection.
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
        this.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static MembersInjector<BaseSubscribedFragment> create(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<Subscription> mSubscriptionProvider) {
        return new BaseSubscribedFragment_MembersInjector(
            mFOAnalyticsProvider, mAccountServiceProvider, mSubscriptionProvider);
    }

    @Override
    public void injectMembers(BaseSubscribedFragment instance) {
        // These protected base fields are reached through the base injector in their own package.
        BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
        // Whatever the provider returns, null included, becomes the fragment's subscription until
        // the next injection.
        injectMSubscription(instance, mSubscriptionProvider.get());
    }

    public static void injectMSubscription(BaseSubscribedFragment instance,
                                           Subscription mSubscription) {
        // A bare assignment that other injectors can call directly.
        instance.mSubscription = mSubscription;
    }
}

/*
 * Holds a provider for each of BaseActivity's two injected fields. When injectMembers runs, it
 * reads each provider once and assigns the results. The static setters are just the assignments,
 * so injectors in other packages can reach these protected fields through them.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

/**
 * Fills the fields of BaseActivity; the subclasses' injectors call the static setters for the
 * fields they inherit.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    public BaseActivity_MembersInjector(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider) {
        // Nothing is fetched here; each provider is read at injection time.
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
    }

    public static MembersInjector<BaseActivity> create(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider) {
        return new BaseActivity_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Reading the providers again on every call means repeated injection can replace the
        // stored instances, depending on each binding's scope.
        injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        injectMAccountService(instance, mAccountServiceProvider.get());
    }

    public static void injectMFOAnalytics(BaseActivity instance, FOAnalytics mFOAnalytics) {
        // Stores the value as given, null included.
        instance.mFOAnalytics = mFOAnalytics;
    }

    public static void injectMAccountService(BaseActivity instance, AccountService mAccountService) {
        instance.mAccountService = mAccountService;
    }
}

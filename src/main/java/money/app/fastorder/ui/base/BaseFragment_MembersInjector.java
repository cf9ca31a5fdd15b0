/*
 * Holds a provider for each of BaseFragment's two injected fields. Each injectMembers call reads
 * both providers and assigns the results. The static setters perform just the assignments, letting
 * injectors in other packages reach these protected fields.
 */
package money.app.fastorder.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;

/**
 * Fills the fields of BaseFragment; the subclasses' injectors call the static setters for the
 * fields they inherit.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    public BaseFragment_MembersInjector(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider) {
        // Only stores the providers; values are fetched at injection time.
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
    }

    public static MembersInjector<BaseFragment> create(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider) {
        return new BaseFragment_MembersInjector(mFOAnalyticsProvider, mAccountServiceProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // Providers are read on every call, so injecting the same fragment twice may replace the
        // instances, depending on each binding's scope.
        injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        injectMAccountService(instance, mAccountServiceProvider.get());
    }

    public static void injectMFOAnalytics(BaseFragment instance, FOAnalytics mFOAnalytics) {
        // Assigns whatever it receives, null included.
        instance.mFOAnalytics = mFOAnalytics;
    }

    public static void injectMAccountService(BaseFragment instance, AccountService mAccountService) {
        instance.mAccountService = mAccountService;
    }
}

/*
 * Fills a home fragment's dependencies from three providers: the analytics and account service
 * fields through the base fragment's injector, then the flavour config field directly. Every
 * injectMembers call fetches a value from each provider again, and create is a static factory that
 * does the same as the constructor.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.IFlavourConfig;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;

public final class FragmentHome_MembersInjector implements MembersInjector<FragmentHome> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    private final Provider<IFlavourConfig> mFlavourConfigProvider;

    public FragmentHome_MembersInjector(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<IFlavourConfig> mFlavourConfigProvider) {
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
        this.mFlavourConfigProvider = mFlavourConfigProvider;
    }

    public static MembersInjector<FragmentHome> create(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<IFlavourConfig> mFlavourConfigProvider) {
        return
            new FragmentHome_MembersInjector(
                mFOAnalyticsProvider, mAccountServiceProvider, mFlavourConfigProvider);
    }

    @Override
    public void injectMembers(FragmentHome instance) {
        // Base-class fields come first, set through the base fragment's own injection helpers.
        BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
        injectMFlavourConfig(instance, mFlavourConfigProvider.get());
    }

    public static void injectMFlavourConfig(FragmentHome instance, IFlavourConfig mFlavourConfig) {
        // Plain field assignment, so mFlavourConfig must remain accessible from this package.
        instance.mFlavourConfig = mFlavourConfig;
    }
}

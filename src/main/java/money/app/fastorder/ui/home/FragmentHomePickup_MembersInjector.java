/*
 * Supplies a pickup home fragment's dependencies from three providers. injectMembers first fills
 * the two fields handled by the base fragment's injector, analytics and account service, and then
 * sets the view model here. Each call asks every provider for a value again, so whether instances
 * are shared depends on how those providers are scoped.
 */
package money.app.fastorder.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.ui.base.BaseFragment_MembersInjector;
import money.app.fastorder.ui.venuesMap.HomeScreenViewModel;

public final class FragmentHomePickup_MembersInjector implements MembersInjector<FragmentHomePickup> {
    private final Provider<FOAnalytics> mFOAnalyticsProvider;

    private final Provider<AccountService> mAccountServiceProvider;

    private final Provider<HomeScreenViewModel> mViewModelProvider;

    public FragmentHomePickup_MembersInjector(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<HomeScreenViewModel> mViewModelProvider) {
        this.mFOAnalyticsProvider = mFOAnalyticsProvider;
        this.mAccountServiceProvider = mAccountServiceProvider;
        this.mViewModelProvider = mViewModelProvider;
    }

    public static MembersInjector<FragmentHomePickup> create(
            Provider<FOAnalytics> mFOAnalyticsProvider,
            Provider<AccountService> mAccountServiceProvider,
            Provider<HomeScreenViewModel> mViewModelProvider) {
        return
                new FragmentHomePickup_MembersInjector(
                        mFOAnalyticsProvider, mAccountServiceProvider, mViewModelProvider);
    }

    @Override
    public void injectMembers(FragmentHomePickup instance) {
        // Base-class fields are set before the fragment's own, using the base fragment's static
        // helpers.
        BaseFragment_MembersInjector.injectMFOAnalytics(instance, mFOAnalyticsProvider.get());
        BaseFragment_MembersInjector.injectMAccountService(instance, mAccountServiceProvider.get());
        injectMViewModel(instance, mViewModelProvider.get());
    }

    public static void injectMViewModel(FragmentHomePickup instance, HomeScreenViewModel mViewModel) {
        // Plain field write, so mViewModel must stay visible to this package.
        instance.mViewModel = mViewModel;
    }
}

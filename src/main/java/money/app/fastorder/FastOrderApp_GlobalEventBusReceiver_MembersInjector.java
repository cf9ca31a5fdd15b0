/*
 * Dagger members injector for the global event-bus receiver. injectMembers takes an AccountManager
 * from the provider on every call and hands it to the static injectMAccountManager. That method
 * assigns the receiver's field directly, so the field cannot be private.
 */
package money.app.fastorder;

import dagger.MembersInjector;

import javax.inject.Provider;

import money.app.fastorder.bll.AccountManager;

public final class FastOrderApp_GlobalEventBusReceiver_MembersInjector implements MembersInjector<FastOrderApp.GlobalEventBusReceiver> {
    private final Provider<AccountManager> mAccountManagerProvider;

    public FastOrderApp_GlobalEventBusReceiver_MembersInjector(Provider<AccountManager> provider) {
        this.mAccountManagerProvider = provider;
    }

    public static MembersInjector<FastOrderApp.GlobalEventBusReceiver> create(Provider<AccountManager> provider) {
        return new FastOrderApp_GlobalEventBusReceiver_MembersInjector(provider);
    }

    @Override
    public void injectMembers(FastOrderApp.GlobalEventBusReceiver globalEventBusReceiver) {
        // Each injection calls get() again. Whether that yields a new or shared AccountManager
        // depends on how the provider is scoped.
        injectMAccountManager(globalEventBusReceiver, this.mAccountManagerProvider.get());
    }

    public static void injectMAccountManager(FastOrderApp.GlobalEventBusReceiver globalEventBusReceiver, AccountManager accountManager) {
        globalEventBusReceiver.mAccountManager = accountManager;
    }
}

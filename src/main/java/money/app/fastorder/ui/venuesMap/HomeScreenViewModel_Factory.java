/*
 * Builds HomeScreenViewModel instances from five providers. get() takes one value from each
 * provider on every call and passes them to newInstance, so each call to get() constructs a new
 * view model. newInstance takes its arguments in the same order as the constructor.
 */
package money.app.fastorder.ui.venuesMap;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.AccountManager;
import money.app.fastorder.bll.SharedPrefsManager;
import money.app.fastorder.bll.SubscribeManager;
import money.app.fastorder.dal.local.AccountService;
import money.app.fastorder.dal.remote.RemoteVenuesRepository;

public final class HomeScreenViewModel_Factory implements Factory<HomeScreenViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<RemoteVenuesRepository> remoteVenuesRepositoryProvider;

  private final Provider<SubscribeManager> subscribeManagerProvider;

  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  /**
   * Stores the providers without calling them; values are fetched only when get() runs.
   */
  public HomeScreenViewModel_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<RemoteVenuesRepository> remoteVenuesRepositoryProvider,
      Provider<SubscribeManager> subscribeManagerProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.remoteVenuesRepositoryProvider = remoteVenuesRepositoryProvider;
    this.subscribeManagerProvider = subscribeManagerProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    // Argument order must match the constructor: account manager, account service, venues
    // repository, subscribe manager, prefs manager.
    return newInstance(accountManagerProvider.get(), accountServiceProvider.get(), remoteVenuesRepositoryProvider.get(), subscribeManagerProvider.get(), sharedPrefsManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static HomeScreenViewModel_Factory create(Provider<AccountManager> accountManagerProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<RemoteVenuesRepository> remoteVenuesRepositoryProvider,
      Provider<SubscribeManager> subscribeManagerProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    return new HomeScreenViewModel_Factory(accountManagerProvider, accountServiceProvider, remoteVenuesRepositoryProvider, subscribeManagerProvider, sharedPrefsManagerProvider);
  }

  /**
   * Direct construction path that can be used without any providers.
   */
  public static HomeScreenViewModel newInstance(AccountManager accountManager,
      AccountService accountService, RemoteVenuesRepository remoteVenuesRepository,
      SubscribeManager subscribeManager, SharedPrefsManager sharedPrefsManager) {
    return new HomeScreenViewModel(accountManager, accountService, remoteVenuesRepository, subscribeManager, sharedPrefsManager);
  }
}

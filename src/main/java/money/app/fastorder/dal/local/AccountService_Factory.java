/*
 * Dagger factory for AccountService. On each get() it asks its two providers for a Context and a
 * SharedPrefsManager and passes them, in that order, to the constructor.
 */
package money.app.fastorder.dal.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import money.app.fastorder.bll.SharedPrefsManager;

/**
 * Builds a new AccountService on every get(); the component wraps it in DoubleCheck so that one
 * instance is shared.
 */
public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<Context> contextProvider;

  /**
   * Queried on every get() together with contextProvider. Both values are fetched before the
   * AccountService constructor runs.
   */
  private final Provider<SharedPrefsManager> sharedPrefsManagerProvider;

  public AccountService_Factory(Provider<Context> contextProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsManagerProvider = sharedPrefsManagerProvider;
  }

  @Override
  public AccountService get() {
    return newInstance(contextProvider.get(), sharedPrefsManagerProvider.get());
  }

  public static AccountService_Factory create(Provider<Context> contextProvider,
      Provider<SharedPrefsManager> sharedPrefsManagerProvider) {
    return new AccountService_Factory(contextProvider, sharedPrefsManagerProvider);
  }

  /**
   * Takes ready instances rather than providers. get() routes through here, so a change to how
   * AccountService is built belongs in this one place.
   */
  public static AccountService newInstance(Context context, SharedPrefsManager sharedPrefsManager) {
    return new AccountService(context, sharedPrefsManager);
  }
}

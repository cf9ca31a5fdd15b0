/*
 * Dagger factory for SharedPrefsManager that asks its Context provider for a Context each time
 * get() runs and passes it to the constructor.
 */
package money.app.fastorder.bll;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SharedPrefsManager on every get(); every instance reads the same default
 * preferences.
 */
public final class SharedPrefsManager_Factory implements Factory<SharedPrefsManager> {
  /**
   * Read on every get() rather than at construction, so the Context is looked up only when a
   * manager is requested.
   */
  private final Provider<Context> contextProvider;

  public SharedPrefsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsManager get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefsManager_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefsManager_Factory(contextProvider);
  }

  /**
   * Static route used by get(); callers that already hold a Context can skip the provider.
   */
  public static SharedPrefsManager newInstance(Context context) {
    return new SharedPrefsManager(context);
  }
}

/*
 * Supplies AuthRequestInterceptor instances for dependency injection. It keeps a Context provider
 * and asks it for a Context each time get is called, so each call builds a new interceptor.
 */
package money.app.fastorder.dal.remote.requestInterceptors;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRequestInterceptor_Factory implements Factory<AuthRequestInterceptor> {
  private final Provider<Context> contextProvider;

  public AuthRequestInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRequestInterceptor get() {
    return newInstance(contextProvider.get());
  }

  public static AuthRequestInterceptor_Factory create(Provider<Context> contextProvider) {
    return new AuthRequestInterceptor_Factory(contextProvider);
  }

  /**
   * Builds the interceptor directly from a Context, without going through a provider.
   */
  public static AuthRequestInterceptor newInstance(Context context) {
    return new AuthRequestInterceptor(context);
  }
}

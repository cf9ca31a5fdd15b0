/*
 * Wraps FastOrderModule.provideContext as a Dagger Factory. get() goes through the static
 * provideContext, which calls the module and throws a NullPointerException if it returns null,
 * because that @Provides method is not marked @Nullable.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the module's Context on every get().
 */
public final class FastOrderModule_ProvideContextFactory implements Factory<Context> {
  private final FastOrderModule module;

  public FastOrderModule_ProvideContextFactory(FastOrderModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static FastOrderModule_ProvideContextFactory create(FastOrderModule module) {
    return new FastOrderModule_ProvideContextFactory(module);
  }

  /**
   * Uses only the module instance passed in, so it returns whatever Context that module was built
   * with.
   */
  public static Context provideContext(FastOrderModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

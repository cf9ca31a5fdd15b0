/*
 * Wraps FastOrderModule.provideFlavourConfig as a Dagger Factory. Nothing here caches, and that
 * method builds a new FlavourConfig on each call, so each get() yields a fresh object. The null
 * check applies because the @Provides method is not marked @Nullable.
 */
package money.app.fastorder.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import money.app.fastorder.IFlavourConfig;

/**
 * Builds the flavour's settings on every get().
 */
public final class FastOrderModule_ProvideFlavourConfigFactory implements Factory<IFlavourConfig> {
  private final FastOrderModule module;

  public FastOrderModule_ProvideFlavourConfigFactory(FastOrderModule module) {
    this.module = module;
  }

  @Override
  public IFlavourConfig get() {
    return provideFlavourConfig(module);
  }

  public static FastOrderModule_ProvideFlavourConfigFactory create(FastOrderModule module) {
    return new FastOrderModule_ProvideFlavourConfigFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if the module returns null.
   */
  public static IFlavourConfig provideFlavourConfig(FastOrderModule instance) {
    return Preconditions.checkNotNull(instance.provideFlavourConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

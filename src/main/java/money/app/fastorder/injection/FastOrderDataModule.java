package money.app.fastorder.injection;

import dagger.Module;

/**
 * The data layer's classes are all built through their @Inject constructors, so this module
 * provides nothing of its own.
 */
@Module
public class FastOrderDataModule {
}

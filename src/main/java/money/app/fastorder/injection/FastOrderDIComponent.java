/*
 * Singleton Dagger component over FastOrderModule and FastOrderDataModule that exposes the
 * FastOrderDIGraph injection methods; Initializer builds it with a context-backed FastOrderModule.
 */
package money.app.fastorder.injection;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { FastOrderModule.class, FastOrderDataModule.class})
public interface FastOrderDIComponent extends FastOrderDIGraph {

    final class Initializer {

        public static FastOrderDIComponent init(Context context) {
            return DaggerFastOrderDIComponent.builder().fastOrderModule(new FastOrderModule(context)).build();
        }
    }
}

/*
 * Stand-in for Google Maps' MapsInitializer (play-services-maps needs Google Play services): the
 * stand-in maps need no set-up, so initialising only reports the renderer asked for.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    public static void initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(preferredRenderer);
        }
    }
}

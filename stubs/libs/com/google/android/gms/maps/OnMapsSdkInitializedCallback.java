/*
 * Stand-in for Google Maps' OnMapsSdkInitializedCallback (play-services-maps needs Google Play
 * services).
 */
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}

/*
 * Stand-in for Google Play services' LocationServices (play-services-location needs Google Play
 * services): the fused location client here reads Android's LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    /** What GoogleApiClient.Builder.addApi is handed for location. */
    public static final Object API = new Object();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}

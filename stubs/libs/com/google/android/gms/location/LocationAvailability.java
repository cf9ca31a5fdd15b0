/*
 * Stand-in for Google Play services' LocationAvailability (play-services-location needs Google Play
 * services): whether a fix was at hand when the updates were requested.
 */
package com.google.android.gms.location;

public final class LocationAvailability {

    private final boolean mLocationAvailable;

    LocationAvailability(boolean locationAvailable) {
        mLocationAvailable = locationAvailable;
    }

    public boolean isLocationAvailable() {
        return mLocationAvailable;
    }
}

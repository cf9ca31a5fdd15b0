/*
 * Stand-in for Google Play services' LocationRequest (play-services-location needs Google Play
 * services).
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mInterval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The fix comes from Android's LocationManager whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}

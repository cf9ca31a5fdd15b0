/*
 * Stand-in for Google Maps' MarkerOptions (play-services-maps needs Google Play services).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    String mTitle;

    /**
     * A null position is kept here; the Maps SDK's MarkerOptions throws IllegalArgumentException
     * instead.
     */
    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }
}

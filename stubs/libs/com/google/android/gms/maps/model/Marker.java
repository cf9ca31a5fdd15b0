/*
 * Stand-in for Google Maps' Marker (play-services-maps needs Google Play services): a pin the
 * stand-in GoogleMap keeps, with its options and whether its info window is open.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final String mId;
    private final MarkerOptions mOptions;
    private boolean mInfoWindowShown;

    public Marker(String id, MarkerOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}

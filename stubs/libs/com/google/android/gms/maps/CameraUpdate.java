/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps needs Google Play services): the camera
 * position a move or animation goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition mCameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }
}

/*
 * Stand-in for Google Play services' fused location client (play-services-location needs Google Play
 * services): reports the device's position as Android's LocationManager knows it. A request is
 * answered on the looper with the newest last known fix of the enabled providers, if there is one,
 * then with each fix the providers report until the callback is removed. So a run sets the position
 * in the LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final Map<LocationCallback, List<LocationListener>> sListeners = new HashMap<>();

    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        removeLocationUpdates(callback);
        List<LocationListener> listeners = new ArrayList<>();
        synchronized (sListeners) {
            sListeners.put(callback, listeners);
        }
        Location lastKnown = null;
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
            LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            listeners.add(listener);
            mLocationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
        }
        Location lastFix = lastKnown;
        new Handler(looper).post(() -> {
            synchronized (sListeners) {
                if (sListeners.get(callback) != listeners) {
                    return;
                }
            }
            callback.onLocationAvailability(new LocationAvailability(lastFix != null));
            if (lastFix != null) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(lastFix)));
            }
        });
    }

    public void removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> listeners;
        synchronized (sListeners) {
            listeners = sListeners.remove(callback);
        }
        if (listeners != null) {
            for (LocationListener listener : listeners) {
                mLocationManager.removeUpdates(listener);
            }
        }
    }
}

/*
 * Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play Services on the
 * device. It draws nothing; it keeps the markers, map type and camera that the app sets.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }
}

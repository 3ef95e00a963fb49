/*
 * Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play Services on the
 * device. It draws nothing; it keeps the markers, map type and camera that the app sets.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}

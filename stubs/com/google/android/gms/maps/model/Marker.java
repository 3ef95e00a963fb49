/*
 * Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play Services on the
 * device. It draws nothing; it keeps the markers, map type and camera that the app sets.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap mMap;
    private final MarkerOptions mOptions;

    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    public String getTitle() {
        return mOptions.title;
    }

    /** Hue of the default marker icon, 0 when none was given. */
    public float getHue() {
        return mOptions.icon == null ? 0 : mOptions.icon.hue;
    }

    public void remove() {
        mMap.removeMarker(this);
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }
}

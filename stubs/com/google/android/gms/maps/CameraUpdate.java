/*
 * Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play Services on the
 * device. It draws nothing; it keeps the markers, map type and camera that the app sets.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

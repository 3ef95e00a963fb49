/*
 * Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play Services on the
 * device. It draws nothing; it keeps the markers, map type and camera that the app sets.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state as last set. The touches a person makes on a real map (long press, marker tap,
 * info window tap, my-location button) can be played through the methods under "touches".
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private View mInfoWindow;
    private OnMapLongClickListener mOnMapLongClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    GoogleMap() {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mOnMyLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    public void clear() {
        mMarkers.clear();
        mInfoWindow = null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.position;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** The view of the info window shown last, or null when none is shown. */
    public View getInfoWindow() {
        return mInfoWindow;
    }

    // Called by Marker.

    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
    }

    public void showInfoWindow(Marker marker) {
        mInfoWindow = null;
        if (mInfoWindowAdapter != null) {
            mInfoWindow = mInfoWindowAdapter.getInfoWindow(marker);
            if (mInfoWindow == null) {
                mInfoWindow = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    // Touches.

    public void longPress(LatLng latLng) {
        if (mOnMapLongClickListener != null) {
            mOnMapLongClickListener.onMapLongClick(latLng);
        }
    }

    /** By default the map centres on the marker and shows its info window. */
    public void clickMarker(Marker marker) {
        if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                    mCameraPosition.zoom));
            marker.showInfoWindow();
        }
    }

    public void clickInfoWindow(Marker marker) {
        if (mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The button shows only with the my-location layer on; no location is known here. */
    public void clickMyLocationButton() {
        if (mMyLocationEnabled && mOnMyLocationButtonClickListener != null) {
            mOnMyLocationButtonClickListener.onMyLocationButtonClick();
        }
    }
}

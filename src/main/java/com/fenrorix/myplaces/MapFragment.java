/*
 * Shows every saved place as a marker on a Google map and lets the user start a new place by
 * long-pressing the map. onCreateView requests the map asynchronously, and onMapReady then
 * attaches the listeners and calls updateGoogleMap. updateGoogleMap rebuilds the markers from the
 * database and records each marker's Place in markerMap. A long press adds one unsaved draggable
 * marker, and a click on an info window looks the marker up in markerMap to choose between
 * creating a place and viewing a saved one. onResume rebuilds the markers so places saved on other
 * screens appear, and mGoogleMap stays null until onMapReady runs.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapFragment extends Fragment
        implements GoogleMap.OnMapLongClickListener
        , OnMapReadyCallback
        , GoogleMap.OnInfoWindowClickListener
        , GoogleMap.OnMarkerClickListener
        , GoogleMap.OnMyLocationButtonClickListener
{
    /**
     * Hue in degrees, on the 0 to 360 scale that defaultMarker takes, for the marker created by a
     * long press.
     */
    private final static float NEW_MARKER_DEFAULT_COLOR = 210.0F;
    private DatabaseHelper mDbHelper;
    private GoogleMap mGoogleMap;
    /**
     * The single unsaved marker from the latest long press. It is never put into markerMap, and
     * that absence is how the click handlers recognise it.
     */
    private Marker mNewMarker;
    private View mView;
    /**
     * Links each marker drawn by updateGoogleMap to its Place. It is cleared together with the
     * map, so it never holds markers that are no longer shown.
     */
    private Map<Marker, Place> markerMap = new HashMap<>();
    private CustomInfoWindowAdapter mCustomInfoWindowAdapter;
    private final static String TAG = "MapFragment";

    public MapFragment() {
        // Required empty public constructor
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_map, container, false);
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected for the
        // map type menu.
        setHasOptionsMenu(true);
        mDbHelper = new DatabaseHelper(mView.getContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_container);
        // The map arrives later through onMapReady, so until then mGoogleMap is null and
        // updateGoogleMap only logs.
        mapFragment.getMapAsync(this);
        return mView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mGoogleMap = map;
        mGoogleMap.setOnMapLongClickListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);
        mCustomInfoWindowAdapter = new CustomInfoWindowAdapter(getActivity());
        mGoogleMap.setInfoWindowAdapter(mCustomInfoWindowAdapter);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.setOnMyLocationButtonClickListener(this);
        // Draws the saved places now, because the onResume call that normally does this may have
        // run before the map existed.
        updateGoogleMap();
    }


    private void updateGoogleMap() {
        if(mGoogleMap != null) {
            // The map and markerMap are wiped and refilled from the database, so repeated calls
            // never duplicate markers. This also removes any unsaved long-press marker.
            mGoogleMap.clear();
            markerMap.clear();
            List<Place> allPlaces = mDbHelper.getAllPlaces();
            for(Place p : allPlaces) {
                // Hue 0 is the fallback when the category colour cannot be read.
                float hue = 0;
                try {
                    int catColor = mDbHelper.getCategory(p.getCatId()).getColor();
                    float[] hsv = new float[3];
                    // Only the hue of the category colour is used. For example, opaque blue
                    // 0xFF0000FF converts to hue 240 and opaque red to hue 0, and saturation and
                    // brightness are dropped.
                    Color.colorToHSV(catColor, hsv);
                    hue = hsv[0];
                } catch (Exception e) {
                    Log.e(TAG, "can not find cat color from place " +
                            "with id: " + p.getId() + " title: " + p.getTitle());
                }
                Marker m = mGoogleMap.addMarker(new MarkerOptions()
                        .position(p.getLatLng())
                        .icon(BitmapDescriptorFactory.defaultMarker(hue))
                        .title(p.getTitle())
                        .draggable(false));
                // Storing the Place under its marker lets the click handlers find the place from
                // the marker alone.
                markerMap.put(m, p);
            }
            // With no saved places, a long toast prompts the user to add one. This repeats on
            // every refresh while the database is empty.
            if(allPlaces.size() == 0) {
                Toast.makeText(getActivity()
                        , R.string.info_add_marker
                        , Toast.LENGTH_LONG).show();
            }
        } else {
            Log.e(TAG, "no google map object found");
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Removing the previous unsaved marker keeps at most one on the map.
        if(mNewMarker != null) {
            mNewMarker.remove();
            mNewMarker = null;
        }
        mNewMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(getResources().getString(R.string.new_marker))
                .icon(BitmapDescriptorFactory.defaultMarker(NEW_MARKER_DEFAULT_COLOR))
                .draggable(true));
        // The info window content is set before showInfoWindow, so it shows the new-marker title
        // and the create icon.
        updateCustomInfoWindow(mNewMarker);
        // Centres on the new marker while keeping the current zoom level.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                mNewMarker.getPosition(),
                mGoogleMap.getCameraPosition().zoom));
        mNewMarker.showInfoWindow();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A null lookup means the marker is the unsaved long-press marker, so the click starts
        // creating a place at its position. Otherwise it opens the saved place by its id.
        Place place = markerMap.get(marker);
        if(place == null) {
            Intent intent = new Intent(getActivity(), NewPlaceActivity.class);
            Bundle args = new Bundle();
            // NewPlaceActivity reads the position from the "bundle" extra under these same keys,
            // so both names must stay in step.
            args.putParcelable("latLng", marker.getPosition());
            intent.putExtra("bundle", args);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mView.getContext(),
                    PlacesViewPagerActivity.class);
            intent.putExtra("placeId", place.getId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        updateCustomInfoWindow(marker);
        // Returning false keeps the map's default handling, so the camera moves to the marker and
        // its info window opens.
        return false;
    }

    /**
     * Fills the adapter's info window view with a title and an action icon. Markers missing from
     * markerMap get the new-marker title and a create icon, and saved places get their own title
     * and a view icon.
     */
    private void updateCustomInfoWindow(Marker marker) {
        View view = mCustomInfoWindowAdapter.getInfoWindow(mNewMarker);
        ImageView ivAction = view.findViewById(
                R.id.imageView_custom_info_window_action);
        TextView tvTitle = view.findViewById(
                R.id.textView_custom_info_window_title);
        Place place = markerMap.get(marker);
        if(place == null) {
            tvTitle.setText(getResources()
                    .getString(R.string.new_marker));
            ivAction.setImageResource(R.drawable.ic_create_black_24dp);
        } else {
            tvTitle.setText(place.getTitle());
            ivAction.setImageResource(R.drawable.ic_visibility_black_24dp);
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With the GPS provider off, the user is sent to the system location settings. Returning
        // false still lets the map run its default move to the user's location.
        if (!gpsEnabled) {
            Toast.makeText(getActivity(), R.string.info_turn_on_gps
                    , Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the markers when the fragment comes back into view, for instance after
        // NewPlaceActivity has saved a place.
        updateGoogleMap();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_map, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu can be used before onMapReady has set the map.
        if(mGoogleMap == null) {
            return false;
        }
        // Each known menu item switches the map type. Unknown ids change nothing, and the method
        // returns false in every case.
        switch(item.getItemId()) {
            case R.id.menu_map_normal:
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.menu_map_hybrid:
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case R.id.menu_map_terrain:
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
        }
        return false;
    }
}

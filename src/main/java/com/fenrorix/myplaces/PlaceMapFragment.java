/*
 * Map page of the place pager. Once the map loads, it drops a single fixed marker at the place
 * that PlacesViewPagerActivity holds in static state, tints it by that activity's category and
 * centres the camera on it. The options menu adds a share item that starts a ShareLocationIntent
 * built from the same static place.
 */
package com.fenrorix.myplaces;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map tab of the place pager. It shows the place of PlacesViewPagerActivity as one marker tinted
 * by its category, and its menu shares the place's location.
 */
public class PlaceMapFragment extends Fragment implements OnMapReadyCallback {

    private final static float STANDARD_ZOOM = 15.0F;

    public PlaceMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_container);
        // The map loads asynchronously and onMapReady runs later, so no marker exists yet when
        // this view is returned.
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Place place = PlacesViewPagerActivity.getPlace();
        Category category = PlacesViewPagerActivity.getCategory();
        // Hue 0 when the place has no category, as on the main map.
        float hue = 0;
        if (category != null) {
            // Only the hue of the category colour is used, because the default marker icon takes a
            // hue rather than a full colour; Color.BLUE gives hsv[0] = 240.
            float[] hsv = new float[3];
            Color.colorToHSV(category.getColor(), hsv);
            hue = hsv[0];
        }
        map.addMarker(new MarkerOptions()
                .position(place.getLatLng())
                .icon(BitmapDescriptorFactory.defaultMarker(hue))
                .title(place.getTitle())
                .draggable(false));
        // Jumps to the place without animation, at zoom 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), STANDARD_ZOOM));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_place_map, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_place_map_share) {
            startActivity(new ShareLocationIntent(getActivity(),
                    PlacesViewPagerActivity.getPlace()));
            return true;
        }
        // Returning false leaves other menu items to the activity and to other fragments.
        return false;
    }
}

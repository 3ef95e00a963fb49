/*
 * Robolectric tests of the map tab of MainActivity. They cover markers for saved places, the
 * new-place marker dropped by a long press, the custom info window and where its click leads, the
 * my-location button with GPS off, and the map-type menu. TestMaps.map gives the test the
 * activity's GoogleMap, whose markers, camera, info window and gestures the assertions read and
 * drive.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private MainActivity activity;

    private GoogleMap start() {
        // The map is page 0 of the start pager, so no tab needs to be selected.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return TestMaps.map(activity);
    }

    /**
     * Checks the title text of the info window and the drawable resource its action icon was
     * created from.
     */
    private void assertInfoWindow(GoogleMap map, String title, int icon) {
        View window = map.getInfoWindow();
        assertEquals(title, ((TextView) window.findViewById(
                R.id.textView_custom_info_window_title)).getText().toString());
        ImageView action = window.findViewById(R.id.imageView_custom_info_window_action);
        assertEquals(icon, shadowOf(action.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mapShowsEverySavedPlaceWithItsCategoryHue() {
        // createCategory returns a long, while Place takes the category id as an int.
        int blue = (int) db.createCategory(new Category("Blue", Color.BLUE));
        db.createPlace(new Place("A", "a", new LatLng(1, 2), 0, null, blue));
        // the category of this place is gone: hue 0
        db.createPlace(new Place("B", "b", new LatLng(3, 4), 0, null, 99));

        List<Marker> markers = start().getMarkers();

        assertEquals(2, markers.size());
        assertEquals("A", markers.get(0).getTitle());
        // Color.BLUE is 0xFF0000FF; with blue as the only channel, its HSV hue is 240.
        assertEquals(240f, markers.get(0).getHue(), 0.01);
        assertEquals(2.0, markers.get(0).getPosition().longitude, 0);
        assertEquals("B", markers.get(1).getTitle());
        // Category 99 does not exist, so B falls back to hue 0.
        assertEquals(0f, markers.get(1).getHue(), 0);
    }

    @Test
    public void emptyMapAsksForAMarker() {
        start();
        // showedToast is true if any toast in this test had that text.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.info_add_marker)));
    }

    @Test
    public void longPressDropsOneNewMarkerThatOpensTheNewPlaceForm() {
        GoogleMap map = start();
        map.longPress(new LatLng(10, 20));
        map.longPress(new LatLng(30, 40));

        // The second long press replaces the first marker instead of adding one.
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(activity.getString(R.string.new_marker), marker.getTitle());
        // 210 is the hue of BitmapDescriptorFactory.HUE_AZURE.
        assertEquals(210f, marker.getHue(), 0);
        // The camera follows the latest press, at latitude 30.
        assertEquals(30.0, map.getCameraPosition().target.latitude, 0);
        assertInfoWindow(map, activity.getString(R.string.new_marker),
                R.drawable.ic_create_black_24dp);

        map.clickInfoWindow(marker);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPlaceActivity.class.getName(), started.getComponent().getClassName());
        // The position travels inside a Bundle under "bundle", in the same shape that NewPlaceTest
        // builds.
        Bundle bundle = started.getParcelableExtra("bundle");
        LatLng latLng = bundle.getParcelable("latLng");
        assertEquals(40.0, latLng.longitude, 0);
    }

    @Test
    public void savedMarkerOpensThePlacePager() {
        // catId 1 is the Standard category.
        long id = db.createPlace(new Place("Home", "h", new LatLng(1, 2), 0, null, 1));
        GoogleMap map = start();
        Marker marker = map.getMarkers().get(0);

        map.clickMarker(marker);
        // A saved place's info window shows the view icon instead of the create icon.
        assertInfoWindow(map, "Home", R.drawable.ic_visibility_black_24dp);
        map.clickInfoWindow(marker);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesViewPagerActivity.class.getName(), started.getComponent().getClassName());
        // The pager receives the place's id as the placeId extra.
        assertEquals(id, started.getIntExtra("placeId", -1));
    }

    @Test
    public void myLocationButtonWithGpsOffOpensLocationSettings() {
        GoogleMap map = start();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off through the location manager's shadow before the button is pressed.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        map.clickMyLocationButton();

        assertEquals(activity.getString(R.string.info_turn_on_gps), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void mapTypeMenuSetsTheMapType() {
        GoogleMap map = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_place_viewpager);

        // The map-type items sit on the activity toolbar's menu, and each choice is read back from
        // the map.
        toolbar.getMenu().performIdentifierAction(R.id.menu_map_hybrid, 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        toolbar.getMenu().performIdentifierAction(R.id.menu_map_terrain, 0);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        toolbar.getMenu().performIdentifierAction(R.id.menu_map_normal, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }
}

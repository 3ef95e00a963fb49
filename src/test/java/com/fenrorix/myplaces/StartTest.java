/*
 * Robolectric test that the start screen, given one stored place, shows a single map marker, then
 * a places list of one row on tab 1 and a categories list of one row on tab 2.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsMapPlacesAndCategories() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createPlace(
                new Place("Home", "desc", new LatLng(1, 2), 0, null, 1));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TestMaps finds the map of the visible map fragment; its marker list should have one
        // entry for the stored place.
        assertEquals(1, TestMaps.map(activity).getMarkers().size());

        ViewPager pager = activity.findViewById(R.id.places_viewpager);
        pager.setCurrentItem(1);
        ListView places = activity.findViewById(R.id.listView_myPlaces);
        assertEquals(1, places.getAdapter().getCount());
        pager.setCurrentItem(2);
        ListView categories = activity.findViewById(R.id.listView_myCategories);
        // The test creates no category itself, yet one row is expected here.
        assertEquals(1, categories.getAdapter().getCount());
    }
}

/*
 * Robolectric tests of PlacesViewPagerActivity, opened with a placeId extra. They cover its map
 * and info tabs, closing when the place is gone, the shared location text, a place whose category
 * is missing, editing on the info tab and storing a photo. Field initializers create a Blue
 * category and a Home place, and JUnit makes a new instance for each test, so every test starts
 * with both.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PlacePagerTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final int blue = (int) db.createCategory(new Category("Blue", Color.BLUE));
    /**
     * createdAt is 1000 ms, so the info tab's date is Place.formatDate(1000).
     */
    private final int home = (int) db.createPlace(
            new Place("Home", "my home", new LatLng(1.5, 2.5), 1000, null, blue));

    private PlacesViewPagerActivity start(int placeId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PlacesViewPagerActivity.class).putExtra("placeId", placeId);
        // After setup, the pager switches to the tab without smooth scrolling, so that page is
        // current as soon as start returns.
        PlacesViewPagerActivity activity = Robolectric.buildActivity(
                PlacesViewPagerActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.places_viewpager)).setCurrentItem(tab, false);
        return activity;
    }

    /**
     * Reads the text of a TextView, or of an EditText, which extends it.
     */
    private static String text(PlacesViewPagerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerHasMapAndInfoTabs() {
        PlacesViewPagerActivity activity = start(home, 0);
        TabLayout tabs = activity.findViewById(R.id.tablayout_places_viewpager);
        // The place pager has two tabs: map first, then info.
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_map), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_info), tabs.getTabAt(1).getText());
    }

    @Test
    public void deletedPlaceClosesThePager() {
        db.deletePlace(home);
        // Home was deleted before opening, so the activity must already be finishing after setup.
        assertTrue(start(home, 1).isFinishing());
    }

    @Test
    public void mapTabShowsThePlaceAndSharesItsLocation() {
        PlacesViewPagerActivity activity = start(home, 0);
        GoogleMap map = TestMaps.map(activity);
        Marker marker = map.getMarkers().get(0);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Home", marker.getTitle());
        // Blue's hue is 240, as on the start map.
        assertEquals(240f, marker.getHue(), 0.01);
        assertEquals(1.5, map.getCameraPosition().target.latitude, 0);

        ((Toolbar) activity.findViewById(R.id.toolbar_place_viewpager)).getMenu()
                .performIdentifierAction(R.id.menu_place_map_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text starts with the place's latitude and longitude, 1.5 and 2.5, followed by
        // a blank line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "maps.google.com/maps?q=loc:1.5,2.5\n\n"));
    }

    @Test
    public void placeWithoutCategoryShowsNoCategory() {
        // Home is opened first. PlaceMapFragment reads the place and category from static getters
        // on the activity, so the second pager must replace them with Lost.
        start(home, 1);
        // Category 99 does not exist.
        int lost = (int) db.createPlace(new Place("Lost", "l", new LatLng(0, 0), 0, null, 99));
        PlacesViewPagerActivity activity = start(lost, 1);
        assertEquals(activity.getString(R.string.info_no_category),
                text(activity, R.id.textView_layout_placeinfo_categorytitle));
        ((ViewPager) activity.findViewById(R.id.places_viewpager)).setCurrentItem(0);
        // The missing category gives hue 0 on the place map too.
        assertEquals(0f, TestMaps.map(activity).getMarkers().get(0).getHue(), 0);
    }

    @Test
    public void infoTabEditsThePlace() {
        int green = (int) db.createCategory(new Category("Green", Color.GREEN));
        PlacesViewPagerActivity activity = start(home, 1);
        assertEquals("Home", text(activity, R.id.editText_layout_placeinfo_headers_placetitle));
        assertEquals("my home", text(activity, R.id.editText_layout_placeinfo_headers_placedescription));
        assertEquals(Place.formatLatLng(new LatLng(1.5, 2.5)),
                text(activity, R.id.textView_layout_placeinfo_latLng));
        assertEquals(Place.formatDate(1000), text(activity, R.id.textView_layout_placeinfo_createdAt));
        assertEquals("Blue", text(activity, R.id.textView_layout_placeinfo_categorytitle));

        activity.findViewById(R.id.tr_place_info_date).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.date_picker)).updateDate(2020, 2, 15);
        dateDialog.findViewById(R.id.date_time_set).performClick();
        // Month 2 is zero-based in both DatePicker and GregorianCalendar, so the picker and the
        // expected value name the same day; the expected millis are that day's local midnight.
        long date = new GregorianCalendar(2020, 2, 15).getTimeInMillis();
        assertEquals(Place.formatDate(date), text(activity, R.id.textView_layout_placeinfo_createdAt));

        // sorted by title: Blue, Green, Standard
        shadowOf((ListView) TestDialogs.categories(activity).findViewById(
                R.id.listView_dialog_categories)).performItemClick(1);
        // The info tab shows the picked category's title at once, before saving.
        assertEquals("Green", text(activity, R.id.textView_layout_placeinfo_categorytitle));

        EditText title = activity.findViewById(R.id.editText_layout_placeinfo_headers_placetitle);
        title.setText("");
        // The save button must lie fully inside the window before it is pressed.
        NewPlaceTest.assertInWindow(activity.findViewById(R.id.fab_updateplace_savePlace));
        activity.findViewById(R.id.fab_updateplace_savePlace).performClick();
        assertEquals(activity.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        // The empty title was refused, so Home keeps its stored title.
        assertEquals("Home", db.getPlace(home).getTitle());

        title.setText("House");
        activity.findViewById(R.id.fab_updateplace_savePlace).performClick();
        Place saved = db.getPlace(home);
        assertEquals("House", saved.getTitle());
        assertEquals(green, saved.getCatId());
        // The date chosen in the dialog is what gets saved, replacing 1000.
        assertEquals(date, saved.getCreatedAt());
        assertEquals(activity.getString(R.string.info_place_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoTakenInTheInfoTabIsShownAndStored() throws Exception {
        PlacesViewPagerActivity activity = start(home, 1);
        TestCamera.takePhoto(activity, activity.findViewById(R.id.imageButton_updateplace_camera));
        // The photo shows in the info tab before any save.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView_updateplace_photo)).getDrawable());

        activity.findViewById(R.id.fab_updateplace_savePlace).performClick();
        // Saving stores the photo with the place.
        assertNotNull(db.getPlace(home).getPhoto());
        // A new pager on Home loads the stored photo back into the view.
        assertNotNull(((ImageView) start(home, 1).findViewById(R.id.imageView_updateplace_photo))
                .getDrawable());
    }
}

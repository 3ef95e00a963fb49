/*
 * Robolectric tests of the places tab of MainActivity: each test writes rows through
 * DatabaseHelper first, then starts the activity so the list is built from them. The start helper
 * opens the screen and turns the pager to the places tab, and the row helper asks the list's
 * adapter for row views. The list is then checked for titles, category labels and colours, an
 * empty-list toast, the intent the show button starts, and deletion after a dialog is confirmed.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlacesListTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own helper on the
     * application the activity also uses.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> controller;
    private ListView list;

    /** The places tab of the start screen. */
    private MainActivity start() {
        // setup() runs the activity through its lifecycle up to resumed and visible, so the tabs
        // and list exist before the pager is touched.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.places_viewpager)).setCurrentItem(1);
        list = activity.findViewById(R.id.listView_myPlaces);
        return activity;
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row, so rows can be checked without
        // the ListView having laid any out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPlacesWithTheirCategoryOrNoCategory() {
        int blue = (int) db.createCategory(new Category("Blue", Color.BLUE));
        long idA = db.createPlace(new Place("A", "a", new LatLng(1, 2), 0, null, blue));
        // No category with id 99 is created here, so this row is expected to show the no-category
        // text and colour 0.
        long idB = db.createPlace(new Place("B", "b", new LatLng(1, 2), 0, null, 99));
        MainActivity activity = start();

        assertEquals(2, list.getAdapter().getCount());
        View a = row(0);
        assertEquals("A", text(a, R.id.textView_placeitem_place_title));
        assertEquals("Blue", text(a, R.id.textView_placeitem_category_title));
        assertEquals(Color.BLUE, shadowOf((GradientDrawable) a.findViewById(
                R.id.placeitem_color_shape).getBackground()).getLastSetColor());
        View b = row(1);
        assertEquals(activity.getString(R.string.info_no_category),
                text(b, R.id.textView_placeitem_category_title));
        assertEquals(0, shadowOf((GradientDrawable) b.findViewById(
                R.id.placeitem_color_shape).getBackground()).getLastSetColor());

        // deleted elsewhere: on return the list is empty
        db.deletePlace(idA);
        db.deletePlace(idB);
        // Pausing and resuming plays leaving the screen and coming back; idling the main looper
        // runs posted work before the child count is read.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void emptyListSaysSo() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.info_no_places), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showButtonOpensThePlacePager() {
        long id = db.createPlace(new Place("A", "a", new LatLng(1, 2), 0, null, 1));
        MainActivity activity = start();
        row(0).findViewById(R.id.imageButton_placeitem_show).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesViewPagerActivity.class.getName(), started.getComponent().getClassName());
        // The id is read back as an int extra with -1 as default, so a missing extra fails the
        // comparison with the created id.
        assertEquals(id, started.getIntExtra("placeId", -1));
    }

    @Test
    public void deleteYesRemovesThePlace() {
        db.createPlace(new Place("A", "a", new LatLng(1, 2), 0, null, 1));
        MainActivity activity = start();
        row(0).findViewById(R.id.imageButton_placeitem_delete).performClick();
        // Confirming runs through TestDialogs.answer, which also idles the main looper, so the
        // deletion and its toast are done before the checks.
        TestDialogs.answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(db.getAllPlaces().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.info_place_deleted), ShadowToast.getTextOfLatestToast());
    }
}

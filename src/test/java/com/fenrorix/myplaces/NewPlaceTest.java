/*
 * Robolectric tests of NewPlaceActivity, opened the way a map info-window click opens it, with a
 * position in a Bundle. They cover saving with both fields filled, the category dialog, its
 * new-category button and the camera photo. The static assertInWindow check is shared with
 * PlacePagerTest to show that a save button lies fully on screen.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPlaceTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private NewPlaceActivity start() {
        Bundle args = new Bundle();
        // 48.5 and 9.25 come back as the saved place's coordinates.
        args.putParcelable("latLng", new LatLng(48.5, 9.25));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlaceActivity.class)
                .putExtra("bundle", args);
        return Robolectric.buildActivity(NewPlaceActivity.class, intent).setup().get();
    }

    /**
     * Sets both text fields; a later call overwrites the earlier text.
     */
    private static void type(NewPlaceActivity a, String title, String description) {
        ((EditText) a.findViewById(R.id.editText_layout_placeinfo_headers_placetitle)).setText(title);
        ((EditText) a.findViewById(R.id.editText_layout_placeinfo_headers_placedescription))
                .setText(description);
    }

    /** A person can only press a button that lies wholly inside the window. */
    static void assertInWindow(View view) {
        // Idling the main looper runs pending main-thread work before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // Example: a button at x = 900 and 168 wide fits a 1080-wide window, since 900 + 168 =
        // 1068.
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                && at[1] + view.getHeight() <= window.getHeight());
    }

    @Test
    public void savesAPlaceInTheStandardCategoryAndRefusesEmptyFields() {
        NewPlaceActivity activity = start();
        // The save button must lie fully inside the window before it is pressed.
        assertInWindow(activity.findViewById(R.id.fab_newplace_save));

        type(activity, "Park", "");
        activity.findViewById(R.id.fab_newplace_save).performClick();
        // A title alone is refused: the empty description gives the error and nothing is saved.
        assertEquals(activity.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllPlaces().isEmpty());

        type(activity, "Park", "green");
        activity.findViewById(R.id.fab_newplace_save).performClick();

        List<Place> places = db.getAllPlaces();
        assertEquals(1, places.size());
        Place place = db.getPlace(places.get(0).getId());
        assertEquals("Park", place.getTitle());
        assertEquals("green", place.getDescription());
        assertEquals(48.5, place.getLatLng().latitude, 0);
        assertEquals(9.25, place.getLatLng().longitude, 0);
        // The creation time is filled in at save time, so it is only checked as positive.
        assertTrue(place.getCreatedAt() > 0);
        // No category was chosen, so the place gets catId 1, the Standard category.
        assertEquals(1, place.getCatId());
        assertEquals(activity.getString(R.string.info_place_added), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryPickedInTheDialogIsShownAndSaved() {
        int green = (int) db.createCategory(new Category("Green", Color.GREEN));
        NewPlaceActivity activity = start();
        ListView list = TestDialogs.categories(activity).findViewById(
                R.id.listView_dialog_categories);

        // sorted by title: Green, Standard
        assertEquals(2, list.getAdapter().getCount());
        // The adapter's items are the category titles as strings.
        assertEquals("Green", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);

        assertEquals("Green", ((TextView) activity.findViewById(
                R.id.textView_layout_placeinfo_categorytitle)).getText().toString());
        // The chosen category's colour is set on the colour dot's GradientDrawable.
        assertEquals(Color.GREEN, shadowOf((GradientDrawable) activity.findViewById(
                R.id.layout_placeinfo_color_shape).getBackground()).getLastSetColor());
        type(activity, "Park", "green");
        activity.findViewById(R.id.fab_newplace_save).performClick();
        // The saved place keeps the picked category's id, not Standard's.
        assertEquals(green, db.getAllPlaces().get(0).getCatId());
    }

    @Test
    public void dialogNewButtonOpensTheNewCategoryForm() {
        NewPlaceActivity activity = start();
        // The dialog's new button leaves the form for NewCategoryActivity.
        TestDialogs.categories(activity).findViewById(R.id.imageButton_dialog_categories_newCat)
                .performClick();

        assertEquals(NewCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoTakenWithTheCameraIsShownAndStored() throws Exception {
        NewPlaceActivity activity = start();
        TestCamera.takePhoto(activity, activity.findViewById(R.id.imageButton_newplace_camera));

        // After the photo is taken, the preview ImageView holds a drawable.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView_newplace_photo)).getDrawable());
        type(activity, "Park", "green");
        activity.findViewById(R.id.fab_newplace_save).performClick();
        // The photo is saved with the place and read back through getPlace.
        assertNotNull(db.getPlace(db.getAllPlaces().get(0).getId()).getPhoto());
    }
}

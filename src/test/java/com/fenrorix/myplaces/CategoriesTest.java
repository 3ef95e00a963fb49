/*
 * Robolectric tests of the category screens: the list on the third tab of MainActivity with its
 * edit, delete and new buttons, and the NewCategoryActivity and UpdateCategoryActivity forms. Each
 * test seeds rows through DatabaseHelper, drives the views, then checks both the list and the
 * database. The counts assume the database starts with one category, Standard, whose id is 1.
 */
package com.fenrorix.myplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Built on the same application as the activities, so rows created here are the ones the
     * screens read.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> controller;
    private ListView list;

    /** The categories tab of the start screen. */
    private MainActivity start() {
        // setup() runs the activity through create, start and resume. The categories tab is then
        // chosen as page index 2.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.places_viewpager)).setCurrentItem(2);
        list = activity.findViewById(R.id.listView_myCategories);
        return activity;
    }

    private View row(int position) {
        // Builds a fresh row from the adapter with no recycled view, so the check does not depend
        // on which rows the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.textView_categoryitem_title)).getText().toString();
    }

    @Test
    public void listsEveryCategoryWithItsColourAndReloadsOnResume() {
        db.createCategory(new Category("Blue", Color.BLUE));
        start();
        // Blue plus Standard; Blue comes first and Standard second.
        assertEquals(2, list.getAdapter().getCount());
        View row = row(0);
        assertEquals("Blue", title(row));
        // The row's colour dot is a GradientDrawable, and its shadow reports the last colour set
        // on it.
        assertEquals(Color.BLUE, shadowOf((GradientDrawable) row.findViewById(
                R.id.categoryitem_color_shape).getBackground()).getLastSetColor());
        assertEquals("Standard", title(row(1)));

        db.createCategory(new Category("Cyan", Color.CYAN));
        // Pausing and resuming stands for leaving the screen and coming back; the count reaches 3
        // only if the list is read again on resume.
        controller.pause().resume();
        assertEquals(3, list.getAdapter().getCount());

        // all deleted elsewhere: on return the list is empty
        for (Category category : db.getAllCategories()) {
            db.deleteCategory(category.getId());
        }
        controller.pause().resume();
        // Runs posted main-thread work so the ListView has laid out its rows before its children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void rowAndUpdateButtonOpenTheCategoryEditorAndFabTheNewForm() {
        MainActivity activity = start();
        // With no categories added, row 0 is Standard, so the editor must receive catId 1.
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateCategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("catId", -1));

        row(0).findViewById(R.id.imageButton_categoryitem_update).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("catId", -1));

        activity.findViewById(R.id.fab_myCategories_newCategory).performClick();
        assertEquals(NewCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstAndNoKeepsTheCategory() {
        long id = db.createCategory(new Category("Blue", Color.BLUE));
        MainActivity activity = start();

        row(0).findViewById(R.id.imageButton_categoryitem_delete).performClick();
        // After a negative answer, the database and the list both still hold Blue and Standard.
        TestDialogs.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.getAllCategories().size());
        assertEquals(2, list.getAdapter().getCount());

        row(0).findViewById(R.id.imageButton_categoryitem_delete).performClick();
        TestDialogs.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.getAllCategories().size());
        // Row 0 was Blue, so the one remaining category must be Standard.
        assertFalse(db.getAllCategories().get(0).getId() == id);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.info_category_deleted),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCategoryIsSavedWithThePickerColourAndNeedsATitle() {
        NewCategoryActivity activity = Robolectric.buildActivity(NewCategoryActivity.class)
                .setup().get();
        // Saving with an empty title must show the error toast and leave only Standard in the
        // database.
        activity.findViewById(R.id.fab_updateCategory_saveCategory).performClick();
        assertEquals(activity.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllCategories().size());

        ((ColorPicker) activity.findViewById(R.id.colorpicker_updateCategory)).setColor(Color.BLUE);
        ((EditText) activity.findViewById(R.id.editText_updateCategory_title)).setText("Blue");
        activity.findViewById(R.id.fab_updateCategory_saveCategory).performClick();

        // Index 0 holds the new category, since the test expects Blue ahead of Standard.
        Category saved = db.getAllCategories().get(0);
        assertEquals("Blue", saved.getTitle());
        assertEquals(Color.BLUE, saved.getColor());
        assertEquals(activity.getString(R.string.info_category_added), ShadowToast.getTextOfLatestToast());
        // isFinishing shows that the form called finish after saving.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorLoadsSavesAndNeedsATitle() {
        long id = db.createCategory(new Category("Blue", Color.BLUE));
        // The id is cast to int because the editor reads catId as an int extra, as the list test
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCategoryActivity.class)
                .putExtra("catId", (int) id);
        UpdateCategoryActivity activity = Robolectric.buildActivity(UpdateCategoryActivity.class,
                intent).setup().get();
        EditText title = activity.findViewById(R.id.editText_updateCategory_title);
        ColorPicker picker = activity.findViewById(R.id.colorpicker_updateCategory);
        assertEquals("Blue", title.getText().toString());
        assertEquals(Color.BLUE, picker.getColor());

        title.setText("");
        activity.findViewById(R.id.fab_updateCategory_saveCategory).performClick();
        assertEquals(activity.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        // The empty title was refused, so the stored title is still Blue.
        assertEquals("Blue", db.getCategory(id).getTitle());

        title.setText("Red");
        picker.setColor(Color.RED);
        activity.findViewById(R.id.fab_updateCategory_saveCategory).performClick();
        assertEquals("Red", db.getCategory(id).getTitle());
        assertEquals(Color.RED, db.getCategory(id).getColor());
        assertEquals(activity.getString(R.string.info_category_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorWithoutAnIdSavesNothing() {
        UpdateCategoryActivity activity = Robolectric.buildActivity(UpdateCategoryActivity.class)
                .setup().get();
        activity.findViewById(R.id.fab_updateCategory_saveCategory).performClick();
        // Without a catId extra, pressing save shows no toast and keeps the form open.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

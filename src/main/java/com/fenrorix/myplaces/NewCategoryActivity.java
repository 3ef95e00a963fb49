/*
 * Lets the user name a new category and pick its colour, then stores it through DatabaseHelper.
 * onCreate reuses the update-category layout with a new-category toolbar title and wires the save
 * button. saveCategory validates the title, writes the category and closes the screen on success,
 * and the categories list then reloads in its onResume.
 */
package com.fenrorix.myplaces;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;

public class NewCategoryActivity extends AppCompatActivity implements
        View.OnClickListener
{
    private static final String TAG = "NewCategoryActivity";
    private DatabaseHelper mDbHelper;
    private EditText mEtCategoryTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the update screen, and only the toolbar title set below
        // differs.
        setContentView(R.layout.activity_update_category);
        Toolbar toolbar = findViewById(R.id.toolbar_update_category_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.toolbar_new_category);

        mEtCategoryTitle = findViewById(R.id.editText_updateCategory_title);
        FloatingActionButton btnSave = findViewById(R.id.fab_updateCategory_saveCategory);
        btnSave.setOnClickListener(this);
        mDbHelper = new DatabaseHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.fab_updateCategory_saveCategory:
                saveCategory();
                break;
            default:
                Log.i(TAG, "unknown onclick id...");
        }
    }

    private void saveCategory() {
        ColorPicker picker = findViewById(R.id.colorpicker_updateCategory);
        // The picker's current colour is stored as the category colour, which MapFragment later
        // converts to a marker hue.
        int color = picker.getColor();
        String title = mEtCategoryTitle.getText().toString();
        // Only an exactly empty title is rejected, so a title made of spaces passes.
        if(title.equals("")) {
            Toast.makeText(this, R.string.error_empty_field, Toast.LENGTH_LONG).show();
        } else {
            Category category = new Category(title, color);
            // A result of zero or below from createCategory is treated as a failed insert, and the
            // screen stays open so the user can retry.
            if(mDbHelper.createCategory(category) <= 0) {
                Log.e(TAG, "error saving new category");
                Toast.makeText(this, R.string.error_saving_to_database, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.info_category_added, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // The toolbar up arrow behaves like the back button.
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }
}

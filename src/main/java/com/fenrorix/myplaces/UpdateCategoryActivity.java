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

/**
 * Edits the title and color of one category, whose id comes from the "catId" intent extra.
 */
public class UpdateCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UpdateCategoryActivity";

    private Category mCategory;
    private EditText mEtCatTitle;
    private ColorPicker mColorPicker;

    private DatabaseHelper mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_category);
        // set toolbar properties
        Toolbar toolbar = findViewById(R.id.toolbar_update_category_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.toolbar_update_category);
        mDbHelper = new DatabaseHelper(this);
        // get category id from intent
        int catId = getIntent().getIntExtra("catId", -1);
        // An id of 0 or less is treated as missing. The views then stay unbound and the save
        // button gets no listener, so updateCategory never runs.
        if (catId <= 0) {
            Log.e(TAG, "error getting category id from intent");
        } else {
            // get clicked category from database
            mCategory = mDbHelper.getCategory(catId);
            // getCategory gives null for an unknown id.
            if (mCategory != null) {
                // edit text title
                mEtCatTitle = findViewById(R.id.editText_updateCategory_title);
                // fill edit text title with title of clicked category
                mEtCatTitle.setText(mCategory.getTitle());
                // holo color picker
                mColorPicker = findViewById(R.id.colorpicker_updateCategory);
                // show color of clicked category in holo color picker
                // color word of new old centre ring in holo color picker only
                // updates if its color differ to color from setColor() method call.
                // Therefore there is a second method call for the oldCenterColor.
                mColorPicker.setColor(mCategory.getColor());
                mColorPicker.setOldCenterColor(mCategory.getColor());
                // 'save category' button
                FloatingActionButton btnSave = findViewById(R.id.fab_updateCategory_saveCategory);
                // The listener is set only when a category was loaded. This lets updateCategory
                // rely on mCategory, mEtCatTitle and mColorPicker being set.
                btnSave.setOnClickListener(this);
            } else {
                Log.e(TAG, "no category found with id " + catId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_updateCategory_saveCategory:
                updateCategory();
                break;
            default:
                Log.e(TAG, "unknown onclick id");
                break;
        }
    }

    private void updateCategory() {
        String title = mEtCatTitle.getText().toString();
        // An empty title is refused, but a title made only of whitespace still passes.
        if (!title.equals("")) {
            mCategory.setTitle(title);
            // category color selected in the color picker
            mCategory.setColor(mColorPicker.getColor());
            // A result of 0 or less counts as failure and keeps the screen open for another try.
            long effectedRows = mDbHelper.updateCategory(mCategory);
            if (effectedRows <= 0) {
                Log.e(TAG, "error updating category");
                Toast.makeText(this, R.string.error_saving_to_database, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.info_category_updated, Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Toast.makeText(this, R.string.error_empty_field, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }
        return false;
    }
}

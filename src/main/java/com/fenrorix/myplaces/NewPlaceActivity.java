/*
 * Creates a place at the map position handed over by MapFragment, with a title, a description, an
 * optional camera photo and an optional category. onCreate reads the position, wires the save,
 * camera and category controls, and shows the position and today's date. The camera path creates a
 * file, launches the camera with a FileProvider URI and, on a successful result, shows a scaled
 * copy of that file. The category dialog reports its choice back through
 * getCategoriesDialogResult. savePlace then validates the text fields, builds the Place and closes
 * the screen once the insert succeeds.
 */
package com.fenrorix.myplaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;

public class NewPlaceActivity extends AppCompatActivity implements
    View.OnClickListener
    , CategoriesDialogListener
{

    /**
     * Request code for the camera launch, matched again in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 200;
    private DatabaseHelper mDbHelper;
    private EditText mEtPlaceTitle, mEtPlaceDescription;
    private ImageView mImageViewPhoto;
    private LatLng mLatLng;
    private GradientDrawable mBackgroundShape;
    /**
     * The category chosen in the dialog, or null if none was picked. In that case the place is
     * saved with category id 0.
     */
    private Category mNewCategory;
    private TextView mTvCategory;
    private static final String TAG = "NewPlaceActivity";
    /**
     * Set as soon as the file is created, before the camera returns. Both the preview and
     * savePlace read the image from this path.
     */
    private String mCurrentPhotoPath; // the path to the photo that has been taken.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_place);
        Toolbar toolbar = findViewById(R.id.toolbar_new_place_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.toolbar_new_place);
        mDbHelper = new DatabaseHelper(this);
        // The activity must be started with a Bundle extra "bundle" holding a LatLng under
        // "latLng", as MapFragment's info window click does.
        Bundle bundle = getIntent().getParcelableExtra("bundle");
        mLatLng = bundle.getParcelable("latLng");
        mEtPlaceTitle = findViewById(
                R.id.editText_layout_placeinfo_headers_placetitle);
        mEtPlaceDescription = findViewById(
                R.id.editText_layout_placeinfo_headers_placedescription);
        View colorShape = findViewById(R.id.layout_placeinfo_color_shape);
        // The colour swatch's background must be a GradientDrawable, so that its colour can be
        // changed to the chosen category's colour.
        mBackgroundShape = (GradientDrawable) colorShape.getBackground();
        mImageViewPhoto = findViewById(R.id.imageView_newplace_photo);
        FloatingActionButton btnSaveNewPlace =
                findViewById(R.id.fab_newplace_save);
        btnSaveNewPlace.setOnClickListener(this);
        ImageButton btnTakePicture = findViewById(R.id.imageButton_newplace_camera);
        btnTakePicture.setOnClickListener(this);
        mTvCategory = findViewById(R.id.textView_layout_placeinfo_categorytitle);
        View trCategory = findViewById(R.id.tr_place_info_category);
        trCategory.setOnClickListener(this);
        updateUI();

    }

    private void updateUI() {
        TextView tvLatLng = findViewById(R.id.textView_layout_placeinfo_latLng);
        tvLatLng.setText(Place.formatLatLng(mLatLng));
        TextView tvCreatedAt = findViewById(R.id.textView_layout_placeinfo_createdAt);
        // The displayed date is only a preview. savePlace takes its own timestamp when the place
        // is stored.
        tvCreatedAt.setText(Place.formatDate(System.currentTimeMillis()));
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = BitmapUtilityHelper.createImageFile(this);
                mCurrentPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws an IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.fenrorix.myplaces.fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT, the camera app writes the full-size image into the file
                // instead of returning it in the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // data is not used; the photo is read from mCurrentPhotoPath
            handleBigCameraPhoto();
        }
    }

    private void handleBigCameraPhoto() {
        if (mCurrentPhotoPath != null) {
            // The preview is scaled to a square whose side is the dimension resource in pixels,
            // truncated to an int.
            int imageViewWidthAndHeight = (int) getResources()
                    .getDimension(R.dimen.imageView_show_place_width_height);
            Bitmap photoBmp = BitmapUtilityHelper.getScaledBitmap(mCurrentPhotoPath,
                    imageViewWidthAndHeight, imageViewWidthAndHeight);
            mImageViewPhoto.setImageBitmap(photoBmp);
            mImageViewPhoto.setVisibility(View.VISIBLE);
        }
    }

    private void savePlace() {
        String placeTitle = mEtPlaceTitle.getText().toString();
        String placeDescription = mEtPlaceDescription.getText().toString();
        Bitmap photoBmp = null;
        // Without a captured photo, the place is stored with a null bitmap.
        if(mCurrentPhotoPath != null)
        photoBmp = BitmapUtilityHelper.scaleAndRotateBitmapForSaving(mCurrentPhotoPath);
        // Both text fields are required. If either is empty, an error shows and the screen stays
        // open.
        if(placeTitle.equals("") || placeDescription.equals("") ) {
            Toast.makeText(this, R.string.error_empty_field, Toast.LENGTH_LONG)
                    .show();
        } else {
            int catId = 0;
            // Category id 0 means none was chosen, and the Place constructor replaces any id of
            // zero or below with its standard category.
            if(mNewCategory != null) catId = mNewCategory.getId();
            Place place = new Place(placeTitle, placeDescription, mLatLng
                    , System.currentTimeMillis(), photoBmp, catId);
            // Only a positive result from createPlace counts as success, and only then does the
            // activity finish.
            if(mDbHelper.createPlace(place) > 0) {
                Toast.makeText(this, R.string.info_place_added, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Log.e(TAG, "error creating place");
                Toast.makeText(this, R.string.error_saving_to_database
                        , Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageButton_newplace_camera:
                dispatchTakePictureIntent();
                break;
            case R.id.fab_newplace_save:
                savePlace();
                break;
            case R.id.tr_place_info_category:
                // The dialog reports the chosen category back through getCategoriesDialogResult.
                DialogFragment dialog = new CategoriesDialog();
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            default:
                Log.e(TAG, "unknown onclick id");
        }
    }

    @Override
    public void getCategoriesDialogResult(Category category) {
        mNewCategory = category;
        mTvCategory.setText(category.getTitle());
        mBackgroundShape.setColor(category.getColor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back button.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }
}

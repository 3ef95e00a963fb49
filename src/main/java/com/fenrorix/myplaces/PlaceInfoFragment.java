/*
 * Shows and edits the place that PlacesViewPagerActivity holds in its static fields. onCreateView
 * binds the views and listeners, then updateUI fills them from that place and its category. Clicks
 * open a category dialog, a date picker or the camera. Their results are kept in newCategory,
 * newDate and mCurrentPhotoPath, and until then only the screen changes. The save button runs
 * updatePlace, which copies those pending values and the edited texts onto the shared place
 * object, writes it through DatabaseHelper and closes the activity when the write succeeds.
 */
package com.fenrorix.myplaces;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PlaceInfoFragment extends Fragment implements View.OnClickListener,
        CategoriesDialogListener {

    private static final String TAG = "PlaceInfoFragment";
    /**
     * Request code sent with the camera intent; onActivityResult reacts only to results that carry
     * this code.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    private View mView;
    private EditText mEtPlaceTitle, mEtPlaceDescription;
    private TextView mTvLatLng, mTvCreatedAt, mTvCatTitle;
    private ImageView mImageViewPhoto;

    private DatabaseHelper mDbHelper;
    private GradientDrawable mBackgroundShape;
    /**
     * Absolute path of the file the camera writes to; handleBigCameraPhoto reads it for the
     * preview and updatePlace reads it for saving.
     */
    private String mCurrentPhotoPath;

    /**
     * Category picked in the dialog; null means the place keeps its stored category id.
     */
    private Category newCategory;
    /**
     * Picked date in milliseconds; 0 means no date was picked, and updatePlace then leaves
     * createdAt unchanged.
     */
    private long newDate;

    public PlaceInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_place_info, container, false);
        mDbHelper = new DatabaseHelper(mView.getContext());
        mEtPlaceTitle = mView.findViewById(R.id.editText_layout_placeinfo_headers_placetitle);
        mEtPlaceDescription = mView.findViewById(R.id.editText_layout_placeinfo_headers_placedescription);
        mTvLatLng = mView.findViewById(R.id.textView_layout_placeinfo_latLng);
        mTvCatTitle = mView.findViewById(R.id.textView_layout_placeinfo_categorytitle);
        View trCategory = mView.findViewById(R.id.tr_place_info_category);
        trCategory.setOnClickListener(this);
        View trDate = mView.findViewById(R.id.tr_place_info_date);
        trDate.setOnClickListener(this);
        View colorShape = mView.findViewById(R.id.layout_placeinfo_color_shape);
        // The color dot's background drawable is kept so its fill can be changed later; the cast
        // needs the layout to give that view a GradientDrawable background.
        mBackgroundShape = (GradientDrawable) colorShape.getBackground();
        mImageViewPhoto = mView.findViewById(R.id.imageView_updateplace_photo);
        FloatingActionButton btnSave = mView.findViewById(R.id.fab_updateplace_savePlace);
        btnSave.setOnClickListener(this);
        ImageButton btnCamera = mView.findViewById(R.id.imageButton_updateplace_camera);
        btnCamera.setOnClickListener(this);
        // Runs only after every view above is bound, because updateUI writes to them.
        updateUI();
        return mView;
    }

    private void updateUI() {
        // Both values are static in the activity, so this reads whatever it loaded for its current
        // intent; the category may be null.
        Place place = PlacesViewPagerActivity.getPlace();
        Category category = PlacesViewPagerActivity.getCategory();
        mEtPlaceTitle.setText(place.getTitle());
        mEtPlaceDescription.setText(place.getDescription());
        mTvLatLng.setText(Place.formatLatLng(place.getLatLng()));
        // mTvCreatedAt is bound here rather than with the other views, and showDateTimePicker
        // relies on this having run first.
        mTvCreatedAt = mView.findViewById(R.id.textView_layout_placeinfo_createdAt);
        mTvCreatedAt.setText(Place.formatDate(place.getCreatedAt()));
        // Without a stored photo the image view keeps the visibility set in the layout.
        if (place.getPhoto() != null) {
            mImageViewPhoto.setImageBitmap(place.getPhoto());
            mImageViewPhoto.setVisibility(View.VISIBLE);
        }
        // default values if no category set
        String catTitle = getResources().getString(R.string.info_no_category);
        // Without a category the color dot is transparent and shows nothing.
        int catColor = Color.TRANSPARENT;
        if (category != null) {
            // overwrite defaults if category set
            catTitle = category.getTitle();
            catColor = category.getColor();
        }
        mTvCatTitle.setText(catTitle);
        mBackgroundShape.setColor(catColor);
    }

    @Override
    public void onClick(View v) {
        // Each view registered with this listener in onCreateView is dispatched by its id.
        switch (v.getId()) {
            case R.id.tr_place_info_category:
                // get selected category in dialog fragment via listener in
                // callback function getCategoriesDialogResult
                DialogFragment dialog = new CategoriesDialog();
                // Making this fragment the target lets the dialog hand its choice to
                // getCategoriesDialogResult.
                dialog.setTargetFragment(this, 0);
                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.tr_place_info_date:
                showDateTimePicker();
                break;
            case R.id.imageButton_updateplace_camera:
                dispatchTakePictureIntent();
                break;
            case R.id.fab_updateplace_savePlace:
                updatePlace();
                break;
            default:
                Log.e(TAG, "unknown onclick id");
                break;
        }
    }

    /*
     * show the custom datepicker
     */
    private void showDateTimePicker() {
        // Only the dialog's set button stores a date, so closing the dialog any other way leaves
        // newDate as it was.
        final View dialogView = View.inflate(mView.getContext(), R.layout.layout_date_time_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mView.getContext()).create();

        dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
                // Builds midnight local time of the picked day; DatePicker months start at 0, as
                // GregorianCalendar expects.
                Calendar calendar = new GregorianCalendar(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                // The date is only remembered here; the place itself changes in updatePlace.
                newDate = calendar.getTimeInMillis();
                mTvCreatedAt.setText(Place.formatDate(newDate));
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = BitmapUtilityHelper.createImageFile(getContext());
                // remember the file path for showing and saving the photo later
                mCurrentPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file is handed over as a content URI; the authority string has to match the
                // one declared for the FileProvider.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.fenrorix.myplaces.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAKE_PHOTO
                && resultCode == Activity.RESULT_OK) {
            // The camera wrote the full image to mCurrentPhotoPath, so the returned data intent is
            // not read.
            handleBigCameraPhoto();
        }
    }

    private void handleBigCameraPhoto() {
        if (mCurrentPhotoPath != null) {
            // getDimension gives pixels as a float; the cast drops the fraction, and the same size
            // serves as both width and height.
            int imageViewWidthAndHeight = (int) getResources().getDimension(R.dimen.imageView_show_place_width_height);
            Bitmap photoBmp = BitmapUtilityHelper.getScaledBitmap(
                    mCurrentPhotoPath,
                    imageViewWidthAndHeight,
                    imageViewWidthAndHeight);
            mImageViewPhoto.setImageBitmap(photoBmp);
            mImageViewPhoto.setVisibility(View.VISIBLE);
        }
    }

    private void updatePlace() {
        String placeTitle = mEtPlaceTitle.getText().toString();
        String placeDescription = mEtPlaceDescription.getText().toString();
        Place place = PlacesViewPagerActivity.getPlace();
        // if photo was taken with camera then bmp variable is not equal to null
        // rotate bitmap to its correct orientation
        Bitmap photoBmp = null;
        // The saved bitmap is made again from the file by scaleAndRotateBitmapForSaving,
        // separately from the scaled preview.
        if (mCurrentPhotoPath != null) {
            photoBmp = BitmapUtilityHelper.scaleAndRotateBitmapForSaving(mCurrentPhotoPath);
        }
        // if newDate was set set date
        if (newDate > 0) {
            place.setCreatedAt(newDate);
        }
        // Both texts must be non-empty; otherwise nothing is written and a toast says a field is
        // empty.
        if (!placeTitle.equals("") && !placeDescription.equals("")) {
            // These setters change the object that PlacesViewPagerActivity.getPlace returns, not a
            // copy of it.
            place.setTitle(placeTitle);
            place.setDescription(placeDescription);
            if (photoBmp != null) {
                place.setPhoto(photoBmp);
            }
            // only set the category if a new one was chosen
            if (newCategory != null) {
                place.setCatId(newCategory.getId());
            }
            // The returned value is the number of changed rows; 0 or less counts as failure and
            // keeps the screen open for another try.
            long effectedRows = mDbHelper.updatePlace(place);
            if (effectedRows > 0) {
                Toast.makeText(getActivity(), R.string.info_place_updated, Toast.LENGTH_LONG).show();
                getActivity().finish();
            } else {
                Log.e(TAG, "error updating place");
                Toast.makeText(getActivity(), R.string.error_saving_to_database, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.error_empty_field, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void getCategoriesDialogResult(Category category) {
        // get selected category from category dialog fragment
        newCategory = category;
        // Label and dot change at once, but the database gets the new category only when the place
        // is saved.
        mTvCatTitle.setText(category.getTitle());
        mBackgroundShape.setColor(category.getColor());
    }
}

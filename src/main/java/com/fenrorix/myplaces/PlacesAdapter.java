/*
 * Lists places, one row per entry, showing each place's title and its category's title and color
 * looked up in the database. Each row has a show button, which opens PlacesViewPagerActivity with
 * the place id, and a delete button, which opens DeleteDialog. The row position travels in each
 * button's tag. For deletion it is held in mPosition until the dialog answers through
 * getDeleteDialogResult, which removes the place from the database and from the list.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class PlacesAdapter extends ArrayAdapter<Place> implements View.OnClickListener,
        DeleteDialogListener {

    private static final String TAG = "PlacesAdapter";
    /**
     * Intent extra key; PlacesViewPagerActivity reads the id under the same literal "placeId".
     */
    public static final String INTENT_PLACE_ID = "placeId";

    /**
     * The same list is given to ArrayAdapter, so removing an item here changes what the adapter
     * shows.
     */
    private List<Place> places;
    private Context context;
    private DatabaseHelper mDbHelper;
    /**
     * Position of the row whose delete button was pressed last; being a single value, it always
     * refers to the latest request.
     */
    private int mPosition;

    public PlacesAdapter(Context context, List<Place> places) {
        // The layout id -1 is never used, because getView inflates its own row layout.
        super(context, -1, places);
        this.context = context;
        this.places = places;
        mDbHelper = new DatabaseHelper(context);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.listview_place_item, parent, false);

        Place place = places.get(position);

        TextView textViewPlaceTitle = view.findViewById(R.id.textView_placeitem_place_title);
        textViewPlaceTitle.setText(place.getTitle());

        // default values in case of category was not found in database
        // -> no category -> no color dot; no category title -> "no category"
        String catTitle = context.getResources().getString(R.string.info_no_category);
        int catColor = Color.TRANSPARENT;
        // Any failure in the lookup, such as a category id with no matching row, leaves the
        // defaults set above.
        try {
            Category category = getPlaceCategory(place.getCatId());
            catTitle = category.getTitle();
            catColor = category.getColor();
        } catch (Exception e) {
            Log.e(TAG, "error finding category in place with id: " + place.getId() +
                " title: " + place.getTitle());
        }

        TextView textViewCatTitle = view.findViewById(R.id.textView_placeitem_category_title);
        textViewCatTitle.setText(catTitle);

        // set the category color to the color dot
        View colorShape = view.findViewById(R.id.placeitem_color_shape);
        GradientDrawable backgroundShape = (GradientDrawable)  colorShape.getBackground();
        backgroundShape.setColor(catColor);

        // listener for navigation to places view pager activity
        ImageButton imgBtnShowPlace = view.findViewById(R.id.imageButton_placeitem_show);
        // The position tag lets the shared onClick find this row's place.
        imgBtnShowPlace.setTag(position);
        imgBtnShowPlace.setOnClickListener(this);

        ImageButton imgBtnDeletePlace = view.findViewById(R.id.imageButton_placeitem_delete);
        imgBtnDeletePlace.setTag(position);
        imgBtnDeletePlace.setOnClickListener(this);

        return view;
    }

    private Category getPlaceCategory(int id) {
        return mDbHelper.getCategory(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_placeitem_delete:
                DeleteDialog dialog = new DeleteDialog(context, this);
                dialog.show();
                // Stored after show() returns, which happens before the user can answer, so the
                // callback reads the right position.
                mPosition = (Integer) v.getTag();
                break;
            case R.id.imageButton_placeitem_show:
                int position = (Integer) v.getTag();
                Place place = places.get(position);
                showPlace(place.getId());
                break;
            default:
                Log.e(TAG, "unknown onclick id");
                break;
        }
    }

    private void showPlace(int placeId) {
        Intent intent = new Intent(context, PlacesViewPagerActivity.class);
        // put placeId in intent for identification of clicked place in the
        // PlaceViewPagerActivity
        intent.putExtra(INTENT_PLACE_ID, placeId);
        context.startActivity(intent);
    }

    private void deletePlace(int placeId) {
        long effectedRows = mDbHelper.deletePlace(placeId);
        if (effectedRows <= 0) {
            Log.e(TAG, "error deleting place");
        } else {
            Toast.makeText(context, R.string.info_place_deleted,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void getDeleteDialogResult(boolean yes) {
        if (yes) {
            // get selected place in adapter by position
            Place place = places.get(mPosition);
            // delete place in database
            // and in listview of activity (callback of delete dialog)
            deletePlace(place.getId());
            places.remove(place);
            // Redrawing sets the position tags again in getView, so they match the shortened list.
            notifyDataSetChanged();
        }
    }
}

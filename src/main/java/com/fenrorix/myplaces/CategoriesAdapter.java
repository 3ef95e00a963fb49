/*
 * Shows each category as a list row with its title, a colour swatch and update and delete buttons.
 * Both buttons carry their row position as a tag and share one click handler. Update starts
 * UpdateCategoryActivity with the category id. Delete opens a DeleteDialog and remembers the row,
 * and a yes answer removes the category from the database and from the list, then refreshes the
 * view.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.content.Intent;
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

public class CategoriesAdapter extends ArrayAdapter<Category> implements View.OnClickListener, DeleteDialogListener {
    private static final String TAG = "CategoriesAdapter";
    private List<Category> categories;
    private Context context;
    private DatabaseHelper mDbHelper;

    /**
     * Row index of the category awaiting delete confirmation. It is set in onClick and read in
     * getDeleteDialogResult, so only one pending delete is tracked at a time.
     */
    private int mPosition;

    public static final String INTENT_CATEGORY_ID = "catId";

    public CategoriesAdapter(Context context, List<Category> categories) {
        // The resource id -1 is never used because getView inflates its own layout. ArrayAdapter
        // keeps this same list, so removing from categories changes what the adapter shows.
        super(context, -1, categories);
        this.context = context;
        this.categories = categories;
        mDbHelper = new DatabaseHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listview_category_item, parent, false);
        Category category = categories.get(position);

        TextView textViewTitle = view.findViewById(R.id.textView_categoryitem_title);
        textViewTitle.setText(category.getTitle());

        ImageButton imgBtnDeleteCat = view.findViewById(R.id.imageButton_categoryitem_delete);
        // The position tag lets the shared onClick find which category this button belongs to.
        imgBtnDeleteCat.setTag(position);
        imgBtnDeleteCat.setOnClickListener(this);

        ImageButton imgBtnUpdateCat = view.findViewById(R.id.imageButton_categoryitem_update);
        imgBtnUpdateCat.setTag(position);
        imgBtnUpdateCat.setOnClickListener(this);

        View colorShape = view.findViewById(R.id.categoryitem_color_shape);
        // The swatch background in the layout must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable backgroundShape = (GradientDrawable) colorShape.getBackground();
        backgroundShape.setColor(category.getColor());

        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageButton_categoryitem_delete:

                // show returns without waiting for an answer, so mPosition below is set before the
                // user can press a button.
                DeleteDialog dialog = new DeleteDialog(context, this);
                dialog.show();

                // store postion for later
                mPosition = (int) v.getTag();

                break;
            case R.id.imageButton_categoryitem_update:

                // get the category being selected
                int position = (int) v.getTag();
                Category category = this.categories.get(position);
                updateCategory(category.getId());

                break;
            default:
                Log.e(TAG, "unknown onclick id");

        }

    }

    private void updateCategory(int catId) {
        Intent i = new Intent(context, UpdateCategoryActivity.class);
        i.putExtra(INTENT_CATEGORY_ID, catId);
        context.startActivity(i);
    }

    private void deleteCategory(int catId) {
        // delete returns the number of rows removed, so zero means no category had this id.
        if (mDbHelper.deleteCategory(catId) <= 0) {
            Log.e(TAG, "error deleting category");
        }
        else {
            Toast.makeText(context, R.string.info_category_deleted, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void getDeleteDialogResult(boolean yes) {
        if(yes) {

            // get the category being selected
            Category category = this.categories.get(mPosition);
            deleteCategory(category.getId());

            // The row leaves the list even when deleteCategory logged a database error.
            this.categories.remove(category);
            this.notifyDataSetChanged();

        }
    }

}

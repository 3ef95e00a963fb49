/*
 * Lists all stored categories and routes the user to edit or create them. onCreateView inflates
 * the layout, attaches the list click listener and the floating button, opens the database helper
 * and fills the list. onResume fills it again so that changes made in the category activities
 * appear on return. A tapped row opens UpdateCategoryActivity with the category id in an intent
 * extra.
 */
package com.fenrorix.myplaces;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public class MyCategoriesFragment extends Fragment
        implements AdapterView.OnItemClickListener
        , View.OnClickListener
{
    private View mView;
    private DatabaseHelper mDbHelper;
    /**
     * Public extra key under which the category id is passed to UpdateCategoryActivity.
     */
    public final static String INTENT_CATEGORY_ID = "catId";
    private static final String TAG = "MyCategoriesFragment";


    public static MyCategoriesFragment newInstance() {
        return new MyCategoriesFragment();
    }

    public MyCategoriesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_categories,
                container, false);
        ListView listView = mView.findViewById(
                R.id.listView_myCategories);
        listView.setOnItemClickListener(this);
        FloatingActionButton btnNewCategory = mView
                .findViewById(R.id.fab_myCategories_newCategory);
        btnNewCategory.setOnClickListener(this);
        // The helper must exist before showAllCategories, which reads from it.
        mDbHelper = new DatabaseHelper(mView.getContext());
        showAllCategories();
        return mView;
    }

    private void showAllCategories() {
        List<Category> allCategories = mDbHelper.getAllCategories();
        // With no categories the list is cleared, so it keeps no category deleted elsewhere.
        if(allCategories.size() > 0) {
            // A new adapter is built on each call, so the list always reflects the current
            // database contents.
            CategoriesAdapter adapter = new CategoriesAdapter(mView.getContext(),
                    allCategories);
            ListView categoriesListView = mView
                    .findViewById(R.id.listView_myCategories);
            categoriesListView.setAdapter(adapter);
        } else {
            Log.e(TAG, "no categories found");
            ((ListView) mView.findViewById(R.id.listView_myCategories)).setAdapter(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's object is taken from the adapter, so the position maps straight to the
        // Category shown.
        Category category = (Category) parent.getAdapter().getItem(position);
        Intent intent = new Intent(mView.getContext(),
                UpdateCategoryActivity.class);
        intent.putExtra(INTENT_CATEGORY_ID, category.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The floating button opens NewCategoryActivity, and any other id is only logged.
            case R.id.fab_myCategories_newCategory:
                Intent i = new Intent(mView.getContext(), NewCategoryActivity.class);
                startActivity(i);
                break;
            default:
                Log.i(TAG, "unknown onclick id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreateView on first display, so the list is loaded twice
        // then.
        showAllCategories();
    }
}

/*
 * Dialog fragment that lists the title of every category in the database as single-choice rows.
 * Tapping a row hands the matching Category to a listener and closes the dialog. The listener is
 * the target fragment if one is set, or else the host activity. A button opens
 * NewCategoryActivity, and onResume rebuilds the list so a category added there appears when the
 * dialog comes back. The category and title lists are static, shared by all instances, and filled
 * together by getAdapter, so index i means the same category in both.
 */
package com.fenrorix.myplaces;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesDialog extends DialogFragment {
    private static List<Category> mCategoriesList;
    private static List<String> mCategoriesStringList;
    private static DatabaseHelper mDbHelper;


    private static final String TAG = "CategoriesDialog";

    private ListView mListViewCategories;
    private Context mContext;

    private CategoriesDialogListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDbHelper = new DatabaseHelper(getActivity());

        // use the target fragment as callback, otherwise the activity
        callback = (CategoriesDialogListener) getTargetFragment();
        if (callback==null) {
            callback = (CategoriesDialogListener) getActivity(); // possible class cast exception
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_categories, null, false);

        mContext = view.getContext();
        mListViewCategories = view.findViewById(R.id.listView_dialog_categories);

        // Together with the call in onResume, this queries the database twice when the dialog
        // first appears.
        initializeListView(getAdapter());

        mListViewCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mCategoriesList directly, which works because
                // getAdapter built the title list from it in the same order.
                Category result = mCategoriesList.get(position);

                callback.getCategoriesDialogResult(result);

                getDialog().dismiss();
            }
        });

        ImageButton btnNewCat = view.findViewById(R.id.imageButton_dialog_categories_newCat);
        btnNewCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, NewCategoryActivity.class);
                startActivity(i);
            }
        });

        builder.setView(view);

        builder
                .setTitle(R.string.dialog_title_categories);


        return builder.create();
    }

    private void initializeListView(ArrayAdapter<String> adapter) {
        mListViewCategories.setAdapter(adapter);
        // Single-choice mode together with simple_list_item_single_choice draws a radio button on
        // each row.
        mListViewCategories.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        initializeListView(getAdapter());
    }

    public ArrayAdapter<String> getAdapter() {
        // Categories arrive sorted by title, and this order fixes which Category each row position
        // maps to.
        mCategoriesList = mDbHelper.getAllCategories();

        mCategoriesStringList = new ArrayList<String>(mCategoriesList.size());
        for (Category c : mCategoriesList) {
            mCategoriesStringList.add(c.getTitle());
        }

        // Create ArrayAdapter using the cat list.
        return new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice,
                mCategoriesStringList);
    }
}

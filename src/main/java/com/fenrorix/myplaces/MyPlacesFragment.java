/*
 * Shows all stored places in a list built by PlacesAdapter. onCreateView opens the database helper
 * and fills the list, and onResume refills it so newly saved places appear on return to the
 * fragment.
 */
package com.fenrorix.myplaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class MyPlacesFragment extends Fragment {

    private View mView;
    private static final String TAG = "MyPlacesFragment";

    public static MyPlacesFragment newInstance() {
        return new MyPlacesFragment();
    }

    public MyPlacesFragment() {
        // Required empty public constructor
    }

    /**
     * Created in onCreateView. showAllPlaces depends on it, so it must not run earlier.
     */
    DatabaseHelper mDbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_places,
                container, false);
        mDbHelper = new DatabaseHelper(mView.getContext());

        showAllPlaces();
        return mView;
    }

    private void showAllPlaces() {
        List<Place> allPlaces = mDbHelper.getAllPlaces();
        // When the list is empty, the list is cleared and a hint toast shows. This happens on
        // every resume while no places exist.
        if(allPlaces.size() > 0) {
            // A fresh adapter per call replaces the previous list contents instead of updating
            // them.
            PlacesAdapter adapter =
                    new PlacesAdapter(mView.getContext(), allPlaces);
            ListView placesListView = mView
                    .findViewById(R.id.listView_myPlaces);
            placesListView.setAdapter(adapter);
        } else {
            Log.e(TAG, "no places found");
            ((ListView) mView.findViewById(R.id.listView_myPlaces)).setAdapter(null);
            Toast.makeText(getActivity(), R.string.info_no_places, Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreateView on first display, so with no places the hint
        // toast is shown twice in a row then.
        showAllPlaces();
    }
}

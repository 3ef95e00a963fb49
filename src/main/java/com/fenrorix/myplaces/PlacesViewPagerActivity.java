package com.fenrorix.myplaces;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

public class PlacesViewPagerActivity extends AppCompatActivity {

    private static final String TAG = "PlacesViewPagerActivity";

    private ViewPager mViewPager;
    private PlacesViewPagerAdapter mPlacesViewPagerAdapter;

    // static vars for fragment access to: selected place and its category
    private static Place mPlace;
    private static Category mCategory;

    private DatabaseHelper mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_view_pager);

        Toolbar toolbar = findViewById(R.id.toolbar_place_viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.toolbar_update_place);

        mDbHelper = new DatabaseHelper(this);
        // -1 is the default, and any id of 0 or less is treated as missing.
        int placeId = getIntent().getIntExtra("placeId", -1);
        if (placeId <= 0) {
            Log.e(TAG, "error getting placeId from intent");
        } else {
            // get the clicked place using the placeId from the intent
            mPlace = mDbHelper.getPlace(placeId);
            // An unknown id gives no place, and both tabs need one.
            if (mPlace == null) {
                finish();
                return;
            }
            // The category of a place shown earlier must not stay when this one has none.
            mCategory = null;
            try {
                // A category id with no row makes getCategory throw; the place then has none.
                mCategory = mDbHelper.getCategory(mPlace.getCatId());
            } catch (Exception e) {
                Log.e(TAG, "error finding category in place with id: " + mPlace.getId() +
                        " title: " + mPlace.getTitle());
            }
        }

        // The pager is set up also when the intent carried no place id.
        mPlacesViewPagerAdapter = new PlacesViewPagerAdapter(
                getSupportFragmentManager(), this);

        mViewPager = findViewById(R.id.places_viewpager);
        mViewPager.setAdapter(mPlacesViewPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tablayout_places_viewpager);
        tabLayout.setupWithViewPager(mViewPager);
    }

    public static Place getPlace() {
        return mPlace;
    }

    public static Category getCategory() {
        return mCategory;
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

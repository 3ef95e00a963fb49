package com.fenrorix.myplaces;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Start of the app: tabs for the map, the places list and the categories list.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private MainViewPagerAdapter mMainViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same toolbar, tabs and pager as the place pager.
        setContentView(R.layout.activity_places_view_pager);

        Toolbar toolbar = findViewById(R.id.toolbar_place_viewpager);
        setSupportActionBar(toolbar);

        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), this);

        mViewPager = findViewById(R.id.places_viewpager);
        mViewPager.setAdapter(mMainViewPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tablayout_places_viewpager);
        tabLayout.setupWithViewPager(mViewPager);
    }
}

/*
 * Supplies the start screen's pager with three pages: map, places and categories. Both the page
 * count and the tab captions come from one table of string resources, so a tab added there also
 * needs a matching case in getItem.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Three fixed tabs of the start: the map, the places list and the categories list.
 */
public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final int[] TITLES = {R.string.tab_map, R.string.tab_places,
            R.string.tab_categories};

    private Context mContext;

    public MainViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, and position 2 falls to the default branch.
        switch (position) {
            case 0:
                return MapFragment.newInstance();
            case 1:
                return MyPlacesFragment.newInstance();
            default:
                return MyCategoriesFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TITLES[position]);
    }
}

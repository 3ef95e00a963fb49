/*
 * Supplies the two tabs of the place pager. Position 0 gives the map fragment and position 1 the
 * info fragment. Each is made once and kept in a field. getPageTitle gives their tab titles from
 * string resources. getCount fixes the page count at 2, matching the cases handled in both
 * switches.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

public class PlacesViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "PlacesViewPagerAdapter";

    private Fragment mapFragment;
    private Fragment infoFragment;
    private Context mContext;

    public PlacesViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1.
        Fragment fragment = null;

        // return the right fragment depending on the selected tab
        switch (position) {
            case 0:
                // Created on first request; later calls return the same instance.
                if (mapFragment == null) {
                    mapFragment = new PlaceMapFragment();
                }
                fragment = mapFragment;
                break;
            case 1:
                if (infoFragment == null) {
                    infoFragment = new PlaceInfoFragment();
                }
                fragment = infoFragment;
                break;
            default:
                Log.e(TAG, "unknown ViewPager item id");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get a null title.
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getResources().getString(R.string.tab_map);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.tab_info);
                break;
        }
        return title;
    }
}

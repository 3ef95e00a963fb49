package com.fenrorix.myplaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

/** Finds the map of the shown map fragment, the way the app's own code gets it. */
class TestMaps {
    static GoogleMap map(FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.isMenuVisible()) {
                Fragment child = f.getChildFragmentManager().findFragmentById(R.id.map_container);
                if (child != null) {
                    ((SupportMapFragment) child).getMapAsync(m -> map[0] = m);
                }
            }
        }
        return map[0];
    }
}

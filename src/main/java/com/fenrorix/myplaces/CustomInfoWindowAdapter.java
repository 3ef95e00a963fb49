/*
 * Supplies one inflated view for map marker info windows and reuses it for every marker.
 * getInfoContents writes the marker's title into that view.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Inflated once, with no parent, so each call overwrites the title left by the previous
     * marker.
     */
    private final View myContentsView;

    CustomInfoWindowAdapter(Context context){
        myContentsView = LayoutInflater.from(context).inflate(R.layout.layout_custom_info_window, null);
    }

    @Override
    public View getInfoContents(Marker marker) {

        TextView tvTitle = myContentsView.findViewById(R.id.textView_custom_info_window_title);
        tvTitle.setText(marker.getTitle());

        ImageView ivAction = myContentsView.findViewById(R.id.imageView_custom_info_window_action);
        return myContentsView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return myContentsView;
    }

}

/*
 * Builds a plain-text share intent whose text is a Google Maps link to the place's coordinates
 * followed by an info string from resources.
 */
package com.fenrorix.myplaces;

import android.content.Context;
import android.content.Intent;

public class ShareLocationIntent extends Intent{

    private static final int STANDARD_ZOOM = 18;

    private Place mPlace;
    private Context mContext;

    public ShareLocationIntent(Context context, Place place) {
        mPlace = place;
        mContext = context;
        setAction(Intent.ACTION_SEND);
        // For latitude 52.5 and longitude 13.4 the text starts with a link ending in
        // loc:52.5,13.4, followed by a blank line and then the info string.
        putExtra(Intent.EXTRA_TEXT, generateGoogleMapsLink() + generateInfoText());
        setType("text/plain");
    }

    private String generateInfoText() {
        // The two newlines leave a blank line between the link and the info text.
        return "\n\n" + mContext.getResources().getString(R.string.share_info_text);
    }

    private String generateGoogleMapsLink() {
        StringBuffer buf = new StringBuffer();
        buf.append("maps.google.com/maps?q=loc:");
        // Coordinates are appended the way Java prints doubles, with no rounding.
        buf.append(mPlace.getLatLng().latitude);
        buf.append(",");
        buf.append(mPlace.getLatLng().longitude);
        return buf.toString();
    }

    private String generateGoogleMapsLink2() {
        StringBuffer buf = new StringBuffer();
        buf.append("https://www.google.com/maps/preview/@");
        buf.append(mPlace.getLatLng().latitude);
        buf.append(",");
        buf.append(mPlace.getLatLng().longitude);
        buf.append(",");
        buf.append(STANDARD_ZOOM);
        buf.append("z");
        return buf.toString();
    }
}

/*
 * Holds one place's id, title, description, position, category id, creation time and photo. Static
 * helpers format a position and a timestamp for display. The constructor without an id is for
 * places not yet stored and replaces a missing category with the standard one. The constructor
 * with an id keeps every value as given.
 */
package com.fenrorix.myplaces;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.util.Date;

public class Place {
    private int id;
    private String title;
    private String description;
    private LatLng latLng;
    private int catId;
    private long createdAt;
    private Bitmap photo;
    /**
     * Category id used when a new place is created without a valid category id.
     */
    private final static int STANDARD_CATEGORY = 1;

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public Place(String title, String description, LatLng latLng, long createdAt, Bitmap photo, int catId) {
        this.title = title;
        this.description = description;
        this.latLng = latLng;
        this.createdAt = createdAt;
        this.photo = photo;
        // Any id of zero or below becomes 1, for example the 0 that NewPlaceActivity passes when
        // no category was picked.
        if(catId <= 0) {
            this.catId = STANDARD_CATEGORY;
        } else {
            this.catId = catId;
        }

    }

    public Place(int id, String title, String description, LatLng latLng, long createdAt, Bitmap photo, int catId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.latLng = latLng;
        this.createdAt = createdAt;
        this.photo = photo;
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    /**
     * Returns longitude first, then latitude, separated by one space, each in decimal degrees from
     * Location.convert.
     */
    public static String formatLatLng(LatLng latLng) {
        String strLongitude = Location.convert(latLng.longitude, Location.FORMAT_DEGREES);
        String strLatitude = Location.convert(latLng.latitude, Location.FORMAT_DEGREES);
        return strLongitude + " " + strLatitude;
    }

    public static String formatDate(long milliseconds) {
        // Uses the default locale's default date style, so only the date appears and not the time.
        DateFormat fmt = DateFormat.getDateInstance();
        return fmt.format(new Date(milliseconds));
    }
}

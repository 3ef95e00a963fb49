/*
 * Owns the app's SQLite schema and all reads and writes of places and categories. The places table
 * holds coordinates, title, description, a date number, a photo blob and a category id. The
 * categories table holds a title and a colour. The constructor opens a writable database at once,
 * so SQLiteOpenHelper runs onCreate on first use, which creates both tables and inserts a red
 * Standard category. The CRUD methods map Place and Category fields to columns through
 * ContentValues and read rows back through cursors, converting photos with BitmapUtilityHelper.
 */
package com.fenrorix.myplaces;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";

    // Database Version
    private static int VERSION = 2;

    // Database Name
    public static String DBNAME = "locationmarkersqlite";

    // Table Names
    public static final String TABLE_PLACES = "places";
    private static final String TABLE_CATEGORIES = "categories";

    // Common column names
    public static final String FIELD_KEY_ID = "_id";
    public static final String FIELD_TITLE = "title";

    // PLACES Table - column names
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_LNG = "lng";
    public static final String FIELD_LAT = "lat";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_PHOTO = "photo";
    public static final String FIELD_CAT_ID = "cat_id";

    //CATEGORIES Table - column names
    public static final String FIELD_COLOR = "color";

    // Default category color
    private static final int STANDARD_CAT_COLOR = Color.RED;

    private SQLiteDatabase mDB;

    public  DatabaseHelper(Context context) {
        super(context, DBNAME, null, VERSION);
        // Opening here runs onCreate on first install before any other method, so the Standard
        // category exists from the start.
        mDB = this.getWritableDatabase();
    }

    /**
     * Runs only when the database file does not exist yet. Places can be created before categories
     * because SQLite does not require a REFERENCES target to exist at table creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { // System will create database once
        //Create the table

        String sqlCreatePlaces = "" +
                "create table " + TABLE_PLACES + " "+
                "( " +
                    FIELD_KEY_ID + " integer primary key autoincrement" + " , " +
                    FIELD_LNG + " double" + " , " +
                    FIELD_LAT + " double" + " , " +
                    FIELD_TITLE + " text" + " , " +
                    FIELD_DESCRIPTION + " text" + " , " +
                    FIELD_DATE + " int" + " , " +
                    FIELD_PHOTO + " blob" + " , " +
                    FIELD_CAT_ID + " INTEGER REFERENCES " + TABLE_CATEGORIES +
                " " +
                ") " +
                "";

        String sqlCreateCategories = "" +
                "create table " + TABLE_CATEGORIES + " "+
                "( " +
                    FIELD_KEY_ID + " integer primary key autoincrement" + " , " +
                    FIELD_TITLE + " text" + " , " +
                    FIELD_COLOR + " int " + " " +
                ") " +
                "";

        // TABLE_PLACES
        db.execSQL(sqlCreatePlaces);
        // TABLE_CATEGORIES
        db.execSQL(sqlCreateCategories);

        // insert default category
        saveDefaultCategory(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Called only from onCreate. It writes through the db being created, since calling
     * getWritableDatabase during creation would re-enter the helper and throw.
     */
    private void saveDefaultCategory(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_TITLE, "Standard");
        // Color.RED is -65536 as a Java int. SQLite stores it as a signed integer, and getInt
        // reads the same value back.
        values.put(FIELD_COLOR, STANDARD_CAT_COLOR);

        // insert into Category table
        db.insert(TABLE_CATEGORIES, null, values);
    }

    /**
     * Returns the new row id, or -1 if SQLite rejected the insert. The place's own id is not
     * written, so the autoincrement key assigns one.
     */
    public long createPlace(Place place) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(FIELD_LAT, place.getLatLng().latitude);
        values.put(FIELD_LNG, place.getLatLng().longitude);
        values.put(FIELD_TITLE, place.getTitle());
        values.put(FIELD_DESCRIPTION, place.getDescription());
        values.put(FIELD_DATE, place.getCreatedAt());
        values.put(FIELD_CAT_ID, place.getCatId());

        // Convert photo to byte[]
        byte[] photoArr = BitmapUtilityHelper.getBytes(place.getPhoto());

        values.put(FIELD_PHOTO, photoArr);

        // insert into Places table
        return db.insert(TABLE_PLACES, null, values);
    }

    /**
     * Reads only the first matching row. For an unknown id the cursor has no first row, and null
     * is returned.
     */
    public Place getPlace(int placeId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "" +
            "SELECT  * " +
                "FROM " + TABLE_PLACES + " " +
                "WHERE " + FIELD_KEY_ID + " = " +
                placeId + "" +
            "";

        Cursor c =  db.rawQuery(selectQuery, null);

        if(!c.moveToFirst()) {
            c.close();
            return null;
        }

        int id = c.getInt(c.getColumnIndex(FIELD_KEY_ID));
        String title = c.getString(c.getColumnIndex(FIELD_TITLE));
        String description = c.getString(c.getColumnIndex(FIELD_DESCRIPTION));
        // LatLng takes latitude first, then longitude.
        LatLng latLng = new LatLng(c.getDouble(c.getColumnIndex(FIELD_LAT)),c.getDouble(c.getColumnIndex(FIELD_LNG)) );
        long createdAt = c.getLong(c.getColumnIndex(FIELD_DATE));
        int catId = c.getInt(c.getColumnIndex(FIELD_CAT_ID));

        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, where
        // getColumnIndex above would return -1.
        byte[] photoArr = c.getBlob(c.getColumnIndexOrThrow(FIELD_PHOTO));
        c.close();
        Bitmap photoBmp = BitmapUtilityHelper.getImage(photoArr);

        return new Place(id, title, description, latLng, createdAt, photoBmp, catId);
    }

    /**
     * Lists every place sorted by title with SQLite's default binary collation, so uppercase sorts
     * first: "Zoo" comes before "apple". The returned places carry no photo. Use getPlace or
     * getPlacePhoto when one is needed.
     */
    public List<Place> getAllPlaces() {
        List<Place> places = new ArrayList<Place>();
        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " ORDER BY " +
                FIELD_TITLE + " ASC";

        Cursor c =  this.getReadableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if(c.moveToFirst()) {
            do {
                int id = c.getInt(c.getColumnIndex(FIELD_KEY_ID));
                String title = c.getString(c.getColumnIndex(FIELD_TITLE));
                String description = c.getString(c.getColumnIndex(FIELD_DESCRIPTION));
                LatLng latLng = new LatLng(c.getDouble(c.getColumnIndex(FIELD_LAT)),c.getDouble(c.getColumnIndex(FIELD_LNG)));
                int createdAt = c.getInt(c.getColumnIndex(FIELD_DATE));
                int catId = c.getInt(c.getColumnIndex(FIELD_CAT_ID));

                Place place = new Place(id, title, description, latLng, createdAt, null, catId);
                places.add(place);

            } while (c.moveToNext());
        }
        c.close();

        return places;
    }

    /**
     * Rewrites every column, photo included, of the row whose _id equals place.getId(). It returns
     * the count of rows changed, 0 when no row has that id.
     */
    public long updatePlace(Place place) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(FIELD_LAT, place.getLatLng().latitude);
        values.put(FIELD_LNG, place.getLatLng().longitude);
        values.put(FIELD_TITLE, place.getTitle());
        values.put(FIELD_DESCRIPTION, place.getDescription());
        values.put(FIELD_DATE, place.getCreatedAt());
        values.put(FIELD_CAT_ID, place.getCatId());

        byte[] photoArr = BitmapUtilityHelper.getBytes(place.getPhoto());

        values.put(FIELD_PHOTO, photoArr);

        // updating row
        return db.update(TABLE_PLACES, values, FIELD_KEY_ID + " = ?",
                new String[] { String.valueOf(place.getId()) });
    }

    /**
     * Returns the number of rows deleted, 0 for an unknown id.
     */
    public long deletePlace(long placeId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_PLACES, FIELD_KEY_ID + " = ?",
                new String[] { String.valueOf(placeId) });
    }


    /**
     * Returns the new category id, or -1 if the insert failed.
     */
    public long createCategory(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(FIELD_TITLE, category.getTitle());
        values.put(FIELD_COLOR, category.getColor());

        // insert into Category table
        return db.insert(TABLE_CATEGORIES, null, values);
    }

    /**
     * Reads only the first matching row; for an unknown id the getters below throw.
     */
    public Category getCategory(long categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORIES + " WHERE "
                + FIELD_KEY_ID + " = " + categoryId;

        Cursor c =  db.rawQuery(selectQuery, null);

        if(c != null) {
            c.moveToFirst();
        }

        int id = c.getInt(c.getColumnIndex(FIELD_KEY_ID));
        String title = c.getString(c.getColumnIndex(FIELD_TITLE));
        int color = c.getInt(c.getColumnIndex(FIELD_COLOR));
        c.close();

        return new Category(id, title, color);
    }

    /**
     * Sorted by title like getAllPlaces. CategoriesDialog maps row positions back through this
     * order.
     */
    public List<Category> getAllCategories() {
        List<Category> categories = new ArrayList<Category>();
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORIES + " ORDER BY " +
                FIELD_TITLE + " ASC";

        Cursor c =  this.getReadableDatabase().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if(c.moveToFirst()) {
            do {
                int id = c.getInt(c.getColumnIndex(FIELD_KEY_ID));
                String title = c.getString(c.getColumnIndex(FIELD_TITLE));
                int color = c.getInt(c.getColumnIndex(FIELD_COLOR));

                Category category = new Category(id, title, color);
                categories.add(category);

            } while (c.moveToNext());
        }
        c.close();

        return categories;
    }

    /**
     * Updates the title and colour of the row matching category.getId() and returns the number of
     * rows changed.
     */
    public long updateCategory(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(FIELD_TITLE, category.getTitle());
        values.put(FIELD_COLOR, category.getColor());

        // updating row
        return db.update(TABLE_CATEGORIES, values, FIELD_KEY_ID + " = ?",
                new String[] { String.valueOf(category.getId()) });
    }

    /**
     * Deletes only the categories row. Places whose cat_id points at it stay unchanged.
     */
    public long deleteCategory(long catId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_CATEGORIES, FIELD_KEY_ID + " = ?",
                new String[] { String.valueOf(catId) });
    }

    /**
     * Selects just the photo column. For an unknown id the cursor has no row, so getBlob throws
     * instead of returning.
     */
    public byte[] getPlacePhoto(int placeId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT " + FIELD_PHOTO + " FROM " + TABLE_PLACES + " WHERE "
            + FIELD_KEY_ID + " = " + placeId;

        Cursor c =  db.rawQuery(selectQuery, null);

        if(c != null) {
            c.moveToFirst();
        }

        byte[] photoArr = c.getBlob(c.getColumnIndexOrThrow(FIELD_PHOTO));
        c.close();
        return photoArr;

    }
}

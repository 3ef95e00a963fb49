package com.fenrorix.myplaces;

/**
 * A category holds a title and an ARGB color that tints the markers and list dots of its places.
 */
public class Category {
    private int id;
    private String title;
    private int color;

    /**
     * Constructor for a new category that has no id yet.
     */
    public Category(String title, int color) {
        this.title = title;
        this.color = color;
    }

    /**
     * Constructor for a category read from the database.
     */
    public Category(int id, String title, int color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

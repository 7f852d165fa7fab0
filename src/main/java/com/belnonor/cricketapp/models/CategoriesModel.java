package com.belnonor.cricketapp.models;

/**
 * One video category as the server sends it.
 */
public class CategoriesModel {

    /**
     * Gson fills these by field name, so each name must match the server's key.
     */
    String id;
    String name;
    String thumb_image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb_image() {
        return thumb_image;
    }
}

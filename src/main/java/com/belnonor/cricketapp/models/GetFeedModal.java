/*
 * Holds one feed entry: its text, link, thumbnail and link title are all optional strings,
 * alongside a type tag and a flag that starts true.
 */
package com.belnonor.cricketapp.models;

public class GetFeedModal {

    /**
     * These fields are package-private, so code in this package can bypass the setters; only
     * setType is private.
     */
    String feed_id;
    String data;
    String feed_type;
    String feed_text;
    String url;
    String thumbnail;
    String url_title;
    /**
     * Separate from feed_type, and nothing here keeps the two in step.
     */
    private String setType;
    /**
     * Starts true, so a new entry reports data until setIs_data(false) is called.
     */
    boolean is_data=true;

    /**
     * Returns the same value as isIs_data(); both getters read this one field.
     */
    public boolean is_data() {
        return is_data;
    }

    public void setIs_data(boolean is_data) {
        this.is_data = is_data;
    }

    public String getUrl_title() {
        return url_title;
    }

    public void setUrl_title(String url_title) {
        this.url_title = url_title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getFeed_text() {
        return feed_text;
    }

    public void setFeed_text(String feed_text) {
        this.feed_text = feed_text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSetType() {
        return setType;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }

    public boolean isIs_data() {
        return is_data;
    }
}

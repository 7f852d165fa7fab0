package com.belnonor.cricketapp.models;

/**
 * One row of a video list: setType "0" is an ad row, "1" a video as the server sends it.
 */
public class VideoFeedModal {

    /**
     * Gson fills these fields by name from the server's keys.
     */
    String video_id;
    String title;
    String thumb;
    String video;
    boolean is_liked;
    /**
     * Kept as text because it goes straight to setText.
     */
    String total_likes;
    /**
     * Never sent by the server; the list code sets "0" for ad rows and "1" for videos.
     */
    private String setType;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo() {
        return video;
    }

    public boolean is_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getSetType() {
        return setType;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }
}

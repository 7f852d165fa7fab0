package com.belnonor.cricketapp.models;

import java.io.Serializable;

/**
 * One player of a squad; travels in an intent extra, so it stays Serializable. The image starts as
 * "" so that callers can compare it without a null check.
 */
public class PlayerName_model implements Serializable {

    private String player_id;
    private String player_name;
    /**
     * Starts as "", so the image stays non-null unless a caller sets null.
     */
    private String player_image = "";
    private String player_type;

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public void setPlayer_image(String player_image) {
        this.player_image = player_image;
    }

    public String getPlayer_type() {
        return player_type;
    }

    public void setPlayer_type(String player_type) {
        this.player_type = player_type;
    }
}

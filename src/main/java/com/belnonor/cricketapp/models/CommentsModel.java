/*
 * Holds one commentary entry for a ball; BallsModel keeps a list of these.
 */
package com.belnonor.cricketapp.models;

public class CommentsModel {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * without going through the accessors.
     */
    String balltype;
    String comment_id;
    /**
     * Defaults to false, so an entry counts as no wicket unless setIsfallofwicket(true) is called.
     */
    boolean isfallofwicket;
    String runs;
    String comments_text;

    public String getComments_text() {
        return comments_text;
    }

    public void setComments_text(String comments_text) {
        this.comments_text = comments_text;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public boolean isfallofwicket() {
        return isfallofwicket;
    }

    public void setIsfallofwicket(boolean isfallofwicket) {
        this.isfallofwicket = isfallofwicket;
    }

    public String getBalltype() {
        return balltype;
    }

    public void setBalltype(String balltype) {
        this.balltype = balltype;
    }
}

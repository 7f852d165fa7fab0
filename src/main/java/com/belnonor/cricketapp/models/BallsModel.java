/*
 * One ball's label plus the commentary entries recorded for it; OversModel keeps a list of these,
 * making this the innermost level under Over_CommentsModel.
 */
package com.belnonor.cricketapp.models;

import java.util.ArrayList;
import java.util.List;

public class BallsModel {
    private String ballNumber;
    /**
     * Starts empty, so entries can be added without first calling the setter.
     */
    private List<CommentsModel> commentmodelarraylist = new ArrayList<>();

    public String getBallNumber() {
        return ballNumber;
    }

    public void setBallNumber(String ballNumber) {
        this.ballNumber = ballNumber;
    }

    public List<CommentsModel> getCommentmodelarraylist() {
        return commentmodelarraylist;
    }

    public void setCommentmodelarraylist(List<CommentsModel> commentmodelarraylist) {
        this.commentmodelarraylist = commentmodelarraylist;
    }
}

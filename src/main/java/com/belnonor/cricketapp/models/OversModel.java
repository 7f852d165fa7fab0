/*
 * Holds one over's number, id, bowler name, team score and runs in that over as text, plus the
 * list of balls bowled in it; Over_CommentsModel keeps a list of these.
 */
package com.belnonor.cricketapp.models;

import java.util.ArrayList;
import java.util.List;

public class OversModel {
    private String over_id;
    private String over_number;
    private String bowlersname;
    private String battingteamscore;
    /**
     * Runs in the over are stored, not summed from the balls, so the two can differ.
     */
    private String runinover;

    public String getOver_id() {
        return over_id;
    }

    public void setOver_id(String over_id) {
        this.over_id = over_id;
    }

    public String getOver_number() {
        return over_number;
    }

    public void setOver_number(String over_number) {
        this.over_number = over_number;
    }

    public List<BallsModel> getBallmodelarraylist() {
        return ballmodelarraylist;
    }

    public void setBallmodelarraylist(List<BallsModel> ballmodelarraylist) {
        this.ballmodelarraylist = ballmodelarraylist;
    }

    /**
     * Although it is declared after its accessors, this initializer still runs before any
     * constructor body, so the list is empty, not null, on a new instance.
     */
    private List<BallsModel> ballmodelarraylist = new ArrayList<>();

    public String getBattingteamscore() {
        return battingteamscore;
    }

    public void setBattingteamscore(String battingteamscore) {
        this.battingteamscore = battingteamscore;
    }

    public String getBowlersname() {
        return bowlersname;
    }

    public void setBowlersname(String bowlersname) {
        this.bowlersname = bowlersname;
    }

    public String getRuninover() {
        return runinover;
    }

    public void setRuninover(String runinover) {
        this.runinover = runinover;
    }
}

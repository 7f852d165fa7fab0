/*
 * Holds one innings of a scorecard: its name, id, runs, overs, run rate, extras broken down by
 * type, and the batsman and bowler rows. Every value is text and nothing is computed here, so
 * totals, rates and extras stay exactly as the setters received them.
 */
package com.belnonor.cricketapp.models;

import java.util.List;

public class ScorecardModel {
    private String inning_id;
    /**
     * Runs and overs are strings and are not parsed here.
     */
    private String inning_run;

    public String getRun_rate() {
        return run_rate;
    }

    public void setRun_rate(String run_rate) {
        this.run_rate = run_rate;
    }

    /**
     * Declared after its accessors, and stored as given rather than derived from inning_run and
     * inning_over.
     */
    private String run_rate;
    private String inning_over;
    private String inning_name;
    /**
     * Unlike the lists in BallsModel, OversModel and Over_CommentsModel, these two lists have no
     * initializer, so they stay null until their setters are called and readers must check for
     * null.
     */
    private List<BatsmanModel> batsmanModelArrayList;
    private List<BowlersModel> bowlersModelArrayList;
    private String wide;
    private String noball;

    private String legbye;
    private String bye;
    /**
     * Stored separately from wide, noball, legbye and bye; nothing here checks that it equals
     * their sum.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBye() {
        return bye;
    }

    public void setBye(String bye) {
        this.bye = bye;
    }

    public String getLegbye() {
        return legbye;
    }

    public void setLegbye(String legbye) {
        this.legbye = legbye;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getNoball() {
        return noball;
    }

    public void setNoball(String noball) {
        this.noball = noball;
    }

    public List<BowlersModel> getBowlersModelArrayList() {
        return bowlersModelArrayList;
    }


    public void setBowlersModelArrayList(List<BowlersModel> bowlersModelArrayList) {
        this.bowlersModelArrayList = bowlersModelArrayList;
    }

    public String getInning_name() {
        return inning_name;
    }

    public void setInning_name(String inning_name) {
        this.inning_name = inning_name;
    }

    public String getInning_id() {
        return inning_id;
    }

    public void setInning_id(String inning_id) {
        this.inning_id = inning_id;
    }

    public String getInning_run() {
        return inning_run;
    }

    public void setInning_run(String inning_run) {
        this.inning_run = inning_run;
    }

    public String getInning_over() {
        return inning_over;
    }

    public void setInning_over(String inning_over) {
        this.inning_over = inning_over;
    }

    public List<BatsmanModel> getBatsmanModelArrayList() {
        return batsmanModelArrayList;
    }

    public void setBatsmanModelArrayList(List<BatsmanModel> batsmanModelArrayList) {
        this.batsmanModelArrayList = batsmanModelArrayList;
    }
}

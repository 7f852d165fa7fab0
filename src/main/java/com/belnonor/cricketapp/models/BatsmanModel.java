/*
 * Holds one batsman's row of a scorecard, with every figure kept as text; ScorecardModel keeps a
 * list of these. Nothing here parses or checks the values, so a run count and a dismissal note are
 * stored the same way.
 */
package com.belnonor.cricketapp.models;

public class BatsmanModel {
    private String batsman_id;
    private String batsman_name;
    /**
     * Runs, balls, fours and sixes are strings, so callers must parse them before doing
     * arithmetic, and must handle null when a setter was never called.
     */
    private String batsman_run;
    private String batsman_balls;
    private String batsman_fours;
    private String batsman_sixes;
    /**
     * Stored as supplied rather than derived from the run and ball counts, so it can disagree with
     * them if the source does.
     */
    private String batsman_strikerate;
    private String batsman_howout;


    public String getBatsman_id() {
        return batsman_id;
    }

    public void setBatsman_id(String batsman_id) {
        this.batsman_id = batsman_id;
    }

    public String getBatsman_name() {
        return batsman_name;
    }

    public void setBatsman_name(String batsman_name) {
        this.batsman_name = batsman_name;
    }

    public String getBatsman_run() {
        return batsman_run;
    }

    public void setBatsman_run(String batsman_run) {
        this.batsman_run = batsman_run;
    }

    public String getBatsman_balls() {
        return batsman_balls;
    }

    public void setBatsman_balls(String batsman_balls) {
        this.batsman_balls = batsman_balls;
    }

    public String getBatsman_fours() {
        return batsman_fours;
    }

    public void setBatsman_fours(String batsman_fours) {
        this.batsman_fours = batsman_fours;
    }

    public String getBatsman_sixes() {
        return batsman_sixes;
    }

    public void setBatsman_sixes(String batsman_sixes) {
        this.batsman_sixes = batsman_sixes;
    }

    public String getBatsman_strikerate() {
        return batsman_strikerate;
    }

    public void setBatsman_strikerate(String batsman_strikerate) {
        this.batsman_strikerate = batsman_strikerate;
    }

    public String getBatsman_howout() {
        return batsman_howout;
    }

    public void setBatsman_howout(String batsman_howout) {
        this.batsman_howout = batsman_howout;
    }
}

/*
 * Holds one bowler's figures for an innings as plain text fields; ScorecardModel keeps a list of
 * these beside the batsmen. No value is parsed or validated, so any string, including null, can be
 * stored.
 */
package com.belnonor.cricketapp.models;

public class BowlersModel {
    private String bowler_id;
    private String bowler_name;
    /**
     * Kept as text, so a value such as 3.4 stays a string and must be parsed by the reader.
     */
    private String bowler_overs;
    private String bowler_maidens;
    /**
     * Runs and wides are separate fields, and nothing here adds the wides into the runs.
     */
    private String bowler_runs;
    private String bowler_wides;
    /**
     * Economy is stored, not computed from runs and overs here, so it stays whatever the setter
     * last received.
     */
    private String bowler_economy;
    private String bowler_wickets;


    public String getBowler_id() {
        return bowler_id;
    }

    public void setBowler_id(String bowler_id) {
        this.bowler_id = bowler_id;
    }

    public String getBowler_name() {
        return bowler_name;
    }

    public void setBowler_name(String bowler_name) {
        this.bowler_name = bowler_name;
    }

    public String getBowler_overs() {
        return bowler_overs;
    }

    public void setBowler_overs(String bowler_overs) {
        this.bowler_overs = bowler_overs;
    }

    public String getBowler_maidens() {
        return bowler_maidens;
    }

    public void setBowler_maidens(String bowler_maidens) {
        this.bowler_maidens = bowler_maidens;
    }

    public String getBowler_runs() {
        return bowler_runs;
    }

    public void setBowler_runs(String bowler_runs) {
        this.bowler_runs = bowler_runs;
    }

    public String getBowler_wides() {
        return bowler_wides;
    }

    public void setBowler_wides(String bowler_wides) {
        this.bowler_wides = bowler_wides;
    }

    public String getBowler_economy() {
        return bowler_economy;
    }

    public void setBowler_economy(String bowler_economy) {
        this.bowler_economy = bowler_economy;
    }

    public String getBowler_wickets() {
        return bowler_wickets;
    }

    public void setBowler_wickets(String bowler_wickets) {
        this.bowler_wickets = bowler_wickets;
    }
}

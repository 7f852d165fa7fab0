package com.belnonor.cricketapp.models;

import java.util.List;

/**
 * The squads of one match: a team name and id with the home and away player lists.
 */
public class Playersbymatch_model {

    /**
     * Only setters exist; values are put in here and not read back through this class.
     */
    private String team_name;
    private String team_id;
    private List<PlayerName_model> homeplayerName_modelList;
    private List<PlayerName_model> awayplayerName_modelList;

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setHomeplayerName_modelList(List<PlayerName_model> homeplayerName_modelList) {
        this.homeplayerName_modelList = homeplayerName_modelList;
    }

    public void setAwayplayerName_modelList(List<PlayerName_model> awayplayerName_modelList) {
        this.awayplayerName_modelList = awayplayerName_modelList;
    }
}

/*
 * Groups the overs of one innings for commentary: each OversModel holds its balls, and each
 * BallsModel holds its CommentsModel entries.
 */
package com.belnonor.cricketapp.models;

import java.util.ArrayList;
import java.util.List;

public class Over_CommentsModel {
    private String inning_id;
    /**
     * Starts empty; the setter swaps out the whole list.
     */
    private List<OversModel> overmodelarraylist = new ArrayList<>();

    public String getInning_id() {
        return inning_id;
    }

    public void setInning_id(String inning_id) {
        this.inning_id = inning_id;
    }

    public List<OversModel> getOvermodelarraylist() {
        return overmodelarraylist;
    }

    public void setOvermodelarraylist(List<OversModel> overmodelarraylist) {
        this.overmodelarraylist = overmodelarraylist;
    }
}

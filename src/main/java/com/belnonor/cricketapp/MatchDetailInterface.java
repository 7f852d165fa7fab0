/*
 * Callback contract for handing a list of over comment models to whoever displays them.
 */
package com.belnonor.cricketapp;

import com.belnonor.cricketapp.models.Over_CommentsModel;

import java.util.List;

public interface MatchDetailInterface {

    void loadcomments(List<Over_CommentsModel> response);
}

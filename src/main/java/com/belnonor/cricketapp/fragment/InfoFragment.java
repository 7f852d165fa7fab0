/*
 * Shows the information tab for a match whose team names and ids arrive as extras on the hosting
 * activity's intent. After inflating the layout, it fires two independent asynchronous requests
 * with the same matchid and seriesid parameters. One request fills the home and away player lists.
 * The other writes the run rate and scorecard flag to Prefs and fills the list behind the details
 * RecyclerView. Tapping either team name label opens the player tabs screen with both player lists
 * as they stand at that moment, which are empty until the players response has been parsed.
 */
package com.belnonor.cricketapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.PlayerNameTabs_Activity;
import com.belnonor.cricketapp.adapter.MatchDetail_RecyclerAdapter;
import com.belnonor.cricketapp.models.PlayerName_model;
import com.belnonor.cricketapp.models.Playersbymatch_model;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for the two team name labels, and all view references are
 * set in initviews, so the callbacks below rely on onCreateView having run first.
 */
public class InfoFragment extends Fragment implements View.OnClickListener {
    private View v;
    private TextView hometeam_shortnameTV, awayteam_shortnameTV, infoTV;
    private String hometeamname, awayteamname, match_id, series_id, scorecard, crr;
    /**
     * These start as empty lists so onClick can pass them before any response arrives; the players
     * callback swaps in new list instances rather than clearing these.
     */
    public List<Playersbymatch_model> playersbymatcharraylist = new ArrayList<>();
    public List<PlayerName_model> HomeplayerName_modelarraylist = new ArrayList<>();
    public List<PlayerName_model> awayplayerName_modelarraylist = new ArrayList<>();
    /**
     * Holds the detail values in the fixed order built by matchdetails, and is handed as a whole
     * to the adapter.
     */
    public List<String> matchdetailarraylist = new ArrayList<>();
    /**
     * Set to "home" or "away" just before starting the player screen, which receives it as the
     * "onclick" extra.
     */
    private String onclick = "";
    private RecyclerView infoRV;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressBar playername_PB, info_PB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in v because initviews looks up every child view through it.
        v = inflater.inflate(R.layout.fragment_info, container, false);
        initviews();
        return v;
    }

    private void initviews() {

        hometeam_shortnameTV = (TextView) v.findViewById(R.id.hometeam_shortnameTV);
        awayteam_shortnameTV = (TextView) v.findViewById(R.id.awayteam_shortnameTV);
        infoRV = (RecyclerView) v.findViewById(R.id.infoRV);
        infoTV = (TextView) v.findViewById(R.id.infoTV);
        playername_PB = (ProgressBar) v.findViewById(R.id.playername_PB);
        info_PB = (ProgressBar) v.findViewById(R.id.info_PB);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        infoRV.setLayoutManager(mLinearLayoutManager);

        hometeam_shortnameTV.setOnClickListener(this);
        awayteam_shortnameTV.setOnClickListener(this);

        // Extras come from the hosting activity's intent, not from fragment arguments; a missing
        // extra yields null, which then goes into the request parameters unchanged.
        Intent intent = getActivity().getIntent();
        hometeamname = intent.getStringExtra("hometeamname");
        awayteamname = intent.getStringExtra("awayteamname");
        match_id = intent.getStringExtra("matchid");
        series_id = intent.getStringExtra("seriesid");
        hometeam_shortnameTV.setText(hometeamname);
        awayteam_shortnameTV.setText(awayteamname);

        // Both requests are only enqueued here, so their callbacks can run in either order. Each
        // callback writes fields the other does not touch.
        playersbymatch();
        matchdetails();

    }


    //Response of all the players for match
    private void playersbymatch() {
        // The players progress bar is hidden before the request starts, so it is never visible
        // while this request runs.
        playername_PB.setVisibility(View.GONE);
        RequestsCall requestsCall = new RequestsCall();
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("matchid", match_id);
        postParam.put("seriesid", series_id);
        Call<JsonObject> call = requestsCall.playersbymatch(postParam);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int statuscode = response.code();
                // Any status other than 200 is ignored, leaving the player lists as they were.
                if (statuscode == 200) {
                    try {
                        // getJSONObject throws when "playersInMatch" is absent, which jumps to the
                        // catch below before any field has been replaced.
                        JSONObject jsonObject = new JSONObject(response.body().toString()).getJSONObject("playersInMatch");
                        playersbymatcharraylist = new ArrayList<>();
                        // One model collects both teams, so after a successful parse
                        // playersbymatcharraylist holds exactly this one entry.
                        Playersbymatch_model playersbymatch = new Playersbymatch_model();
                        // This starts as an empty object so the has() checks below simply fail
                        // when "homeTeam" is absent.
                        JSONObject hometeamobject = new JSONObject();
                        if (jsonObject.has("homeTeam")) {
                            hometeamobject = jsonObject.optJSONObject("homeTeam");
                            playersbymatch.setTeam_name(hometeamobject.optString("teamName"));
                        }
                        if (hometeamobject.has("team")) {
                            JSONObject team = hometeamobject.optJSONObject("team");
                            playersbymatch.setTeam_id(team.optString("id"));
                        }

                        // The home list is replaced only when "players" exists; without that key
                        // the previous home list, empty at first, is kept.
                        if (hometeamobject.has("players")) {
                            JSONArray playersjsonarray = hometeamobject.optJSONArray("players");
                            HomeplayerName_modelarraylist = new ArrayList<>();
                            for (int j = 0; j < playersjsonarray.length(); j++) {
                                PlayerName_model playerName_model = new PlayerName_model();
                                JSONObject playerObject = playersjsonarray.optJSONObject(j);
                                playerName_model.setPlayer_id(playerObject.optString("playerId"));
                                playerName_model.setPlayer_name(playerObject.optString("fullName"));
                                // The image setter runs only when the key exists, so a player
                                // without "imageURL" keeps the model's default. The other fields
                                // use optString, which gives an empty string for a missing key.
                                if (playerObject.has("imageURL")) {
                                    playerName_model.setPlayer_image(playerObject.optString("imageURL"));
                                }

                                playerName_model.setPlayer_type(playerObject.optString("playerType"));
                                HomeplayerName_modelarraylist.add(playerName_model);
                            }
                        }

                        if (jsonObject.has("awayTeam")) {
                            JSONObject awayobject = jsonObject.optJSONObject("awayTeam");
                            // The away name and id go into the same model that holds the home
                            // values, so when "awayTeam" is present its values are the ones left
                            // on the model.
                            playersbymatch.setTeam_name(awayobject.optString("teamName"));
                            // As for the home team, "team" and "players" may be absent.
                            if (awayobject.has("team")) {
                                JSONObject awayteam = awayobject.optJSONObject("team");
                                playersbymatch.setTeam_id(awayteam.optString("id"));
                            }

                            // A missing "players" key becomes an empty array, so the loop below
                            // runs zero times and the away list ends up empty.
                            JSONArray awayplayers = awayobject.has("players") ? awayobject.optJSONArray("players") : new JSONArray();
                            // Replaced the same way as the home list, by an empty one when the
                            // team has no players yet. A missing "awayTeam" keeps the earlier list.
                            awayplayerName_modelarraylist = new ArrayList<>();
                            for (int j = 0; j < awayplayers.length(); j++) {
                                PlayerName_model playerName_model = new PlayerName_model();
                                JSONObject playerObject = awayplayers.optJSONObject(j);
                                playerName_model.setPlayer_id(playerObject.optString("playerId"));
                                playerName_model.setPlayer_name(playerObject.optString("fullName"));
                                if (playerObject.has("imageURL")) {
                                    playerName_model.setPlayer_image(playerObject.optString("imageURL"));
                                }
                                playerName_model.setPlayer_type(playerObject.optString("playerType"));
                                awayplayerName_modelarraylist.add(playerName_model);
                            }
                        }
                        // Both lists are attached after the away block, so the model receives them
                        // whether or not "awayTeam" was present.
                        playersbymatch.setAwayplayerName_modelList(awayplayerName_modelarraylist);
                        playersbymatch.setHomeplayerName_modelList(HomeplayerName_modelarraylist);
                        playersbymatcharraylist.add(playersbymatch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.isCanceled();
            }
        });
    }


    /**
     * Unlike the players request, this one leaves its progress bar visible until a response or a
     * failure arrives.
     */
    private void matchdetails() {
        RequestsCall requestsCall = new RequestsCall();
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("matchid", match_id);
        postParam.put("seriesid", series_id);
        Call<JsonObject> call = requestsCall.matchdetail(postParam);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Hidden for any response, including non-200 ones, and on failure.
                info_PB.setVisibility(View.GONE);
                int statuscode = response.code();
                if (statuscode == 200) {
                    try {
                        // Any required key that is missing below throws JSONException, which
                        // abandons the list before the adapter is set.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject metaObject = jsonObject.getJSONObject("meta");
                        // Saved to Prefs so later reads of "current_runrate" and "score" see this
                        // match's values.
                        Prefs.putString("current_runrate", metaObject.getString("currentRunRate"));
                        boolean hasFullScorecard = metaObject.getBoolean("hasFullScorecard");
                        Prefs.putBoolean("score", hasFullScorecard);
                        matchdetailarraylist = new ArrayList<>();

                        // Values are appended in this order: match name, series, start date, start
                        // time, toss message, venue, first umpire, second umpire if present, third
                        // umpire, and referee if present. That gives 8 values when neither
                        // optional entry exists and 10 when both do.
                        matchdetailarraylist.add(metaObject.getString("matchName"));
                        JSONObject seriesObject = metaObject.getJSONObject("series");
                        matchdetailarraylist.add(seriesObject.getString("name"));

                        JSONObject matchDetailObject = jsonObject.getJSONObject("matchDetail");
                        JSONObject matchSummaryObject = matchDetailObject.getJSONObject("matchSummary");
                        matchdetailarraylist.add(matchSummaryObject.getString("localStartDate"));
                        matchdetailarraylist.add(matchSummaryObject.getString("localStartTime"));
                        matchdetailarraylist.add(matchDetailObject.getString("tossMessage"));

                        JSONObject venueObject = matchSummaryObject.getJSONObject("venue");
                        matchdetailarraylist.add(venueObject.getString("name"));

                        JSONObject umpiresObject = matchDetailObject.getJSONObject("umpires");
                        JSONObject firstUmpireObject = umpiresObject.getJSONObject("firstUmpire");
                        matchdetailarraylist.add(firstUmpireObject.getString("name"));
                        if (umpiresObject.has("secondUmpire")) {
                            matchdetailarraylist.add(umpiresObject.getJSONObject("secondUmpire").getString("name"));
                        }
                        JSONObject thirdUmpireObject = umpiresObject.getJSONObject("thirdUmpire");
                        matchdetailarraylist.add(thirdUmpireObject.getString("name"));
                        if (umpiresObject.has("referee")) {
                            // Unlike the required entries, the referee name uses optString, so a
                            // referee object without "name" adds an empty string instead of
                            // aborting.
                            JSONObject refereeObject = umpiresObject.optJSONObject("referee");
                            matchdetailarraylist.add(refereeObject.optString("name"));
                        }
                        if (matchdetailarraylist.size() > 0) {
                            // There are ten labels, one for each position in a list that includes
                            // both optional entries.
                            String[] matchdetails = {"Match", "Series", "Date", "Time", "Toss", "Venue", "Umpires", "2nd Umpire", "3rd Umpire", "Referee"};
                            MatchDetail_RecyclerAdapter matchDetail_recyclerAdapter = new MatchDetail_RecyclerAdapter(matchdetailarraylist, matchdetails);
                            infoRV.setAdapter(matchDetail_recyclerAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // As with the players request, a failure shows nothing, but the bar is hidden.
                call.isCanceled();
                info_PB.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both cases build the same intent except for the "onclick" value, so the player screen
        // always receives both team names and both player lists.
        int id = v.getId();
        switch (id) {
            case R.id.hometeam_shortnameTV:
                onclick = "home";
                Intent intent = new Intent(getActivity(), PlayerNameTabs_Activity.class);
                intent.putExtra("hometeamname", hometeamname);
                intent.putExtra("awayteamname", awayteamname);
                intent.putExtra("onclick", onclick);
                // These casts work because the fields always hold ArrayList instances, from the
                // initialisers or from the players callback. The lists are sent as they are at
                // click time.
                intent.putExtra("homeplayername", (Serializable) HomeplayerName_modelarraylist);
                intent.putExtra("awayplayername", (Serializable) awayplayerName_modelarraylist);
                startActivity(intent);
                break;
            case R.id.awayteam_shortnameTV:
                onclick = "away";
                Intent intent1 = new Intent(getActivity(), PlayerNameTabs_Activity.class);
                intent1.putExtra("hometeamname", hometeamname);
                intent1.putExtra("awayteamname", awayteamname);
                intent1.putExtra("onclick", onclick);
                intent1.putExtra("homeplayername", (Serializable) HomeplayerName_modelarraylist);
                intent1.putExtra("awayplayername", (Serializable) awayplayerName_modelarraylist);
                startActivity(intent1);

                break;


        }
    }

}

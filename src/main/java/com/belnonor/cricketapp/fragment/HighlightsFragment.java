/*
 * Shows ball-by-ball commentary for one match, picked by the "matchid" and "seriesid" extras of
 * the hosting activity's intent, under a header of team names, scores, status text and run rate.
 * onCreateView wires the views and starts the commentary request. onResume first fills the header
 * from values cached in Prefs and then calls matchdetail. matchdetail finds the match in the full
 * match list, redraws the header and saves fresh values to Prefs for next time. The refresh
 * control repeats both requests, except that every third tap shows an interstitial ad instead.
 */
package com.belnonor.cricketapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.Match_Information_Activity;
import com.belnonor.cricketapp.adapter.HighlightsAdapter;
import com.belnonor.cricketapp.models.BallsModel;
import com.belnonor.cricketapp.models.CommentsModel;
import com.belnonor.cricketapp.models.Over_CommentsModel;
import com.belnonor.cricketapp.models.OversModel;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighlightsFragment extends Fragment {
    private View v;
    private RecyclerView highlightsRV;
    private LinearLayoutManager mlinearlayoutmanager;
    private TextView highlight_hometeamnameTV, highlight_awayteamnameTV, highlight_messageTV, highlight_infoTV, highlight_crrTV,
            high_infoTV, highlight_refreshTV;
    private ProgressBar highlight_PB;
    private String match_id, series_id;
    /**
     * Parse results nest as innings holding overs, overs holding balls and balls holding comments.
     * Each list is swapped for a new one during parsing, so afterwards the inner-level fields
     * point at the lists of the last innings, over and ball that were read.
     */
    private List<Over_CommentsModel> over_commentmodelarraylist = new ArrayList<>();
    private List<OversModel> overmodelarraylist = new ArrayList<>();

    private List<BallsModel> Ballmodelarraylist = new ArrayList<>();

    private List<CommentsModel> commentmodelarraylist = new ArrayList<>();
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Refresh tap count, which stays in the range 1 to 3; the touch listener below runs the cycle.
     */
    private int counter = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_highlights, container, false);
        initviews();
        comments();
        return v;
    }

    /**
     * Builds a fresh interstitial and starts loading it in the background. show is called later
     * only once isLoaded reports true, and a new ad is prepared after each ad turn for the next
     * cycle.
     */
    private void prepareAd() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initviews() {
        prepareAd();
        highlight_hometeamnameTV = (TextView) v.findViewById(R.id.highlight_hometeamnameTV);
        highlight_awayteamnameTV = (TextView) v.findViewById(R.id.highlight_awayteamnameTV);
        highlight_messageTV = (TextView) v.findViewById(R.id.highlight_messageTV);
        highlight_crrTV = (TextView) v.findViewById(R.id.highlight_crrTV);
        highlight_refreshTV = (TextView) v.findViewById(R.id.highlight_refreshTV);
        // Refresh stays disabled until the first commentary request ends, so taps cannot start
        // requests before then.
        highlight_refreshTV.setEnabled(false);

        highlight_infoTV = (TextView) v.findViewById(R.id.highlight_infoTV);

        mAdView = (AdView) v.findViewById(R.id.adView_highlight);


        highlightsRV = (RecyclerView) v.findViewById(R.id.highlightsRV);

        highlight_PB = (ProgressBar) v.findViewById(R.id.highlight_PB);

        Intent intent = getActivity().getIntent();

        // The ids are read once here, before any request starts. They are sent with the commentary
        // request and also matched against the match list.
        match_id = intent.getStringExtra("matchid");
        series_id = intent.getStringExtra("seriesid");

        mlinearlayoutmanager = new LinearLayoutManager(getActivity());

        highlightsRV.setLayoutManager(mlinearlayoutmanager);

        // Every third refresh shows an interstitial ad instead of reloading
        highlight_refreshTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger lift acts, so one tap counts once, and returning true consumes
                // every touch event on this view.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Trace from counter 1: the first tap reloads and sets 2, the second reloads
                    // and sets 3, and the third shows the ad if it has loaded, reloads nothing and
                    // resets to 1. If the ad is not loaded yet, that third tap shows only the
                    // toast.
                    if (counter == 3) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        // A new ad is requested whether or not the old one was shown.
                        prepareAd();
                        counter = 1;
                    } else {
                        comments();
                        matchdetail();
                        counter++;
                    }
                    // The toast appears on every tap, including the ad tap, which reloads nothing.
                    Toast.makeText(getActivity(), "Refreshed", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // The banner loads once per view creation, and refresh taps do not reload it.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


    }

    private void comments() {
        // The spinner is shown on each call, and both callbacks below hide it.
        highlight_PB.setVisibility(View.VISIBLE);

        RequestsCall mRequestsCall = new RequestsCall();
        HashMap<String, String> params = new HashMap<>();
        params.put("matchid", match_id);
        params.put("seriesid", series_id);
        // The body arrives as a Gson JsonObject; it is turned back into text and reparsed with
        // org.json below.
        mRequestsCall.comments(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The spinner is hidden and refresh enabled on any HTTP response, including
                // errors, and after a network error too.
                highlight_PB.setVisibility(View.GONE);
                highlight_refreshTV.setEnabled(true);
                // Any status other than 200 skips parsing and leaves the list already on screen.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject object_commentary = jsonObject.getJSONObject("commentary");
                        JSONArray array_Innings = object_commentary.getJSONArray("innings");
                        // Each level builds a new list before its loop, so every innings, over and
                        // ball gets its own list, and lists already given to models are not
                        // changed.
                        over_commentmodelarraylist = new ArrayList<>();
                        for (int i = 0; i < array_Innings.length(); i++) {
                            JSONObject object_innings = array_Innings.getJSONObject(i);
                            Over_CommentsModel over_commentsModel = new Over_CommentsModel();
                            over_commentsModel.setInning_id(object_innings.getString("id"));
                            JSONArray array_overs = object_innings.getJSONArray("overs");

                            Log.e("balls", object_innings.getJSONArray("overs") + "index-------" + i);

                            overmodelarraylist = new ArrayList<>();
                            for (int j = 0; j < array_overs.length(); j++) {
                                JSONObject object_overs = array_overs.getJSONObject(j);
                                OversModel oversModel = new OversModel();
                                oversModel.setOver_id(object_overs.getString("id"));
                                oversModel.setOver_number(object_overs.getString("number"));
                                Log.d("oversummary", "started" + i + "   " + j);


                                // overSummary is optional, and without it the over's runs, bowler
                                // and score stay unset. Every other key read with getString,
                                // getJSONArray or getBoolean is required, and a missing one throws
                                // JSONException, which ends the whole parse.
                                if (object_overs.has("overSummary")) {
                                    JSONObject object_overSummary = object_overs.getJSONObject("overSummary");
                                    Log.d("oversummary", "" + object_overs.getJSONObject("overSummary"));

                                    oversModel.setRuninover(object_overSummary.getString("runsConcededinOver"));
                                    oversModel.setBowlersname(object_overSummary.getString("bowlersName"));
                                    oversModel.setBattingteamscore(object_overSummary.getString("battingTeamsScore"));

                                }


                                JSONArray array_Balls = object_overs.getJSONArray("balls");
                                Log.d("Ballmodelarraylist", "started" + i + "   " + j);
                                Ballmodelarraylist = new ArrayList<>();
                                for (int k = 0; k < array_Balls.length(); k++) {
                                    JSONObject object_balls = array_Balls.getJSONObject(k);
                                    BallsModel ballsModel = new BallsModel();
                                    ballsModel.setBallNumber(object_balls.getString("ballNumber"));
                                    JSONArray array_Comments = object_balls.getJSONArray("comments");

                                    commentmodelarraylist = new ArrayList<>();
                                    for (int l = 0; l < array_Comments.length(); l++) {
                                        JSONObject object_comments = array_Comments.getJSONObject(l);
                                        CommentsModel commentsModel = new CommentsModel();
                                        commentsModel.setComment_id(object_comments.getString("id"));
                                        commentsModel.setBalltype(object_comments.getString("ballType"));
                                        // getBoolean accepts a JSON boolean or the string "true"
                                        // or "false"; any other value throws.
                                        commentsModel.setIsfallofwicket(object_comments.getBoolean("isFallOfWicket"));
                                        commentsModel.setRuns(object_comments.getString("runs"));
                                        commentsModel.setComments_text(object_comments.getString("text"));
                                        commentmodelarraylist.add(commentsModel);
                                    }

                                    ballsModel.setCommentmodelarraylist(commentmodelarraylist);
                                    Ballmodelarraylist.add(ballsModel);
                                    Log.d("Ballmodelarraylist", "end" + i + "   " + j + k);

                                }
                                oversModel.setBallmodelarraylist(Ballmodelarraylist);
                                overmodelarraylist.add(oversModel);
                            }
                            over_commentsModel.setOvermodelarraylist(overmodelarraylist);
                            over_commentmodelarraylist.add(over_commentsModel);
                        }

                        // The adapter is replaced only when at least one innings was parsed, so an
                        // empty innings array leaves the earlier list on screen. The two header
                        // TextViews are handed to the adapter as well.
                        if (over_commentmodelarraylist.size() > 0) {
                            HighlightsAdapter highlightsAdapter = new HighlightsAdapter(over_commentmodelarraylist,
                                    highlight_awayteamnameTV, highlight_hometeamnameTV);
                            highlightsRV.setAdapter(highlightsAdapter);
                        }

                    } catch (JSONException e) {
                        // A parse error is only printed and no adapter is set, so the previous
                        // list, if any, stays.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                highlight_PB.setVisibility(View.GONE);
                highlight_refreshTV.setEnabled(true);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Header values cached by an earlier matchdetail run show at once, before the new request
        // returns. Example: hometeamname "A" with an empty homescore shows "A   00", and with
        // homescore "120/3" it shows "A   120/3".
        if ("".equals(Prefs.getString("homescore", ""))) {
            highlight_hometeamnameTV.setText(Prefs.getString("hometeamname", "") + "   " + "00");
        } else {
            highlight_hometeamnameTV.setText(Prefs.getString("hometeamname", "") + "   " + Prefs.getString("homescore", ""));
        }

        if ("".equals(Prefs.getString("awayteamscore", ""))) {
            highlight_awayteamnameTV.setText(Prefs.getString("awayteamname", "") + "   " + "00");
        } else {
            highlight_awayteamnameTV.setText(Prefs.getString("awayteamname", "") + "   " + Prefs.getString("awayteamscore", ""));
        }
        highlight_messageTV.setText(Prefs.getString("match_status", ""));
        // live_match is a static field of the hosting activity. The run rate appears only when
        // that field reads "Live" in any case and a non-empty rate is cached; otherwise the view's
        // visibility is left as it was.
        if (Match_Information_Activity.live_match.equalsIgnoreCase("Live")) {
            if (Prefs.getString("current_runrate", "").length() > 0) {
                highlight_crrTV.setVisibility(View.VISIBLE);
                highlight_crrTV.setText("CRR " + Prefs.getString("current_runrate", ""));
            }
        }
        // This runs on every resume, so coming back to the screen refreshes the header from the
        // server.
        matchdetail();

    }

    private void matchdetail() {
        RequestsCall requestsCall = new RequestsCall();
        // Fetches the whole match list rather than one match, then scans it for this match.
        requestsCall.matcheslist().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject jsonobject_matchlist = jsonObject.getJSONObject("matchList");
                        JSONArray jsonarray_matches = jsonobject_matchlist.getJSONArray("matches");
                        // The scan does not stop at a match, so every entry is read. An entry
                        // lacking "series" or "id" throws and ends the scan for the entries after
                        // it.
                        for (int i = 0; i < jsonarray_matches.length(); i++) {
                            JSONObject obj_match = jsonarray_matches.getJSONObject(i);
                            JSONObject obj_series = obj_match.getJSONObject("series");


                            // A team not yet known (missing or null) reads as an empty object,
                            // so its name is empty.
                            JSONObject obj_hometeam = obj_match.isNull("homeTeam") ? new JSONObject() : obj_match.optJSONObject("homeTeam");
                            JSONObject obj_awayteam = obj_match.isNull("awayTeam") ? new JSONObject() : obj_match.optJSONObject("awayTeam");


                            // Both ids must match, ignoring case, before the header changes.
                            if (obj_match.getString("id").equalsIgnoreCase(match_id) && obj_series.getString("id").equalsIgnoreCase(series_id)) {


                                // isNull is true for a missing key as well as for JSON null.
                                // Either case takes the names-only branch below and leaves Prefs
                                // unchanged.
                                if (!obj_match.isNull("scores")) {
                                    JSONObject obj_scores = obj_match.optJSONObject("scores");

                                    Prefs.putString("hometeamname", obj_hometeam.optString("name"));
                                    Prefs.putString("awayteamname", obj_awayteam.optString("name"));
                                    // optString with a null fallback gives null only when the key
                                    // is absent, and the checks below test that null.
                                    Prefs.putString("homescore", obj_scores.optString("homeScore", null));
                                    Prefs.putString("awayteamscore", obj_scores.optString("awayScore", null));
                                    // getString throws if matchSummaryText is missing, after the
                                    // names and scores have already been saved.
                                    Prefs.putString("match_status", obj_match.getString("matchSummaryText"));
                                    // A side without a score shows "00".
                                    if (obj_scores.optString("homeScore", null) == null) {
                                        highlight_hometeamnameTV.setText(obj_hometeam.optString("name") + "   " + "00");
                                    } else {
                                        highlight_hometeamnameTV.setText(obj_hometeam.optString("name") + "   " + obj_scores.getString("homeScore"));
                                    }
                                    if (obj_scores.optString("awayScore", null) == null) {
                                        highlight_awayteamnameTV.setText(obj_awayteam.optString("name") + "   " + "00");
                                    } else {
                                        highlight_awayteamnameTV.setText(obj_awayteam.optString("name") + "   " + obj_scores.getString("awayScore"));
                                    }

                                } else {
                                    // Without scores the header shows only the team names, with no
                                    // "00".
                                    highlight_hometeamnameTV.setText(obj_hometeam.optString("name"));
                                    highlight_awayteamnameTV.setText(obj_awayteam.optString("name"));
                                }


                                // An empty summary text falls back to the match status, and both
                                // keys are required.
                                if (obj_match.getString("matchSummaryText").length() > 0) {
                                    highlight_messageTV.setText(obj_match.getString("matchSummaryText"));

                                } else {
                                    highlight_messageTV.setText(obj_match.getString("status"));

                                }

                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // A network failure changes nothing, so the header keeps what onResume drew from
            // Prefs.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


}

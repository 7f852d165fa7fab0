/*
 * Shows the live state of one cricket match, chosen by the match and series ids in the hosting
 * activity's intent. Setup starts live_match, whose commentary response fills the latest over's
 * ball strip and stores the striker, non-striker and bowler ids in fields. Only after that does it
 * start scorecard, which looks those ids up in the full scorecard to fill the batsman and bowler
 * rows. matchdetail runs from onResume and from the refresh button; it finds this match in the
 * match list, caches team names, scores and status in Prefs, and shows them. onResume shows the
 * cached values first, then asks for fresh ones.
 */
package com.belnonor.cricketapp.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.Match_Information_Activity;
import com.belnonor.cricketapp.adapter.BallsAdapter;
import com.belnonor.cricketapp.models.BallsModel;
import com.belnonor.cricketapp.models.CommentsModel;
import com.belnonor.cricketapp.models.Over_CommentsModel;
import com.belnonor.cricketapp.models.OversModel;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.zzagr;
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

public class LiveFragment extends Fragment {
    private View view;
    private View rootview;
    private LinearLayout overLL, linearLL, linearBowlersLL;
    private ProgressBar live_PB;
    private TextView live_refreshTV;
    private TextView over_bowlernameTV, over_numberTV, over_total_runTV;
    private TextView batsmanScoreTV, batsmanOverTV, batsmanFourTV, batsmanSixTV;
    private TextView offsetbatsmanScoreTV, offsetbatsmanOverTV, offsetbatsmanFourTV, offsetbatsmanSixTV;
    private TextView bowllerOverTV, bowllerScoreTV, bowllerNameTV;
    private TextView BatsmanNameTV, offsetBatsmanNameTV;
    private RecyclerView oversadapter_ballsRV;
    /**
     * Read from the intent extras "matchid" and "seriesid" in initviews. They are sent with the
     * commentary and scorecard requests, and matchdetail compares them, ignoring case, with each
     * entry of the match list.
     */
    private String match_id, series_id;
    /**
     * The model lists are rebuilt on each successful commentary response. The ball list is the one
     * handed to BallsAdapter.
     */
    private List<Over_CommentsModel> over_commentmodelarraylist;
    private List<CommentsModel> commentmodelarraylist;
    private List<BallsModel> Ballmodelarraylist;
    private List<OversModel> overmodelarraylist;
    private AdView mAdView;
    /**
     * Written by live_match from the latest over's first comment and read by scorecard. That is
     * why scorecard is only started after they are set. Each is 0 when the key is absent.
     */
    private int batsmanId,offStrikeBatsmanId,bowlerId;
    public TextView live_hometeamnameTV, live_awayteamnameTV;
    private TextView live_crrTV, live_infoTV, live_messageTV;
    private AdRequest adRequest;
    // Counts refresh taps; every third tap shows an interstitial instead of refreshing
    private int counter=1;
    private InterstitialAd mInterstitialAd;

    /**
     * Takes no arguments, because the match is identified through the activity intent rather than
     * fragment arguments.
     */
    public static LiveFragment newInstance() {
        LiveFragment fragment = new LiveFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview= inflater.inflate(R.layout.fragment_live, container, false);
        // initviews looks every view up in rootview, so rootview must be assigned before this
        // call.
        initviews();
        return rootview;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initviews() {
        BatsmanNameTV=(TextView)rootview.findViewById(R.id.BatsmanNameTV);
        batsmanScoreTV=(TextView)rootview.findViewById(R.id.batsmanScoreTV);
        batsmanOverTV=(TextView)rootview.findViewById(R.id.batsmanOverTV);
        batsmanFourTV=(TextView)rootview.findViewById(R.id.batsmanFourTV);
        batsmanSixTV=(TextView)rootview.findViewById(R.id.batsmanSixTV);

        offsetBatsmanNameTV=(TextView)rootview.findViewById(R.id.offsetBatsmanNameTV);
        offsetbatsmanScoreTV=(TextView)rootview.findViewById(R.id.offsetbatsmanScoreTV);
        offsetbatsmanOverTV=(TextView)rootview.findViewById(R.id.offsetbatsmanOverTV);
        offsetbatsmanFourTV=(TextView)rootview.findViewById(R.id.offsetbatsmanFourTV);
        offsetbatsmanSixTV=(TextView)rootview.findViewById(R.id.offsetbatsmanSixTV);

        bowllerOverTV=(TextView)rootview.findViewById(R.id.bowllerOverTV);
        bowllerScoreTV=(TextView)rootview.findViewById(R.id.bowllerScoreTV);
        bowllerNameTV=(TextView)rootview.findViewById(R.id.bowllerNameTV);

        linearLL=(LinearLayout)rootview.findViewById(R.id.linearLL);
        linearBowlersLL=(LinearLayout)rootview.findViewById(R.id.linearBowlersLL);

        view=rootview.findViewById(R.id.view);


        over_bowlernameTV = (TextView) rootview.findViewById(R.id.over_bowlernameTV);
        over_numberTV = (TextView) rootview.findViewById(R.id.over_numberTV);
        over_total_runTV = (TextView) rootview.findViewById(R.id.over_total_runTV);

        overLL = (LinearLayout) rootview.findViewById(R.id.overLL);
        oversadapter_ballsRV = (RecyclerView) rootview.findViewById(R.id.oversadapter_ballsRV);

        live_hometeamnameTV = (TextView) rootview.findViewById(R.id.live_hometeamnameTV);
        live_awayteamnameTV = (TextView) rootview.findViewById(R.id.live_awayteamnameTV);


        live_messageTV = (TextView) rootview.findViewById(R.id.live_messageTV);
        live_refreshTV = (TextView) rootview.findViewById(R.id.live_refreshTV);
        // Stays disabled until the first commentary request ends, either with a 200 in onResponse
        // or in onFailure.
        live_refreshTV.setEnabled(false);

        live_PB = (ProgressBar) rootview.findViewById(R.id.live_PB);

        mAdView = (AdView) rootview.findViewById(R.id.adView_live);

        // Both extras come from the hosting activity's intent, so this fragment only works inside
        // an activity started with them.
        Intent intent = getActivity().getIntent();
        match_id = intent.getStringExtra("matchid");
        series_id = intent.getStringExtra("seriesid");

        live_crrTV = (TextView) rootview.findViewById(R.id.live_crrTV);
        live_infoTV = (TextView) rootview.findViewById(R.id.live_infoTV);

        // live_match is started off the main thread, which is why it posts its progress bar change
        // through runOnUiThread. The request itself is enqueued, so this thread finishes almost at
        // once.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                live_match();
            }
        });
        thread.start();


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts loading the first interstitial now so it has time to be ready by the third
        // refresh tap.
        prepareAd();


        // Acting only on ACTION_UP counts each tap once instead of for both down and up. Returning
        // true consumes every touch event on the view.
        live_refreshTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                    if(counter==3){
                        // If the ad has not finished loading, this tap shows nothing and refreshes
                        // nothing, but the counter still resets.
                        if(mInterstitialAd.isLoaded()){
                            mInterstitialAd.show();
                        }
                        // Replaces the instance and starts loading the next ad for the following
                        // cycle.
                        prepareAd();
                        counter=1;
                    }else{
                        // Trace: counter starts at 1; the first tap refreshes and makes it 2; the
                        // second refreshes and makes it 3; the third takes the ad branch and sets
                        // it back to 1.
                        zzagr.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                live_match();
                                matchdetail();
                            }
                        });
                        counter++;
                    }
                    // The toast appears on every tap, including the ad tap, and before any request
                    // has answered.
                    Toast.makeText(getActivity(),"Refreshed",Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
    }

    /**
     * Creates a new InterstitialAd for the hosting activity and starts loading it. Only a loaded
     * instance is shown by the refresh listener.
     */
    private void prepareAd() {
        mInterstitialAd= new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }




    /**
     * Tears down the banner's views and the banner itself, then drops the interstitial reference
     * so it is no longer held by the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdView.removeAllViews();
        mAdView.destroy();

        if (mInterstitialAd != null) {
            mInterstitialAd=null;
        }


    }

    /**
     * Requests the ball-by-ball commentary. It parses the latest over of the latest innings into
     * models, shows that over's number, runs, bowler and balls, stores the player ids, and then
     * starts scorecard.
     */
    private void live_match() {
        // Goes through the activity's UI thread because at startup this runs on the background
        // thread created in initviews.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                live_PB.setVisibility(View.VISIBLE);
            }
        });

        RequestsCall requestsCall = new RequestsCall();
        HashMap<String, String> scorecardmap = new HashMap<>();
        scorecardmap.put("matchid", match_id);
        scorecardmap.put("seriesid", series_id);


        Call<JsonObject> comments_call = requestsCall.comments(scorecardmap);
        comments_call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int statuscode = response.code();

                if (statuscode == 200) {
                    // Refresh is re-enabled as soon as a 200 arrives, before parsing, so a later
                    // parse error does not lock the button.
                    live_refreshTV.setEnabled(true);
                    try {
                        // The Gson JsonObject body is turned back into text and reparsed with
                        // org.json. Every lookup below uses the org.json API.
                        JSONObject jsonObject = new JSONObject(response.body().toString());


                        JSONObject commantaryObj = jsonObject.getJSONObject("commentary");

                        JSONArray innings_array = commantaryObj.getJSONArray("innings");

                        Over_CommentsModel overcommentsModel;
                        over_commentmodelarraylist = new ArrayList<>();

                        // Only the latest innings is parsed
                        for (int i = 0; i < 1; i++) {

                            JSONObject commentObj = innings_array.getJSONObject(i);

                            overcommentsModel = new Over_CommentsModel();
                            overcommentsModel.setInning_id(commentObj.getString("id"));


                            JSONArray overs_array = commentObj.getJSONArray("overs");

                            OversModel oversModel;
                            overmodelarraylist = new ArrayList<>();

                            // Only the latest over is parsed
                            for (int j = 0; j < 1; j++) {

                                // getJSONObject(0) throws a JSONException on an empty overs array.
                                // The catch below handles it, and the over views keep their old
                                // text.
                                JSONObject oversmodelobj = overs_array.getJSONObject(j);

                                oversModel = new OversModel();
                                oversModel.setOver_id(oversmodelobj.getString("id"));
                                oversModel.setOver_number(oversmodelobj.getString("number"));

                                // overSummary is optional, here and in the view updates below.
                                if (oversmodelobj.has("overSummary")) {
                                    JSONObject over_summaryObj = oversmodelobj.getJSONObject("overSummary");

                                    oversModel.setRuninover(over_summaryObj.getString("runsConcededinOver"));
                                    oversModel.setBowlersname(over_summaryObj.getString("bowlersName"));
                                    oversModel.setBattingteamscore(over_summaryObj.getString("battingTeamsScore"));
                                }

                                // "balls" is required: if it is missing, getJSONArray throws and
                                // parsing stops.
                                JSONArray balls_array = oversmodelobj.getJSONArray("balls");
                                Ballmodelarraylist = new ArrayList<>();

                                // Each ball keeps all of its comments, in server order.
                                for (int k = 0; k < balls_array.length(); k++) {

                                    JSONObject ballmodelobj = balls_array.getJSONObject(k);

                                    BallsModel ballsModel;
                                    ballsModel = new BallsModel();
                                    ballsModel.setBallNumber(ballmodelobj.getString("ballNumber"));

                                    JSONArray comment_array = ballmodelobj.getJSONArray("comments");
                                    // A new list for each ball, so balls never share a comment
                                    // list.
                                    commentmodelarraylist = new ArrayList<>();

                                    for (int l = 0; l < comment_array.length(); l++) {
                                        JSONObject commentmodelobj = comment_array.getJSONObject(l);
                                        CommentsModel commentsModel;

                                        commentsModel = new CommentsModel();
                                        commentsModel.setComment_id(commentmodelobj.getString("id"));
                                        commentsModel.setBalltype(commentmodelobj.getString("ballType"));
                                        // getBoolean throws if "isFallOfWicket" is missing or not
                                        // a boolean, which ends the whole parse.
                                        commentsModel.setIsfallofwicket(commentmodelobj.getBoolean("isFallOfWicket"));
                                        commentsModel.setRuns(commentmodelobj.getString("runs"));
                                        commentsModel.setComments_text(commentmodelobj.getString("text"));

                                        commentmodelarraylist.add(commentsModel);

                                    }

                                    ballsModel.setCommentmodelarraylist(commentmodelarraylist);
                                    Ballmodelarraylist.add(ballsModel);
                                }

                                oversModel.setBallmodelarraylist(Ballmodelarraylist);
                                overmodelarraylist.add(oversModel);
                            }

                            overcommentsModel.setOvermodelarraylist(overmodelarraylist);
                            over_commentmodelarraylist.add(overcommentsModel);
                        }

                        // The view text is read again from the raw JSON rather than from the
                        // parsed models; both refer to innings 0, over 0. An over just begun has
                        // no summary yet, so its runs, bowler and figures read as empty.
                        JSONObject latest_over = jsonObject.optJSONObject("commentary").optJSONArray("innings").optJSONObject(0).optJSONArray("overs").getJSONObject(0);
                        // isNull is true for a missing key as well as a JSON null. The empty
                        // fallback object then makes each optString below return an empty string.
                        JSONObject over_summary = latest_over.isNull("overSummary") ? new JSONObject() : latest_over.optJSONObject("overSummary");
                        over_numberTV.setText("Ov " + latest_over.getString("number"));

                        // With runsConcededinOver "7" this shows "7 runs"; with no summary it
                        // shows " runs".
                        over_total_runTV.setText(over_summary.optString("runsConcededinOver") + " runs");

                        over_bowlernameTV.setText(over_summary.optString("bowlersName"));

                        // The figures string and the two pieces cut from it are only written to
                        // the log.
                        String ball_run=over_summary.optString("bowlersBowlingFigures");
                        Log.d("Bowller stats",ball_run);

                        // For a value like "Runs Conceded : 12, Wicket(s) : 0" this gives "12".
                        // Text that lacks the exact ", Wicket(s) : 0" yields an empty string.
                        String rundata=between(over_summary.optString("bowlersBowlingFigures"),"Runs Conceded : ", ", Wicket(s) : 0");
                        Log.d("statsRun",rundata);

                        // For "Runs Conceded : 12, Wicket(s) : 2" this gives "2", the text after
                        // the last "Wicket(s) : ".
                        String wicketdata=after(over_summary.optString("bowlersBowlingFigures"), "Wicket(s) : ");
                        Log.d("statsWicket",wicketdata);


                        overLL.setVisibility(View.VISIBLE);

                        // get(0) is within range because the loop above adds exactly one over
                        // before reaching here.
                        BallsAdapter ballsAdapter = new BallsAdapter(overmodelarraylist.get(0).getBallmodelarraylist());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Horizontal, so the balls of the over read left to right in one row.
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        oversadapter_ballsRV.setLayoutManager(linearLayoutManager);
                        oversadapter_ballsRV.setAdapter(ballsAdapter);

                        // The ids come from the first comment of the first ball of the latest
                        // over. optInt returns 0 when the key is missing, as it is for an over
                        // with no balls yet, and 0 then matches no player id in scorecard().
                        JSONArray latest_balls = latest_over.optJSONArray("balls");
                        JSONObject first_comment = latest_balls.length() == 0 ? new JSONObject() : latest_balls.optJSONObject(0).optJSONArray("comments").optJSONObject(0);
                        batsmanId=first_comment.optInt("batsmanId");

                        offStrikeBatsmanId=first_comment.optInt("offStrikeBatsmanId");

                        bowlerId=first_comment.optInt("bowlerId");


                        // Starting scorecard only here means its lookups use the ids from this
                        // response. It runs on a new thread because scorecard posts its own
                        // progress bar change to the UI thread.
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                scorecard();
                            }
                        });
                        thread.start();



                    } catch (JSONException e) {
                        // Parsing stops at the first missing key or type mismatch. Views already
                        // set keep their new text, and scorecard is not started for this response.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a failed request the spinner is hidden and refresh is enabled again, so the
                // user can retry.
                call.isCanceled();
                live_PB.setVisibility(View.GONE);
                live_refreshTV.setEnabled(true);
            }
        });

    }

    /**
     * Fetches the list of all matches and updates the header for the one whose match id and series
     * id both equal this fragment's. It also caches the header values in Prefs for onResume.
     */
    private void matchdetail() {
        RequestsCall requestcall = new RequestsCall();
        Call<JsonObject> matchlist_call = requestcall.matcheslist();

        matchlist_call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int statuscode = response.code();

                if (statuscode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());


                        JSONObject matchobj = jsonObject.getJSONObject("matchList");

                        JSONArray matchessarray = matchobj.getJSONArray("matches");

                        JSONObject seriesobj;
                        JSONObject hometeamobj;
                        JSONObject awayteamobj;
                        // Every entry is checked with no early exit, so if several entries match,
                        // the last one decides the text.
                        for (int i = 0; i < matchessarray.length(); i++) {
                            JSONObject matchesobj = matchessarray.getJSONObject(i);

                            // getJSONObject throws if an entry has no "series", which ends the
                            // loop for all later entries.
                            seriesobj = matchesobj.getJSONObject("series");

                            // A team not yet known (missing or null) reads as an empty object.
                            hometeamobj = matchesobj.isNull("homeTeam") ? new JSONObject() : matchesobj.optJSONObject("homeTeam");
                            awayteamobj = matchesobj.isNull("awayTeam") ? new JSONObject() : matchesobj.optJSONObject("awayTeam");

                            if (matchesobj.getString("id").equalsIgnoreCase(match_id) && seriesobj.getString("id").equalsIgnoreCase(series_id)) {

                                // isNull covers both a missing and a null "scores". In that case
                                // only the team names are shown and nothing is cached.
                                if (!matchesobj.isNull("scores")) {

                                    JSONObject scoreobj = matchesobj.optJSONObject("scores");

                                    // These values are what onResume shows first, before this
                                    // request answers.
                                    Prefs.putString("hometeamname", hometeamobj.optString("name"));
                                    Prefs.putString("awayteamname", awayteamobj.optString("name"));
                                    // optString with a null fallback gives null only when the key
                                    // is absent. The checks below rely on that null.
                                    Prefs.putString("homescore", scoreobj.optString("homeScore", null));
                                    Prefs.putString("awayteamscore", scoreobj.optString("awayScore", null));
                                    Prefs.putString("match_status", matchesobj.getString("matchSummaryText"));

                                    // A side without a score shows "00".
                                    if (scoreobj.optString("homeScore", null) == null) {
                                        live_hometeamnameTV.setText(hometeamobj.optString("name") + "   " + "00");
                                    } else {
                                        live_hometeamnameTV.setText(hometeamobj.optString("name") + "   " + scoreobj.getString("homeScore"));
                                    }

                                    if (scoreobj.optString("awayScore", null) == null) {
                                        live_awayteamnameTV.setText(awayteamobj.optString("name") + "   " + "00");
                                    } else {
                                        live_awayteamnameTV.setText(awayteamobj.optString("name") + "   " + scoreobj.getString("awayScore"));
                                    }
                                } else {
                                    live_hometeamnameTV.setText(hometeamobj.optString("name"));
                                    live_awayteamnameTV.setText(awayteamobj.optString("name"));
                                }

                                // getString throws if matchSummaryText is missing. An empty
                                // summary falls back to the "status" text.
                                if (matchesobj.getString("matchSummaryText").length() > 0) {
                                    live_messageTV.setText(matchesobj.getString("matchSummaryText"));
                                } else {
                                    live_messageTV.setText(matchesobj.getString("status"));
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On failure the header keeps whatever onResume or an earlier response put there.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Uses lastIndexOf, so with several occurrences of a, only the text after the last one is
     * returned. If a is absent or ends the string, the result is an empty string.
     */
    static String after(String value, String a) {
        // Return substring containing all characters after a string.
        int posA = value.lastIndexOf(a);
        if (posA == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        if (adjustedPosA >= value.length()) {
            return "";
        }
        return value.substring(adjustedPosA);
    }

    /**
     * Takes the first a and the last b. With "xAyBzB", a "A" and b "B", posA is 1, posB is 5, and
     * the result is "yBz". If a or b is missing, or b does not start after the end of a, the
     * result is an empty string.
     */
    static String between(String value, String a, String b) {
        // Return a substring between the two strings.
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        int posB = value.lastIndexOf(b);
        if (posB == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        if (adjustedPosA >= posB) {
            return "";
        }
        return value.substring(adjustedPosA, posB);
    }

    /**
     * Requests the full scorecard and fills the striker, non-striker and bowler rows from the
     * entries whose ids equal the ones stored by live_match. Ids of 0 match no one, so the rows
     * keep their current visibility.
     */
    private void scorecard() {

        zzagr.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                live_PB.setVisibility(View.VISIBLE);
            }
        });



        RequestsCall requestsCall = new RequestsCall();
        HashMap<String, String> commentsmap = new HashMap<>();
        commentsmap.put("matchid", match_id);
        commentsmap.put("seriesid", series_id);


        Call<JsonObject> scorecard_call = requestsCall.scorecards(commentsmap);

        scorecard_call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.code()==200){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());

                        // The spinner is hidden on a 200 before parsing, so a parse error cannot
                        // leave it spinning. Other status codes leave it as it is.
                        live_PB.setVisibility(View.GONE);


                        JSONObject scoreobj=jsonObject.optJSONObject("fullScorecard");

                        JSONArray innings_array=scoreobj.optJSONArray("innings");

                        JSONObject inningsobj=new JSONObject();

                        // All innings are scanned. A player found in a later innings overwrites
                        // what an earlier innings wrote into the same views.
                        for (int i=0;i<innings_array.length();i++){
                            inningsobj=innings_array.optJSONObject(i);

                            JSONArray players_array=inningsobj.optJSONArray("batsmen");

                            JSONObject playerobj;

                            for (int j=0;j<players_array.length();j++){
                                playerobj=players_array.optJSONObject(j);

                                // getInt also accepts numeric strings; a missing or non-numeric id
                                // throws and ends the whole scan.
                                if(playerobj.getInt("id")==batsmanId){
                                BatsmanNameTV.setText(playerobj.optString("name"));
                                batsmanScoreTV.setText(playerobj.optString("runs"));
                                batsmanOverTV.setText(playerobj.optString("balls"));
                                batsmanFourTV.setText(playerobj.optString("fours"));
                                batsmanSixTV.setText(playerobj.optString("sixes"));
                                // Only a striker match reveals the batsmen block and its divider.
                                // The non-striker match below fills text without changing
                                // visibility.
                                linearLL.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                }

                                // A separate if rather than else, so one pass over the batsmen can
                                // fill both rows.
                                if(playerobj.getInt("id")==offStrikeBatsmanId){
                                    offsetBatsmanNameTV.setText(playerobj.optString("name"));
                                    offsetbatsmanScoreTV.setText(playerobj.optString("runs"));
                                    offsetbatsmanOverTV.setText(playerobj.optString("balls"));
                                    offsetbatsmanFourTV.setText(playerobj.optString("fours"));
                                    offsetbatsmanSixTV.setText(playerobj.optString("sixes"));

                                }

                            }

                            JSONArray bowlers_array=inningsobj.optJSONArray("bowlers");


                            JSONObject myplayerobj;
                            for (int m=0;m<bowlers_array.length();m++){

                                myplayerobj=bowlers_array.optJSONObject(m);

                                // The bowler block becomes visible only when this id is found.
                                // Otherwise it keeps its layout visibility.
                                if(myplayerobj.getInt("id")==bowlerId){
                                    linearBowlersLL.setVisibility(View.VISIBLE);

                                    bowllerNameTV.setText(myplayerobj.optString("name"));
                                    bowllerScoreTV.setText(myplayerobj.optString("runsConceded"));
                                    bowllerOverTV.setText(myplayerobj.optString("overs"));

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The request ends here with no view changes, so the spinner that scorecard showed
                // stays as it was.
                call.isCanceled();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the values matchdetail cached last time, with "00" for a score read back as empty,
        // so the header has text before the network answers.
        if ("".equals(Prefs.getString("homescore", ""))) {
            live_hometeamnameTV.setText(Prefs.getString("hometeamname", "") + "   " + "00");
        } else {
            live_hometeamnameTV.setText(Prefs.getString("hometeamname", "") + "   " + Prefs.getString("homescore", ""));
        }

        if ("".equals(Prefs.getString("awayteamscore", ""))) {
            live_awayteamnameTV.setText(Prefs.getString("awayteamname", "") + "   " + "00");
        } else {
            live_awayteamnameTV.setText(Prefs.getString("awayteamname", "") + "   " + Prefs.getString("awayteamscore", ""));
        }

        live_messageTV.setText(Prefs.getString("match_status", ""));

        // Reads a static field of Match_Information_Activity and compares it ignoring case. The
        // run rate appears only for a live match with a non-empty cached current_runrate.
        if (Match_Information_Activity.live_match.equalsIgnoreCase("Live")) {


            if (Prefs.getString("current_runrate", "").length() > 0) {
                live_crrTV.setVisibility(View.VISIBLE);
                live_crrTV.setText("CRR " + Prefs.getString("current_runrate", ""));
            }
        }

        // Runs after the cached values are shown, so fresh data replaces them when the response
        // arrives.
        matchdetail();

    }
}

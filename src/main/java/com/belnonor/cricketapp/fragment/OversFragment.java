/*
 * Shows ball-by-ball commentary for one match, picked by the "matchid" and "seriesid" extras of
 * the host activity's intent, under a header with team names, scores and a status line.
 * onCreateView binds the views and reads the ids in initviews, then starts comments(). comments()
 * fetches the commentary and builds a nested innings, overs, balls, comments model tree for the
 * RecyclerView adapter. onResume first fills the header from values cached in Prefs, then calls
 * matchdetail(), which finds this match in the full match list and writes its names, scores and
 * summary to both Prefs and the header. A touch listener on the refresh label reruns both requests
 * on two taps out of three and tries to show an interstitial on the third.
 */
package com.belnonor.cricketapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.Match_Information_Activity;
import com.belnonor.cricketapp.adapter.Over_CommentAdapter;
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

public class OversFragment extends Fragment {

    private View v;
    private RecyclerView oversRV;
    private TextView over_hometeamnameTV, over_awayteamnameTV , over_messageTV , over_infoTV;
    private TextView overs_refreshTV;
    private String series_id, match_id;
    /**
     * Rebuilt on every successful commentary parse. The three lists below are reassigned for every
     * innings, over and ball, so after parsing they hold only the last one's list, while each
     * model keeps the list it was given.
     */
    private List<Over_CommentsModel> over_commentmodelarraylist;
    private List<OversModel> overmodelarraylist;
    private List<BallsModel> Ballmodelarraylist;
    private List<CommentsModel> commentmodelarraylist;
    private ProgressBar overs_PB;
    private LinearLayoutManager mlinearlayoutmanager;
    private InterstitialAd mInterstitialAd;
    private TextView over_crrTV;
    private AdView mAdView;
    /**
     * Refresh tap counter, cycling 1, 2, 3: taps seen at 1 and 2 reload and increment it, and the
     * tap seen at 3 goes to the ad branch and resets it to 1.
     */
    private int counter=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_overs, container, false);
        initviews();
        comments();
        return v;
    }

    /**
     * Takes no arguments; the match and series ids are read from the activity's intent in
     * initviews, not from fragment arguments.
     */
    public static OversFragment newInstance() {
        OversFragment oversFragment = new OversFragment();
        return oversFragment;
    }


    /**
     * Creates a new InterstitialAd and starts loading it, replacing any earlier one. It runs at
     * setup and again after each ad tap, so an ad can load in the background before the next third
     * tap.
     */
    private void prepareAd() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Needs v already inflated, and must run before comments() because it sets match_id and
     * series_id, which the request uses.
     */
    private void initviews() {
        prepareAd();
        mAdView = (AdView) v.findViewById(R.id.adView_overs);

        overs_PB = (ProgressBar) v.findViewById(R.id.overs_PB);
        over_hometeamnameTV = (TextView) v.findViewById(R.id.over_hometeamnameTV);
        over_awayteamnameTV = (TextView) v.findViewById(R.id.over_awayteamnameTV);
        over_messageTV = (TextView) v.findViewById(R.id.over_messageTV);
        oversRV = (RecyclerView) v.findViewById(R.id.oversRV);
        over_infoTV = (TextView) v.findViewById(R.id.over_infoTV);
        overs_refreshTV = (TextView) v.findViewById(R.id.overs_refreshTV);
        // Refresh stays disabled until the first comments request ends, which avoids reload taps
        // racing the initial request.
        overs_refreshTV.setEnabled(false);
        over_crrTV = (TextView) v.findViewById(R.id.over_crrTV);
        mlinearlayoutmanager = new LinearLayoutManager(getActivity());
        oversRV.setLayoutManager(mlinearlayoutmanager);

        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Either id is null if the extra is absent, and that null then goes into the request maps.
        Intent intent = getActivity().getIntent();
        match_id = intent.getStringExtra("matchid");
        series_id = intent.getStringExtra("seriesid");
        // Only ACTION_UP acts. Returning true consumes every touch event, so a click listener set
        // on this view would not be invoked.
        overs_refreshTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // every third tap shows an interstitial instead of reloading
                    if (counter==3){

                        // When no ad has finished loading, this tap shows nothing and starts no
                        // reload, but it still starts a fresh load and resets the counter.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        prepareAd();
                        counter=1;
                    }else {
                        comments();
                        matchdetail();
                        counter++;
                    }

                    // The toast appears on the ad branch too, even though no data is reloaded
                    // there.
                    Toast.makeText(getActivity(), "Refreshed", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * Sends matchid and seriesid to the comments endpoint and, on a 200 reply, replaces the list's
     * adapter with one built from the parsed tree. Every other response code leaves the current
     * list untouched.
     */
    private void comments() {
        overs_PB.setVisibility(View.VISIBLE);
        RequestsCall requestsCall = new RequestsCall();
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("matchid", match_id);
        hashmap.put("seriesid", series_id);
        Call<JsonObject> commentsCall = requestsCall.comments(hashmap);
        commentsCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The progress bar is hidden and refresh enabled on any response, and after a
                // network failure too.
                overs_PB.setVisibility(View.GONE);
                overs_refreshTV.setEnabled(true);
                if (response.code() == 200) {
                    try {
                        // The Gson JsonObject body is serialised and re-parsed with org.json. Any
                        // required key missing at any depth throws JSONException, which abandons
                        // the whole parse and keeps the previous adapter.
                        JSONObject object = new JSONObject(response.body().toString());
                        JSONObject commentary = object.getJSONObject("commentary");
                        JSONArray innings = commentary.getJSONArray("innings");
                        // Example: one innings with two overs of six balls, each ball carrying one
                        // comment, yields one Over_CommentsModel holding two OversModel, each
                        // holding six BallsModel with one CommentsModel apiece.
                        over_commentmodelarraylist = new ArrayList<>();
                        for (int i = 0; i < innings.length(); i++) {
                            Over_CommentsModel comment_overmodel = new Over_CommentsModel();
                            JSONObject comment_overObject = innings.getJSONObject(i);
                            comment_overmodel.setInning_id(comment_overObject.getString("id"));
                            JSONArray overs = comment_overObject.getJSONArray("overs");
                            overmodelarraylist = new ArrayList<>();
                            for (int j = 0; j < overs.length(); j++) {
                                OversModel overs_model = new OversModel();
                                JSONObject overs_overobject = overs.getJSONObject(j);
                                overs_model.setOver_id(overs_overobject.getString("id"));
                                overs_model.setOver_number(overs_overobject.getString("number"));
                                // overSummary is optional; when it is absent, the over's runs,
                                // bowler and batting-score fields stay unset.
                                if (overs_overobject.has("overSummary")) {
                                    JSONObject overs_overinfoobject = overs_overobject.getJSONObject("overSummary");
                                    overs_model.setRuninover(overs_overinfoobject.getString("runsConcededinOver"));
                                    overs_model.setBowlersname(overs_overinfoobject.getString("bowlersName"));
                                    overs_model.setBattingteamscore(overs_overinfoobject.getString("battingTeamsScore"));
                                }
                                JSONArray balls = overs_overobject.getJSONArray("balls");
                                Ballmodelarraylist = new ArrayList<>();
                                for (int k = 0; k < balls.length(); k++) {
                                    BallsModel ball_model = new BallsModel();
                                    JSONObject balls_object = balls.getJSONObject(k);
                                    ball_model.setBallNumber(balls_object.getString("ballNumber"));
                                    JSONArray comments = balls_object.getJSONArray("comments");
                                    commentmodelarraylist = new ArrayList<>();
                                    for (int l = 0; l < comments.length(); l++) {
                                        CommentsModel commentModel = new CommentsModel();
                                        JSONObject comment_object = comments.getJSONObject(l);
                                        commentModel.setComment_id(comment_object.getString("id"));
                                        commentModel.setBalltype(comment_object.getString("ballType"));
                                        commentModel.setIsfallofwicket(comment_object.getBoolean("isFallOfWicket"));
                                        commentModel.setRuns(comment_object.getString("runs"));
                                        commentModel.setComments_text(comment_object.getString("text"));
                                        commentmodelarraylist.add(commentModel);
                                    }
                                    ball_model.setCommentmodelarraylist(commentmodelarraylist);
                                    Ballmodelarraylist.add(ball_model);
                                }
                                overs_model.setBallmodelarraylist(Ballmodelarraylist);
                                overmodelarraylist.add(overs_model);
                            }
                            comment_overmodel.setOvermodelarraylist(overmodelarraylist);
                            over_commentmodelarraylist.add(comment_overmodel);
                        }

                        // An empty innings array leaves the previously shown adapter in place
                        // rather than clearing the list.
                        if (over_commentmodelarraylist.size() > 0) {
                            Over_CommentAdapter overcomment_adapter = new Over_CommentAdapter(over_commentmodelarraylist, over_hometeamnameTV, over_awayteamnameTV);
                            oversRV.setAdapter(overcomment_adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.isCanceled();
                overs_PB.setVisibility(View.GONE);
                overs_refreshTV.setEnabled(true);

            }
        });
    }
    /**
     * Fetches the whole match list with no parameters and scans it for the entry whose id and
     * series id both equal this fragment's ids, ignoring case. The loop does not stop at a hit, so
     * if ids repeat, the last match wins.
     */
    private void matchdetail() {

        RequestsCall requestsCall = new RequestsCall();
        Call<JsonObject> matchlistcall = requestsCall.matcheslist();
        matchlistcall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.code() == 200) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject matchlistObject = jsonObject.getJSONObject("matchList");
                        JSONArray matchesarray = matchlistObject.getJSONArray("matches");

                        for (int i = 0; i < matchesarray.length(); i++) {
                            JSONObject matchobject = matchesarray.getJSONObject(i);
                            // Every entry must have a series object. One entry without it throws
                            // and stops the scan, even for later entries.
                            JSONObject seriesObject = matchobject.getJSONObject("series");

                            // A team not yet known (missing or null) reads as an empty object.
                            JSONObject hometeamObject = matchobject.isNull("homeTeam") ? new JSONObject() : matchobject.optJSONObject("homeTeam");

                            JSONObject awayteamObject = matchobject.isNull("awayTeam") ? new JSONObject() : matchobject.optJSONObject("awayTeam");

                            // Only the matching entry touches Prefs or the views; all others are
                            // skipped after their objects are read.
                            if (matchobject.getString("id").equalsIgnoreCase(match_id) && seriesObject.getString("id").equalsIgnoreCase(series_id)) {
                                // The cached names, scores and status are refreshed only when
                                // scores is present and non-null. Without scores, the views are
                                // set here but Prefs keeps older values for the next onResume.
                                if (!matchobject.isNull("scores")) {
                                    JSONObject scoreobject = matchobject.optJSONObject("scores");
                                    Prefs.putString("hometeamname",hometeamObject.optString("name"));
                                    Prefs.putString("awayteamname",awayteamObject.optString("name"));
                                    Prefs.putString("homescore", scoreobject.optString("homeScore", null));
                                    Prefs.putString("awayteamscore", scoreobject.optString("awayScore", null));
                                    Prefs.putString("match_status", matchobject.getString("matchSummaryText"));
                                    // A missing score shows as "00". For example, a home team
                                    // named A with no homeScore displays "A   00".
                                    if(scoreobject.optString("homeScore", null) ==null){
                                        over_hometeamnameTV.setText(hometeamObject.optString("name") + "   " + "00");
                                    }else {
                                        over_hometeamnameTV.setText(hometeamObject.optString("name") + "   " + scoreobject.getString("homeScore"));
                                    }
                                    if(scoreobject.optString("awayScore", null) ==null){
                                        over_awayteamnameTV.setText(awayteamObject.optString("name") + "   " + "00");
                                    }else {
                                        over_awayteamnameTV.setText(awayteamObject.optString("name") + "   " + scoreobject.getString("awayScore"));
                                    }
                                } else {
                                    over_hometeamnameTV.setText(hometeamObject.optString("name"));
                                    over_awayteamnameTV.setText(awayteamObject.optString("name"));
                                }

                                // The status field is the fallback when the summary text is empty.
                                if (matchobject.getString("matchSummaryText").length() > 0) {
                                    over_messageTV.setText(matchobject.getString("matchSummaryText"));
                                } else {
                                    over_messageTV.setText(matchobject.getString("status"));
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // A network failure leaves the header as onResume filled it from Prefs.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
    /**
     * Runs each time the fragment becomes visible, after onCreateView, so the first display issues
     * both the comments and matchdetail requests. The cached Prefs values show at once, and
     * matchdetail then overwrites them if the network answers.
     */
    @Override
    public void onResume() {
        super.onResume();

        // An empty or never-stored home score shows as "00", matching matchdetail's display of a
        // missing score.
        if ("".equals(Prefs.getString("homescore",""))){
            over_hometeamnameTV.setText(Prefs.getString("hometeamname","") + "   " +"00");
        }else{
            over_hometeamnameTV.setText(Prefs.getString("hometeamname","") + "   " +Prefs.getString("homescore",""));
        }
        if ("".equals(Prefs.getString("awayteamscore",""))){
            over_awayteamnameTV.setText(Prefs.getString("awayteamname","") + "   " +"00");
        }else{
            over_awayteamnameTV.setText(Prefs.getString("awayteamname","") + "   " +Prefs.getString("awayteamscore",""));
        }
        over_messageTV.setText(Prefs.getString("match_status",""));

        // The current run rate appears only when the activity's live_match flag equals "Live",
        // ignoring case, and a cached rate exists. Otherwise the view keeps whatever visibility it
        // already has.
        if (Match_Information_Activity.live_match.equalsIgnoreCase("Live") && Prefs.getString("current_runrate","").length()> 0) {
            over_crrTV.setVisibility(View.VISIBLE);
            over_crrTV.setText("CRR " + Prefs.getString("current_runrate",""));
        }

        matchdetail();
    }

}

/*
 * Shows the full scorecard of one match as an expandable list with one group per innings.
 * onCreateView reads matchid, seriesid and match_status from the host activity's intent and then
 * calls initviews. initviews binds the views, shows match_status as the toss message and requests
 * the scorecard once. A 200 reply is parsed into ScorecardModel objects, each carrying its batsmen
 * and bowlers lists, and handed to Scorecard_ExpandableAdapter. The fragment has no refresh, so a
 * new view creation is the only thing that triggers another request.
 */
package com.belnonor.cricketapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.adapter.Scorecard_ExpandableAdapter;
import com.belnonor.cricketapp.models.BatsmanModel;
import com.belnonor.cricketapp.models.BowlersModel;
import com.belnonor.cricketapp.models.ScorecardModel;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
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

public class ScoreCardFragment extends Fragment {

    private View v;
    private ExpandableListView scorecard_expandableLV;
    private String match_id, series_id;
    /**
     * Starts empty and is replaced by a new list on each successful parse. The batsman and bowler
     * lists below are reassigned for every innings, and each ScorecardModel keeps its own.
     */
    private List<ScorecardModel> scorecardmodelarraylist = new ArrayList<>();
    private List<BatsmanModel> batsmanModelArrayList;
    private List<BowlersModel> bowlersModelArrayList;
    private ProgressBar scorecard_PB;
    private String toss_message;
    TextView score_tossmessageTV,infoTV;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_scorecard, container, false);
        // The extras are read before initviews because initviews starts the request, which needs
        // match_id and series_id.
        Intent intent = getActivity().getIntent();
        match_id = intent.getStringExtra("matchid");
        series_id = intent.getStringExtra("seriesid");
        toss_message = intent.getStringExtra("match_status");
        initviews();
        return v;
    }

    private void initviews() {
        scorecard_expandableLV = (ExpandableListView) v.findViewById(R.id.scorecard_expandableLV);
        score_tossmessageTV =(TextView)v.findViewById(R.id.score_tossmessageTV);
        infoTV =(TextView) v.findViewById(R.id.infoTV);
        scorecard_PB = (ProgressBar) v.findViewById(R.id.scorecard_PB);
        score_tossmessageTV.setText(toss_message);
        scorecard();
    }

    /**
     * Posts matchid and seriesid to the scorecards endpoint. The progress bar is hidden on any
     * response, and only a 200 reply is parsed.
     */
    private void scorecard() {

        scorecard_PB.setVisibility(View.VISIBLE);
        RequestsCall requestsCall = new RequestsCall();
        HashMap<String,String> hashmap = new HashMap<>();
        hashmap.put("matchid",match_id);
        hashmap.put("seriesid",series_id);
        Call<JsonObject> scorecardmodelCall = requestsCall.scorecards(hashmap);
        scorecardmodelCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                scorecard_PB.setVisibility(View.GONE);

                if (response.code() == 200){
                    try{
                        // The Gson body is serialised and re-parsed with org.json. getString is
                        // used for every field, so numeric values are turned into text. Any
                        // missing key in any innings, batsman or bowler throws and abandons the
                        // whole parse, leaving no adapter set.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONObject objectfullscorecard = jsonObject.getJSONObject("fullScorecard");
                        JSONArray innings = objectfullscorecard.getJSONArray("innings");
                        scorecardmodelarraylist =new ArrayList<>();
                        JSONObject objectbowler;
                        JSONObject  objectbatsman;
                        for (int i=0;i<innings.length();i++){
                            ScorecardModel scorecard =new ScorecardModel();
                            JSONObject objectinnings = innings.getJSONObject(i);
                            scorecard.setInning_id(objectinnings.getString("id"));
                            scorecard.setInning_name(objectinnings.getString("name"));
                            scorecard.setInning_over(objectinnings.getString("over"));
                            scorecard.setInning_run(objectinnings.getString("run"));
                            scorecard.setRun_rate(objectinnings.getString("runRate"));
                            scorecard.setExtra(objectinnings.getString("extra"));
                            scorecard.setBye(objectinnings.getString("bye"));
                            scorecard.setLegbye(objectinnings.getString("legBye"));
                            scorecard.setWide(objectinnings.getString("wide"));
                            scorecard.setNoball(objectinnings.getString("noBall"));


                            // Batsmen are added in array order, so the adapter gets them in the
                            // order the server listed them.
                            JSONArray battingarray = objectinnings.getJSONArray("batsmen");

                            batsmanModelArrayList = new ArrayList<>();
                            for (int j =0;j<battingarray.length();j++){
                                BatsmanModel batsmanModel =new BatsmanModel();
                                objectbatsman = battingarray.getJSONObject(j);
                                batsmanModel.setBatsman_id(objectbatsman.getString("id"));
                                batsmanModel.setBatsman_name(objectbatsman.getString("name"));
                                batsmanModel.setBatsman_balls(objectbatsman.getString("balls"));
                                batsmanModel.setBatsman_run(objectbatsman.getString("runs"));
                                batsmanModel.setBatsman_fours(objectbatsman.getString("fours"));
                                batsmanModel.setBatsman_sixes(objectbatsman.getString("sixes"));
                                batsmanModel.setBatsman_strikerate(objectbatsman.getString("strikeRate"));
                                batsmanModel.setBatsman_howout(objectbatsman.getString("howOut"));
                                batsmanModelArrayList.add(batsmanModel);
                            }
                            scorecard.setBatsmanModelArrayList(batsmanModelArrayList);

                            // Bowlers are read the same way as batsmen, and every key here must
                            // also be present.
                            JSONArray bowlersArray = objectinnings.getJSONArray("bowlers");

                            bowlersModelArrayList = new ArrayList<>();

                            for(int k=0;k<bowlersArray.length();k++){

                                BowlersModel bowlersModel = new BowlersModel();

                                objectbowler = bowlersArray.getJSONObject(k);

                                bowlersModel.setBowler_id(objectbowler.getString("id"));
                                bowlersModel.setBowler_name(objectbowler.getString("name"));
                                bowlersModel.setBowler_runs(objectbowler.getString("runsConceded"));
                                bowlersModel.setBowler_economy(objectbowler.getString("economy"));
                                bowlersModel.setBowler_maidens(objectbowler.getString("maidens"));
                                bowlersModel.setBowler_overs(objectbowler.getString("overs"));
                                bowlersModel.setBowler_wides(objectbowler.getString("wides"));
                                bowlersModel.setBowler_wickets(objectbowler.getString("wickets"));

                                bowlersModelArrayList.add(bowlersModel);

                            }
                            scorecard.setBowlersModelArrayList(bowlersModelArrayList);

                            scorecardmodelarraylist.add(scorecard);



                        }

                        // Example: two innings in the reply give two groups, each holding its own
                        // batsmen and bowlers. An empty innings array sets no adapter, so the list
                        // stays blank.
                        if (scorecardmodelarraylist.size()>0) {
                            Scorecard_ExpandableAdapter scorecard_adapter = new Scorecard_ExpandableAdapter(getActivity(), scorecardmodelarraylist);
                            scorecard_expandableLV.setAdapter(scorecard_adapter);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            }

            // On a network failure nothing on screen is changed, and no adapter is set.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.isCanceled();

            }
        });
    }
}

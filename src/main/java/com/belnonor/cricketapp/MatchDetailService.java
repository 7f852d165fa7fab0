/*
 * Fetches the match list from the server, turns up to eight matches into MatchList_Model objects,
 * saves them as JSON in preferences and hands them to the caller's ResultReceiver. onHandleIntent
 * only queues the request, and parsing happens later in the Retrofit callback, which keeps the
 * original Intent so it can find the receiver. The list field is rebuilt on each successful
 * response and shared by the parsing loop, the preference writer and the result bundle. Callers
 * must put a ResultReceiver extra under "receiverTag"; the "nameTag" extra is only logged.
 */
package com.belnonor.cricketapp;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.belnonor.cricketapp.models.MatchList_Model;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchDetailService extends IntentService {


    /**
     * Rebuilt from scratch for each 200 response, so it never mixes matches from two fetches.
     */
    private ArrayList<MatchList_Model> matchListModelsarraylist;

    public MatchDetailService() {
        // The string passed to super names the IntentService worker thread.
        super("myservice");
    }


    /**
     * Runs on the service's worker thread but returns as soon as the request is queued, so the
     * result arrives later in the callback and not before this method ends.
     */
    @Override
    protected void onHandleIntent(final Intent intent) {

        RequestsCall requestsCall = new RequestsCall();

        final Call<JsonObject> call = requestsCall.matcheslist();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("hi", response.body() + "," + response.code());

                // Any other status code is dropped without storing anything or notifying the
                // receiver.
                if (response.code() == 200) {
                    try {
                        // The Gson JsonObject body is converted to text and parsed again with
                        // org.json, so both JSON libraries see the same payload.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        matchListModelsarraylist = new ArrayList<>();
                        // The value is not used, but getJSONObject throws when "meta" is missing,
                        // which aborts the whole parse through the catch below.
                        jsonObject.getJSONObject("meta");
                        JSONObject mmatchlistobject = jsonObject.getJSONObject("matchList");
                        JSONArray mmatchesarray = mmatchlistobject.getJSONArray("matches");
                        // Caps the list at eight matches: with 12 matches in the array only
                        // indexes 0 to 7 are read, while with 5 matches the else branch reads all
                        // 5. Apart from the loop bound, the two branches do the same work.
                        if (mmatchesarray.length() > 8) {
                            for (int j = 0; j < 8; j++) {
                                JSONObject mmatchobject = mmatchesarray.getJSONObject(j);
                                MatchList_Model matchListModel = new MatchList_Model();
                                // getString throws when a required key (id, name, status,
                                // matchSummaryText, currentMatchState or the series fields) is
                                // absent, so one bad match discards the whole list and nothing is
                                // stored or sent.
                                matchListModel.setId(mmatchobject.getString("id"));
                                matchListModel.setMatch_name(mmatchobject.getString("name"));
                                matchListModel.setMatch_status(mmatchobject.getString("status"));
                                matchListModel.setMatch_summary(mmatchobject.getString("matchSummaryText"));
                                matchListModel.setCurrentmatch_state(mmatchobject.getString("currentMatchState"));
                                JSONObject mseriesobject = mmatchobject.getJSONObject("series");
                                matchListModel.setSeries_name(mseriesobject.getString("name"));
                                matchListModel.setSeries_id(mseriesobject.getString("id"));
                                // A team not yet known (missing or null) reads as an empty object,
                                // so its name and short name are empty.
                                JSONObject mhometeamobject = mmatchobject.isNull("homeTeam") ? new JSONObject() : mmatchobject.optJSONObject("homeTeam");
                                // optString and optBoolean never throw: a missing team field reads
                                // as an empty string, and a missing isBatting reads as false.
                                matchListModel.setHometeam_name(mhometeamobject.optString("name"));
                                matchListModel.setHometeambatting(mhometeamobject.optBoolean("isBatting"));
                                matchListModel.setHometeam_shortname(mhometeamobject.optString("shortName"));
                                matchListModel.setHometeam_image(mhometeamobject.optString("logoUrl"));
                                JSONObject mawayteamobject = mmatchobject.isNull("awayTeam") ? new JSONObject() : mmatchobject.optJSONObject("awayTeam");
                                matchListModel.setAwayteam_name(mawayteamobject.optString("name"));
                                matchListModel.setAwayteambatting(mawayteamobject.optBoolean("isBatting"));
                                matchListModel.setAwayteam_shortname(mawayteamobject.optString("shortName"));
                                matchListModel.setAwayteam_image(mawayteamobject.optString("logoUrl"));


                                // Scores are filled only when "scores" holds an object; otherwise,
                                // and for a side without a score, the fields keep their model
                                // defaults.
                                if (!mmatchobject.isNull("scores")) {
                                    JSONObject mscoreobject = mmatchobject.optJSONObject("scores");
                                    // The explicit null fallback makes an absent side's score
                                    // null, not an empty string.
                                    matchListModel.setHometeam_score(mscoreobject.optString("homeScore", null));
                                    matchListModel.setAwayteam_score(mscoreobject.optString("awayScore", null));

                                }


                                matchListModelsarraylist.add(matchListModel);
                            }

                            // Always true on this branch, since exactly eight models were added.
                            if (matchListModelsarraylist.size() > 0) {

                                // store the list in shared preferences
                                storeValueInSharedPreferences(matchListModelsarraylist);

                                // Expects a ResultReceiver under "receiverTag"; result code 0 with
                                // the list under "ServiceTag" is the only message sent.
                                if (intent != null) {
                                    ResultReceiver receiver = intent.getParcelableExtra("receiverTag");
                                    String name = intent.getStringExtra("nameTag");
                                    Log.d("alex", "received name=" + name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ServiceTag", matchListModelsarraylist);
                                    receiver.send(0, bundle);
                                }
                            }

                        } else {
                            for (int j = 0; j < mmatchesarray.length(); j++) {
                                JSONObject mmatchobject = mmatchesarray.getJSONObject(j);
                                MatchList_Model matchListModel = new MatchList_Model();
                                matchListModel.setId(mmatchobject.getString("id"));
                                matchListModel.setMatch_name(mmatchobject.getString("name"));
                                matchListModel.setMatch_status(mmatchobject.getString("status"));
                                matchListModel.setMatch_summary(mmatchobject.getString("matchSummaryText"));
                                matchListModel.setCurrentmatch_state(mmatchobject.getString("currentMatchState"));
                                JSONObject mseriesobject = mmatchobject.getJSONObject("series");
                                matchListModel.setSeries_name(mseriesobject.getString("name"));
                                matchListModel.setSeries_id(mseriesobject.getString("id"));
                                JSONObject mhometeamobject = mmatchobject.isNull("homeTeam") ? new JSONObject() : mmatchobject.optJSONObject("homeTeam");
                                matchListModel.setHometeam_name(mhometeamobject.optString("name"));
                                matchListModel.setHometeambatting(mhometeamobject.optBoolean("isBatting"));
                                matchListModel.setHometeam_shortname(mhometeamobject.optString("shortName"));
                                matchListModel.setHometeam_image(mhometeamobject.optString("logoUrl"));
                                JSONObject mawayteamobject = mmatchobject.isNull("awayTeam") ? new JSONObject() : mmatchobject.optJSONObject("awayTeam");
                                matchListModel.setAwayteam_name(mawayteamobject.optString("name"));
                                matchListModel.setAwayteambatting(mawayteamobject.optBoolean("isBatting"));
                                matchListModel.setAwayteam_shortname(mawayteamobject.optString("shortName"));
                                matchListModel.setAwayteam_image(mawayteamobject.optString("logoUrl"));


                                if (!mmatchobject.isNull("scores")) {
                                    JSONObject mscoreobject = mmatchobject.optJSONObject("scores");
                                    matchListModel.setHometeam_score(mscoreobject.optString("homeScore", null));
                                    matchListModel.setAwayteam_score(mscoreobject.optString("awayScore", null));

                                }


                                matchListModelsarraylist.add(matchListModel);
                            }

                            // Guards the case of an empty matches array, where nothing is stored
                            // and the receiver is not called.
                            if (matchListModelsarraylist.size() > 0) {

                                // store the list in shared preferences
                                storeValueInSharedPreferences(matchListModelsarraylist);

                                if (intent != null) {
                                    ResultReceiver receiver = intent.getParcelableExtra("receiverTag");
                                    String name = intent.getStringExtra("nameTag");
                                    Log.d("alex", "received name=" + name);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ServiceTag", matchListModelsarraylist);
                                    receiver.send(0, bundle);
                                }
                            }


                        }


                    } catch (JSONException e) {
                        // A parse error is only printed; the stored list keeps its previous value
                        // and the receiver gets nothing.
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
     * Serializes a List copy of the models with Gson and writes the JSON text through Prefs under
     * the key "MatchModelList".
     */
    private void storeValueInSharedPreferences(ArrayList<MatchList_Model> list) {
        Gson gson = new Gson();
        List<MatchList_Model> models = new ArrayList<>();
        models.addAll(list);
        Prefs.putString("MatchModelList", gson.toJson(models));

    }


}

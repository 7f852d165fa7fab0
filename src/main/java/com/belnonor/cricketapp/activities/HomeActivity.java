/*
 * Builds the home screen from three loads started in onCreate. MatchDetailService sends the match
 * list back through a ResultReceiver. Two Retrofit requests fetch the feed and the video
 * categories. Each load fills its own view whenever it answers, in any order. A failed or non-200
 * feed or category answer leaves that view with no adapter. Feed posts are mixed with ad
 * placeholder rows and passed, with the shared NativeAdsManager, to NativeAdRecyclerAdapter.
 * MatchesAdapter binds one card per match and, on a tap, hands that match's fields to
 * Match_Information_Activity as intent extras.
 */
package com.belnonor.cricketapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.MatchDetailService;
import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.adapter.NativeAdRecyclerAdapter;
import com.belnonor.cricketapp.adapter.Video_ViewPagerAdapter;
import com.belnonor.cricketapp.models.CategoriesModel;
import com.belnonor.cricketapp.models.GetFeedModal;
import com.belnonor.cricketapp.models.MatchList_Model;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start screen: the matches that MatchDetailService sends back, the video categories, the
 * feed, and the way to post.
 */
public class HomeActivity extends BaseActivity {

    private RecyclerView matchesRV, feedRV;
    private ViewPager videosVP;
    /**
     * Created and told to load in onCreate before feed() runs, so the feed adapter always gets a
     * manager that has already started loading.
     */
    private NativeAdsManager mNativeAdsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Posts and likes are sent under this device's id, made once and kept in Prefs.
        if (Prefs.getString("device_id", "").isEmpty()) {
            Prefs.putString("device_id", UUID.randomUUID().toString());
        }

        matchesRV = (RecyclerView) findViewById(R.id.matchesRV);
        // Match cards scroll sideways in one row, while the feed below is a normal vertical list.
        matchesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        feedRV = (RecyclerView) findViewById(R.id.feedRV);
        feedRV.setLayoutManager(new LinearLayoutManager(this));
        videosVP = (ViewPager) findViewById(R.id.videosVP);
        findViewById(R.id.addpostTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, AddContent_Activity.class));
            }
        });

        // Asks for up to 5 native ads under the placement "home_feed"; the feed adapter shows them
        // in its ad rows.
        mNativeAdsManager = new NativeAdsManager(this, "home_feed", 5);
        mNativeAdsManager.loadAds();

        Intent service = new Intent(this, MatchDetailService.class);
        // The Handler is made on the main thread in onCreate, so onReceiveResult runs there and
        // may set the adapter directly. The result code is ignored. The bundle must hold the match
        // list under "ServiceTag". Each result replaces the whole adapter.
        service.putExtra("receiverTag", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                matchesRV.setAdapter(new MatchesAdapter((List<MatchList_Model>) resultData.getSerializable("ServiceTag")));
            }
        });
        // The service and the two requests below run at the same time; nothing waits for another.
        startService(service);
        feed();
        categories();
    }

    private void feed() {
        new RequestsCall().feed().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only a 200 answer is parsed; any other code, like onFailure, leaves the feed
                // empty.
                if (response.code() == 200) {
                    // An ad row takes every third position, as NativeAdRecyclerAdapter keeps one
                    // ad per block of three.
                    List<GetFeedModal> feeds = new ArrayList<>();
                    for (GetFeedModal post : new Gson().fromJson(response.body().get("response_obj"), GetFeedModal[].class)) {
                        // An ad row goes in only just before a post, so the list never ends in an
                        // ad. Trace: posts P1..P4 give P1 P2 ad P3 P4, with sizes 0 and 1 adding
                        // posts and size 2 adding the ad. Two posts or fewer get no ad.
                        if (feeds.size() % 3 == 2) {
                            GetFeedModal ad = new GetFeedModal();
                            ad.setSetType("0");
                            feeds.add(ad);
                        }
                        post.setSetType("1");
                        feeds.add(post);
                    }
                    feedRV.setAdapter(new NativeAdRecyclerAdapter(HomeActivity.this, feeds, mNativeAdsManager));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void categories() {
        new RequestsCall().categories().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    CategoriesModel[] categories = new Gson().fromJson(response.body().get("response_obj"), CategoriesModel[].class);
                    // The array is copied into a resizable ArrayList before it is handed to the
                    // pager adapter.
                    videosVP.setAdapter(new Video_ViewPagerAdapter(HomeActivity.this, new ArrayList<>(Arrays.asList(categories))));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * One card per match; a tap opens the match's tabs.
     */
    private class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.ViewHolder> {

        /**
         * Held by reference; the adapter never copies or changes the list it is given.
         */
        private List<MatchList_Model> matches;

        MatchesAdapter(List<MatchList_Model> matches) {
            this.matches = matches;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_match, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final MatchList_Model match = matches.get(position);
            holder.seriesTV.setText(match.getSeries_name());
            // The score follows the name after three spaces only when it is non-null. For example,
            // "Team A" with "120/3" shows "Team A   120/3", and with no score it shows just "Team
            // A".
            holder.homeTV.setText(match.getHometeam_name() + (match.getHometeam_score() == null ? "" : "   " + match.getHometeam_score()));
            holder.awayTV.setText(match.getAwayteam_name() + (match.getAwayteam_score() == null ? "" : "   " + match.getAwayteam_score()));
            // The summary is read with length(), so it is expected to be non-null. An empty
            // summary shows the match status instead.
            holder.summaryTV.setText(match.getMatch_summary().length() > 0 ? match.getMatch_summary() : match.getMatch_status());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These extra keys must match what Match_Information_Activity and its
                    // fragments read. Renaming one here without renaming it there gives null or
                    // false on that screen.
                    Intent intent = new Intent(HomeActivity.this, Match_Information_Activity.class);
                    intent.putExtra("matchid", match.getId());
                    intent.putExtra("seriesid", match.getSeries_id());
                    intent.putExtra("hometeamname", match.getHometeam_name());
                    intent.putExtra("awayteamname", match.getAwayteam_name());
                    intent.putExtra("match_status", match.getMatch_status());
                    intent.putExtra("live_match", match.getCurrentmatch_state());
                    intent.putExtra("ishomebatting", match.isHometeambatting());
                    intent.putExtra("isawaybatting", match.isAwayteambatting());
                    intent.putExtra("homescore", match.getHometeam_score());
                    intent.putExtra("awayscore", match.getAwayteam_score());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView seriesTV, homeTV, awayTV, summaryTV;

            ViewHolder(View itemView) {
                super(itemView);
                seriesTV = (TextView) itemView.findViewById(R.id.matchrow_seriesTV);
                homeTV = (TextView) itemView.findViewById(R.id.matchrow_homeTV);
                awayTV = (TextView) itemView.findViewById(R.id.matchrow_awayTV);
                summaryTV = (TextView) itemView.findViewById(R.id.matchrow_summaryTV);
            }
        }
    }
}

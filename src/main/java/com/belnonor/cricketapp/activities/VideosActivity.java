/*
 * Lists one category's videos. It requests them with the category "id" and the device id stored in
 * Prefs, which is "" if none is set yet. A 200 answer is parsed from "response_obj", and ad
 * placeholder rows are mixed in. The list is handed, with the shared NativeAdsManager, to
 * RecyclerListVideoAdapter. Other codes and failures leave the list without an adapter.
 */
package com.belnonor.cricketapp.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.adapter.RecyclerListVideoAdapter;
import com.belnonor.cricketapp.models.VideoFeedModal;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of the category "id", titled "title".
 */
public class VideosActivity extends BaseActivity {

    private RecyclerView videosRV;
    private NativeAdsManager mNativeAdsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ((TextView) findViewById(R.id.videos_titleTV)).setText(getIntent().getStringExtra("title"));
        videosRV = (RecyclerView) findViewById(R.id.videosRV);
        videosRV.setLayoutManager(new LinearLayoutManager(this));
        // Asks for up to 5 native ads under the placement "video_list", loading before the request
        // so the adapter gets a manager already started.
        mNativeAdsManager = new NativeAdsManager(this, "video_list", 5);
        mNativeAdsManager.loadAds();

        // The device id goes with the request so each answer belongs to this device, the same id
        // HomeActivity creates.
        new RequestsCall().videos(getIntent().getStringExtra("id"), Prefs.getString("device_id", "")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    // An ad row takes every third position, as RecyclerListVideoAdapter keeps one
                    // ad per block of three.
                    List<VideoFeedModal> videos = new ArrayList<>();
                    for (VideoFeedModal video : new Gson().fromJson(response.body().get("response_obj"), VideoFeedModal[].class)) {
                        // Same interleaving as the home feed. Videos V1..V5 give V1 V2 ad V3 V4 ad
                        // V5. An ad is added only just before a video, so the list never ends in
                        // an ad.
                        if (videos.size() % 3 == 2) {
                            VideoFeedModal ad = new VideoFeedModal();
                            ad.setSetType("0");
                            videos.add(ad);
                        }
                        video.setSetType("1");
                        videos.add(video);
                    }
                    videosRV.setAdapter(new RecyclerListVideoAdapter(VideosActivity.this, videos, mNativeAdsManager));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}

package com.belnonor.cricketapp.retrofitapi;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API server's calls. The server's address is the one setting "cricketapp.api" (a
 * system property), by default the server on this machine.
 */
public class RequestsCall {

    /**
     * Each RequestsCall builds its own Retrofit, and the property is read at that moment. Retrofit
     * rejects a base address that does not end in "/".
     */
    private final ApiInterface api = new Retrofit.Builder()
            .baseUrl(System.getProperty("cricketapp.api", "http://localhost:8089/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface.class);

    /**
     * Returns an unstarted call; the caller queues or runs it.
     */
    public Call<JsonObject> matcheslist() {
        return api.matcheslist();
    }

    public Call<JsonObject> comments(Map<String, String> params) {
        return api.comments(params);
    }

    public Call<JsonObject> scorecards(Map<String, String> params) {
        return api.scorecards(params);
    }

    public Call<JsonObject> playersbymatch(Map<String, String> params) {
        return api.playersbymatch(params);
    }

    public Call<JsonObject> matchdetail(Map<String, String> params) {
        return api.matchdetail(params);
    }

    /** A link post: caption, address, page title and the preview image as "thumbnail". */
    public Call<JsonObject> addfeed(RequestBody deviceId, RequestBody postType, RequestBody text, RequestBody url,
                                    MultipartBody.Part thumbnail, RequestBody urlTitle) {
        return api.addfeed(deviceId, postType, text, url, thumbnail, urlTitle);
    }

    /** An image post: caption and the image as "data". */
    public Call<JsonObject> addfeed(RequestBody deviceId, RequestBody postType, RequestBody text, MultipartBody.Part data) {
        return api.addfeed(deviceId, postType, text, data);
    }

    /** A text post. */
    public Call<JsonObject> addfeed(RequestBody deviceId, RequestBody postType, RequestBody text) {
        return api.addfeed(deviceId, postType, text);
    }

    public Call<JsonObject> feed() {
        return api.feed();
    }

    public Call<JsonObject> categories() {
        return api.categories();
    }

    public Call<JsonObject> videos(String categoryId, String deviceId) {
        return api.videos(categoryId, deviceId);
    }

    /** Toggles this device's like of the video. */
    public Call<JsonObject> likevideo(String deviceId, String videoId) {
        return api.likevideo(deviceId, videoId);
    }
}

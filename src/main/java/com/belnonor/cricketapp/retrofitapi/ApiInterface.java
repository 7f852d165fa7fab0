/*
 * Declares the server's endpoints for Retrofit. Each method returns a raw JsonObject that callers
 * read under "response_obj". Every GET with a @QueryMap sends the map's entries as query
 * parameters, so callers choose the keys.
 */
package com.belnonor.cricketapp.retrofitapi;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The API server's calls; match calls take "matchid" and "seriesid".
 */
public interface ApiInterface {

    @GET("matches")
    Call<JsonObject> matcheslist();

    @GET("comments")
    Call<JsonObject> comments(@QueryMap Map<String, String> params);

    @GET("scorecards")
    Call<JsonObject> scorecards(@QueryMap Map<String, String> params);

    @GET("playersbymatch")
    Call<JsonObject> playersbymatch(@QueryMap Map<String, String> params);

    @GET("matchdetail")
    Call<JsonObject> matchdetail(@QueryMap Map<String, String> params);

    /**
     * The three addfeed overloads post to one endpoint and differ only in parts. This one carries
     * a link post with URL, title and a thumbnail file part.
     */
    @Multipart
    @POST("addfeed")
    Call<JsonObject> addfeed(@Part("device_id") RequestBody deviceId, @Part("post_type") RequestBody postType,
                             @Part("text") RequestBody text, @Part("url") RequestBody url,
                             @Part MultipartBody.Part thumbnail, @Part("url_title") RequestBody urlTitle);

    /**
     * The image post: the file travels as a single multipart part next to the text parts.
     */
    @Multipart
    @POST("addfeed")
    Call<JsonObject> addfeed(@Part("device_id") RequestBody deviceId, @Part("post_type") RequestBody postType,
                             @Part("text") RequestBody text, @Part MultipartBody.Part data);

    /**
     * The text-only post, with no file part.
     */
    @Multipart
    @POST("addfeed")
    Call<JsonObject> addfeed(@Part("device_id") RequestBody deviceId, @Part("post_type") RequestBody postType,
                             @Part("text") RequestBody text);

    @GET("feed")
    Call<JsonObject> feed();

    @GET("categories")
    Call<JsonObject> categories();

    /**
     * Both values go in the query string, as category_id and device_id.
     */
    @GET("videos")
    Call<JsonObject> videos(@Query("category_id") String categoryId, @Query("device_id") String deviceId);

    /**
     * Sent as form-encoded fields, not JSON or multipart.
     */
    @FormUrlEncoded
    @POST("likevideo")
    Call<JsonObject> likevideo(@Field("device_id") String deviceId, @Field("video_id") String videoId);
}

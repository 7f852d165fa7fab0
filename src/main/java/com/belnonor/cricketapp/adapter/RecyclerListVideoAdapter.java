/*
 * Feeds a video list that mixes native ad rows with video rows, choosing each row's type from the
 * feed item's set type. Ad rows draw ads from the NativeAdsManager and cache them in mAdItems, so
 * an ad slot keeps the same ad when it is bound again. Video rows show a title and thumbnail, open
 * VideoPlayActivity when the thumbnail is tapped, share a text message and toggle a like through
 * an asynchronous network call. Like results are written back into the feed item so a later rebind
 * shows them. updatedata swaps the feed list and the ad manager without notifying the
 * RecyclerView, so the caller must call a notify method afterwards.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.VideoPlayActivity;
import com.belnonor.cricketapp.models.VideoFeedModal;
import com.belnonor.cricketapp.retrofitapi.RequestsCall;
import com.belnonor.cricketapp.utils.Prefs;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerListVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoFeedModal> videofeedarraylist;
    private Context context;

    private NativeAdsManager mNativeAdsManager;
    /**
     * The cache is indexed by position / adDisplayFrequency and only ever grows; updatedata does
     * not clear it.
     */
    private List<NativeAd> mAdItems;
    /**
     * Divisor that maps a list position to an ad cache slot: positions 0 to 2 share slot 0,
     * positions 3 to 5 share slot 1, and so on. Where ads appear is decided by each item's set
     * type, not by this value.
     */
    private int adDisplayFrequency = 3;

    public RecyclerListVideoAdapter(Context context, List<VideoFeedModal> videofeedarraylist, NativeAdsManager mNativeAdsManager) {
        this.videofeedarraylist = videofeedarraylist;
        this.mNativeAdsManager = mNativeAdsManager;
        this.context = context;
        mAdItems = new ArrayList<>();
    }

    /**
     * Only the references are replaced; ads already fetched stay tied to their slots.
     */
    public void updatedata(List<VideoFeedModal> videofeedarraylist, NativeAdsManager mNativeAdsManager) {
        this.videofeedarraylist = videofeedarraylist;
        this.mNativeAdsManager = mNativeAdsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is an ad row and 1 is a video row, matching getItemViewType.
        switch (viewType) {
            case 0:
                View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout,parent,false);
                return new AdHolder(view);
            case 1:
                View view1  = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_adapter,parent,false);
                return new ViewHolder(view1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                NativeAd nativeAd;
                // Reuses the cached ad for this slot; ads are pulled for every slot up to this one,
                // so each slot keeps its own index whatever order the slots are bound in.
                while (mAdItems.size() <= position / adDisplayFrequency) {
                    // For example, a first bind at position 7 with an empty cache gives 7 / 3 = 2,
                    // so three ads fill slots 0, 1 and 2 and slot 2 is used. Two ad positions in
                    // the same slot, such as 3 and 4, share one ad.
                    mAdItems.add(mNativeAdsManager.nextNativeAd());
                }
                nativeAd = mAdItems.get(position / adDisplayFrequency);
                // When the stored ad is null the views are left alone, so they keep whatever they
                // last showed.
                if (nativeAd != null) {
                    AdHolder adHolder = (AdHolder) holder;
                    // Setting the Text
                    adHolder.tvAdTitle.setText(nativeAd.getAdTitle());
                    adHolder.tvAdBody.setText(nativeAd.getAdBody());
                    adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());

                    // Downloading and setting the ad image.
                    adHolder.mvAdMedia.setNativeAd(nativeAd);
                    adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // The icon is fetched through the ad library's static helper straight into the
                    // ImageView.
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adHolder.ivAdIcon);

                    // Wire up the View with the native ad, the whole item view will be clickable
                    nativeAd.registerViewForInteraction(adHolder.itemView);
                }
                break;
            case 1:
                // Positions index the feed list directly, so ad entries take up feed positions as
                // well.
                final VideoFeedModal feedModal = videofeedarraylist.get(position);
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.list_titleTV.setText(feedModal.getTitle());
                Picasso.with(viewHolder.videoIV.getContext()).load(feedModal.getThumb()).resize(400,200).into(viewHolder.videoIV);

                // The listener is set again on each bind and captures this bind's item, so a
                // recycled holder opens the right video.
                viewHolder.videoIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context,VideoPlayActivity.class).putExtra("video",feedModal.getVideo()).putExtra("title",feedModal.getTitle()));
                    }
                });

                viewHolder.videolikeIV.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        // The stored device id is sent as the auth key, or "" when none is stored.
                        getlikes(Prefs.getString("device_id",""),feedModal,viewHolder.videolikeIV,viewHolder.likecountTV);
                    }
                });

                // Like state and count come from the feed item, which a tap's result updates too.
                if (feedModal.is_liked()) {
                    viewHolder.videolikeIV.setImageResource(R.mipmap.ic_like_filled);
                } else {
                    viewHolder.videolikeIV.setImageResource(R.mipmap.ic_like);
                }
                viewHolder.likecountTV.setText(feedModal.getTotal_likes());
                viewHolder.videoshareIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Cricket App");
                        // The message combines the video title with a fixed download line and is
                        // started from the adapter's context.
                        share.putExtra(Intent.EXTRA_TEXT, "Check this video : " + feedModal.getTitle() + "\n\nDownload and view on:\nhttps://download.example/app");
                        context.startActivity(share);
                    }
                });
                break;
        }
    }

    /**
     * Toggles the like on the server and shows the returned state and count, keeping them in the
     * feed item. Only an HTTP 200 updates them; other codes, parse errors and network failures
     * leave them unchanged.
     */
    private void getlikes(String authKey, final VideoFeedModal feedModal, final ImageView videolikeIV, final TextView likecountTV) {
        // The request is enqueued, so the callback runs later, and the views passed in are updated
        // only then.
        new RequestsCall().likevideo(authKey, feedModal.getVideo_id()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    try {
                        // Expects a body shaped like {"response_obj": {"is_liked": true,
                        // "likecount": "12"}}. A missing key throws at that point, so earlier
                        // setters may already have run, for example is_liked stored while
                        // likecount is not.
                        JSONObject likeObject = new JSONObject(response.body().toString()).getJSONObject("response_obj");
                        feedModal.setIs_liked(likeObject.getBoolean("is_liked"));
                        feedModal.setTotal_likes(likeObject.getString("likecount"));
                        // Both branches write the same count text, and only the icon differs.
                        if (likeObject.getBoolean("is_liked")) {
                            videolikeIV.setImageResource(R.mipmap.ic_like_filled);
                            likecountTV.setText(likeObject.getString("likecount"));
                        } else {
                            videolikeIV.setImageResource(R.mipmap.ic_like);
                            likecountTV.setText(likeObject.getString("likecount"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // getSetType must be non-null because equals is called on it; "0" marks an ad row and "1"
        // a video row.
        if (videofeedarraylist.get(position).getSetType().equals("0")) {
            return 0;
        } else if (videofeedarraylist.get(position).getSetType().equals("1")) {
            return 1;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return videofeedarraylist.size();
    }
    /**
     * Views are looked up once per inflated ad row; the casts expect those ids in native_ad_layout
     * to have these widget types.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        ImageView ivAdIcon;
        MediaView mvAdMedia;
        Button btnAdCallToAction;

        AdHolder(View view) {
            super(view);
            mvAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
            tvAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
            tvAdBody = (TextView) view.findViewById(R.id.native_ad_body);
            tvAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            btnAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = (ImageView) view.findViewById(R.id.native_ad_icon);

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are looked up once when the row is inflated and reused on every bind of this
         * holder.
         */
        private ImageView videoIV,videolikeIV,videoshareIV;
        private TextView list_titleTV,likecountTV;

        public ViewHolder(View itemView) {
            super(itemView);
            videoIV = itemView.findViewById(R.id.videoIV);
            list_titleTV = itemView.findViewById(R.id.list_titleTV);
            videolikeIV = itemView.findViewById(R.id.videolikeIV);
            likecountTV = itemView.findViewById(R.id.likecountTV);
            videoshareIV = itemView.findViewById(R.id.videoshareIV);
        }
    }
}

/*
 * Shows a feed in which each item is either a native ad or a content post, chosen per item by the
 * model's set type. getItemViewType maps that set type to a view type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the holder. Ad rows get an ad pulled from the
 * ads manager and cached in mAdItems. Content rows are laid out according to their feed type, and
 * tapping one opens a browser, an image viewer or a video player. updatedata can swap in a new
 * list and manager, and the cached ads survive that swap.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.OpenImage_VideoActivity;
import com.belnonor.cricketapp.activities.VideoPlayActivity;
import com.belnonor.cricketapp.models.GetFeedModal;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These match the model set types "0" and "1", as mapped in getItemViewType.
     */
    private static final int AD_TYPE = 0;
    private static final int CONTENT_TYPE = 1;


    /**
     * One item per position, ad slots included; replaced as a whole by updatedata.
     */
    private List<GetFeedModal> getfeedsarraylist;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Ads already taken from the manager, indexed by position divided by three; filled lazily
     * while binding and not cleared by updatedata.
     */
    private List<NativeAd> mAdItems;
    private Context context;


    /**
     * Content View Holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * All content rows share this one layout, so each feed-type branch sets the visibility of
         * these views itself, because a holder may be reused for a different feed type.
         */
        private TextView titleTV, feedtextTV;
        private ImageView dataIV;
        private TextView urlTV;
        private VideoView videoview;
        LinearLayout linear_adapterll;

        public ViewHolder(View itemView) {
            super(itemView);

            titleTV = (TextView) itemView.findViewById(R.id.titleTV);
            feedtextTV = (TextView) itemView.findViewById(R.id.feedtextTV);
            dataIV = (ImageView) itemView.findViewById(R.id.dataIV);
            urlTV = (TextView) itemView.findViewById(R.id.urlTV);
            linear_adapterll = (LinearLayout) itemView.findViewById(R.id.linear_adapterll);

        }

    }

    /**
     * AdHolder for Ad Object
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        TextView tvAdTitle, tvAdBody, tvAdSocialContext;
        Button btnAdCallToAction;
        ImageView ivAdIcon;
        MediaView mvAdMedia;

        AdHolder(View itemView) {
            super(itemView);
            mvAdMedia = (MediaView) itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
            tvAdBody = (TextView) itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            btnAdCallToAction = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = (ImageView) itemView.findViewById(R.id.native_ad_icon);

        }
    }
    // Constructor
    public NativeAdRecyclerAdapter(Context context, List<GetFeedModal> getfeedsarraylist,
                                   NativeAdsManager nativeAdsManager) {
        mNativeAdsManager = nativeAdsManager;
        this.getfeedsarraylist = getfeedsarraylist;
        this.context = context;
        mAdItems = new ArrayList<NativeAd>();
    }

    /**
     * Swaps the list and the ads manager but keeps the cached ads and sends no change
     * notification, so the RecyclerView shows the new items only after the caller notifies it.
     */
    public void updatedata(List<GetFeedModal> getfeedsarraylist, NativeAdsManager nativeAdsManager) {
        this.getfeedsarraylist = getfeedsarraylist;
        mNativeAdsManager = nativeAdsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the view and return the appropriate ViewHolder for each type
        switch (viewType) {
            case AD_TYPE:
                View nativeAdLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_layout, parent, false);
                return new AdHolder(nativeAdLayoutView);

            case CONTENT_TYPE:
                View contentLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_homefeed, parent, false);
                return new ViewHolder(contentLayoutView);

            // The -1 type that getItemViewType gives for unknown set types ends up here and
            // returns no holder.
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the exact strings "0" and "1", so any other set type, such as one with extra
        // spaces, maps to -1; a null set type throws.
        if (getfeedsarraylist.get(position).getSetType().equals("0"))
            return AD_TYPE;
        else if (getfeedsarraylist.get(position).getSetType().equals("1"))
            return CONTENT_TYPE;
        else
            return -1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NativeAd ad;
        // Uses the holder's own type, which the RecyclerView took from getItemViewType for this
        // item.
        switch (holder.getItemViewType()) {
            case AD_TYPE:
                // one ad is kept per block of three positions, cached at that block's index in
                // whatever order the slots are bound
                while (mAdItems.size() <= position / 3) {
                    // If position 7 is bound first, index 2 is needed, so three ads are fetched
                    // for indices 0 to 2; positions 6, 7 and 8 then all show the ad at index 2.
                    mAdItems.add(mNativeAdsManager.nextNativeAd());
                }
                ad = mAdItems.get(position / 3);
                // A null cache entry leaves the holder's views as they were.
                if (ad != null) {
                    AdHolder adHolder = (AdHolder) holder;
                    // Set the AdHolder data to the native ad
                    adHolder.tvAdTitle.setText(ad.getAdTitle());
                    adHolder.tvAdBody.setText(ad.getAdBody());
                    adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                    adHolder.mvAdMedia.setNativeAd(ad);
                    adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                    NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adHolder.ivAdIcon);
                    // Registers the whole row, so taps anywhere on it are handled by the ad SDK
                    // rather than by this adapter.
                    ad.registerViewForInteraction(adHolder.itemView);
                }
                break;
            case CONTENT_TYPE:
                final GetFeedModal getfeed_modal = getfeedsarraylist.get(position);
                // Rows whose model is null or whose is_data is false are left untouched, as are
                // feed types other than the four handled below.
                if (getfeed_modal != null && getfeed_modal.is_data()) {
                    // Feed types are matched ignoring case, so "url" and "Url" also take this
                    // branch.
                    if (getfeed_modal.getFeed_type().equalsIgnoreCase("URL")) {

                        ViewHolder viewHolder = (ViewHolder) holder;
                        viewHolder.feedtextTV.setText(getfeed_modal.getFeed_text());
                        viewHolder.feedtextTV.setVisibility(View.VISIBLE);
                        // An empty thumbnail hides the image view; a non-empty one makes it
                        // visible and loads it through Picasso.
                        if (getfeed_modal.getThumbnail().length() > 0) {
                            viewHolder.dataIV.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(getfeed_modal.getThumbnail()).into(viewHolder.dataIV);
                        } else {
                            viewHolder.dataIV.setVisibility(View.GONE);
                        }
                        if (getfeed_modal.getUrl_title().length() > 0) {
                            viewHolder.titleTV.setVisibility(View.VISIBLE);
                            viewHolder.titleTV.setText(getfeed_modal.getUrl_title());
                        } else {
                            viewHolder.titleTV.setVisibility(View.GONE);
                        }
                        viewHolder.urlTV.setVisibility(View.VISIBLE);
                        // OR-ing in the flag adds the underline while keeping the view's other
                        // paint flags.
                        viewHolder.urlTV.setPaintFlags(viewHolder.urlTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        viewHolder.urlTV.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_dark));
                        viewHolder.urlTV.setText(getfeed_modal.getUrl());

                        viewHolder.linear_adapterll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getfeed_modal.getUrl().contains("https://") || getfeed_modal.getUrl().contains("http://")) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getfeed_modal.getUrl()));
                                    context.startActivity(browserIntent);
                                } else {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getfeed_modal.getUrl()));
                                    context.startActivity(browserIntent);
                                }
                            }
                        });

                    } else if (getfeed_modal.getFeed_type().equalsIgnoreCase("IMAGE")) {

                        ViewHolder viewHolder = (ViewHolder) holder;
                        viewHolder.feedtextTV.setText(getfeed_modal.getFeed_text());
                        viewHolder.feedtextTV.setVisibility(View.VISIBLE);
                        // Padding values are raw pixels; here 5 is added below the text, while
                        // OTHER rows use 40 on every side.
                        viewHolder.feedtextTV.setPadding(0, 0, 0, 5);
                        viewHolder.dataIV.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(getfeed_modal.getData()).into(viewHolder.dataIV);
                        viewHolder.urlTV.setVisibility(View.GONE);
                        viewHolder.titleTV.setVisibility(View.GONE);

                        viewHolder.linear_adapterll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Opens the viewer with the image source under "data" and the feed
                                // type under "type".
                                Intent intent = new Intent(context, OpenImage_VideoActivity.class);
                                intent.putExtra("data", getfeed_modal.getData());
                                intent.putExtra("type", getfeed_modal.getFeed_type());
                                context.startActivity(intent);
                            }
                        });

                    } else if (getfeed_modal.getFeed_type().equalsIgnoreCase("VIDEO")) {

                        ViewHolder viewHolder = (ViewHolder) holder;
                        viewHolder.dataIV.setVisibility(View.VISIBLE);
                        // VIDEO hides the feed text; the other branches make it VISIBLE again.
                        viewHolder.feedtextTV.setVisibility(View.GONE);
                        viewHolder.titleTV.setText(getfeed_modal.getUrl_title());
                        viewHolder.titleTV.setVisibility(View.VISIBLE);

                        Picasso.with(context).load(getfeed_modal.getThumbnail()).into(viewHolder.dataIV);

                        viewHolder.linear_adapterll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The video source goes under "video" and the fixed title "Video"
                                // under "title"; the row's own title is not passed on.
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("video", getfeed_modal.getData());
                                intent.putExtra("title", "Video");
                                context.startActivity(intent);
                            }
                        });

                    } else if (getfeed_modal.getFeed_type().equalsIgnoreCase("OTHER")) {
                        ViewHolder viewHolder = (ViewHolder) holder;
                        viewHolder.feedtextTV.setText(getfeed_modal.getFeed_text());
                        viewHolder.feedtextTV.setVisibility(View.VISIBLE);
                        // OTHER rows are text only, with 40 px padding on every side, and this
                        // branch sets no click listener.
                        viewHolder.feedtextTV.setPadding(40, 40, 40, 40);
                        viewHolder.urlTV.setVisibility(View.GONE);
                        viewHolder.titleTV.setVisibility(View.GONE);
                        viewHolder.dataIV.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every feed item is counted, ads included, so ad slots come from the data list rather
        // than being inserted by the adapter.
        return getfeedsarraylist.size();
    }


}

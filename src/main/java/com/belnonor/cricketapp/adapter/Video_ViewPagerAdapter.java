/*
 * Pages through video categories, one page per CategoriesModel, showing its name and thumbnail.
 * Tapping a page opens VideosActivity with the category's title and id. Each page is inflated
 * fresh in instantiateItem, added to the container and returned as the page key, then removed
 * again in destroyItem. The page's root view must be a RelativeLayout, because isViewFromObject
 * and destroyItem both cast the key to that type.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.VideosActivity;
import com.belnonor.cricketapp.models.CategoriesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Video_ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<CategoriesModel> categoriesarraylist;
    public Video_ViewPagerAdapter(Context context, ArrayList<CategoriesModel> categoriesarraylist) {
        this.context = context;
        this.categoriesarraylist = categoriesarraylist;
    }
    @Override
    public int getCount() {
        return categoriesarraylist.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == (RelativeLayout) object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because addView below attaches the page, and adding a view that
        // already has a parent would throw.
        final View view  = LayoutInflater.from(context).inflate(R.layout.videoadapter,container,false);
        final CategoriesModel categoriesModel = categoriesarraylist.get(position);

        RelativeLayout relative_layout = view.findViewById(R.id.relativeadapter);
        TextView video_categoryTV = view.findViewById(R.id.video_categoryTV);
        ImageView videothumbIV = view.findViewById(R.id.videothumbIV);

        // The label is made visible explicitly rather than relying on the layout's default.
        video_categoryTV.setVisibility(View.VISIBLE);
        video_categoryTV.setText(categoriesModel.getName());
        // Picasso loads the thumbnail asynchronously into the ImageView.
        Picasso.with(context).load(categoriesModel.getThumb_image()).into(videothumbIV);

        relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent video_subactivity = new Intent(context,VideosActivity.class);
                video_subactivity.putExtra("title",categoriesModel.getName());
                // The category id travels alongside the title as the "id" extra.
                video_subactivity.putExtra("id",categoriesModel.getId());
                context.startActivity(video_subactivity);
            }
        });
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the pager drop pages that fall outside its kept range.
        container.removeView((RelativeLayout)object);
    }
}

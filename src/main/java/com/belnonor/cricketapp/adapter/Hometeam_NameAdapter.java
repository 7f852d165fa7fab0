/*
 * Lists a team's players, each row showing a name, a role and a circular photo. The role "Batter"
 * is shown as "Batsman" and other roles are shown as given. Photos are loaded by Picasso, scaled
 * to 100 by 100, with a thumbnail shown while loading and when there is no image.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.PlayerName_model;
import com.belnonor.cricketapp.utils.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Hometeam_NameAdapter extends RecyclerView.Adapter<Hometeam_NameAdapter.ViewHolder> {

    /**
     * Kept as given; its size sets the row count and each element fills one row.
     */
    private List<PlayerName_model> homeplayernamelist;

    /**
     * The context argument is not stored; only the player list is kept.
     */
    public Hometeam_NameAdapter(Context context, List<PlayerName_model> hometeamplayernamemodel) {
        super();
        this.homeplayernamelist = hometeamplayernamemodel;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamname_recycleradapter_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PlayerName_model playername_model = homeplayernamelist.get(position);

        holder.player_nameTV.setText(playername_model.getPlayer_name());
        // Matched ignoring case, so "batter" or "BATTER" also become "Batsman"; a null role throws
        // here.
        if (playername_model.getPlayer_type().equalsIgnoreCase("Batter")) {
            holder.player_typeTV.setText("Batsman");
        } else {
            holder.player_typeTV.setText(playername_model.getPlayer_type());
        }
        // The load is skipped when the image string is empty, and the thumbnail shown instead of
        // a recycled holder's photo. A null string throws.
        if (!playername_model.getPlayer_image().equalsIgnoreCase("")) {
            // Picasso replaces any earlier request on the same view, so a recycled row shows this
            // player's photo rather than a late result for the previous one.
            Picasso.with(holder.player_imageIV.getContext()).load(playername_model.getPlayer_image()).resize(100,100).
                    placeholder(R.mipmap.ic_thumbnail).into(holder.player_imageIV);
        } else {
            Picasso.with(holder.player_imageIV.getContext()).cancelRequest(holder.player_imageIV);
            holder.player_imageIV.setImageResource(R.mipmap.ic_thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return homeplayernamelist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView player_nameTV, player_typeTV;
        CircleImageView player_imageIV;

        public ViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per inflated row, not on every bind.
            player_nameTV = (TextView) itemView.findViewById(R.id.player_nameTV);
            player_typeTV = (TextView) itemView.findViewById(R.id.player_typeTV);
            player_imageIV = (CircleImageView) itemView.findViewById(R.id.player_imageIV);
        }
    }
}

/*
 * Shows over-by-over commentary as a vertical list in which each row holds a nested list of overs,
 * built by a fresh OversAdapter on every bind. While the shared match status in
 * Match_Information_Activity reads "Live", every bind also rewrites the two team header TextViews
 * passed in at construction. The batting side's header takes its score from the first over of the
 * first group, and the other side's header takes the stored static score. The constructor keeps
 * the caller's list reference rather than a copy, so the caller's later edits show after a notify
 * call.
 */
package com.belnonor.cricketapp.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.Match_Information_Activity;
import com.belnonor.cricketapp.models.Over_CommentsModel;

import java.util.List;

public class Over_CommentAdapter extends RecyclerView.Adapter<Over_CommentAdapter.ViewHolder> {

    /**
     * Row position indexes this list directly, and element 0 also supplies the live batting score
     * for the headers.
     */
    private List<Over_CommentsModel> over_commentmodelarraylist;
    /**
     * Header views belong to the host screen; this adapter only writes text into them, on any bind
     * while the match is live.
     */
    TextView over_hometeamnameTV;
    TextView over_awayteamnameTV;

    public Over_CommentAdapter(List<Over_CommentsModel> over_commentmodelarraylist, TextView over_hometeamnameTV, TextView over_awayteamnameTV) {

        this.over_commentmodelarraylist = over_commentmodelarraylist;
        this.over_awayteamnameTV = over_awayteamnameTV;
        this.over_hometeamnameTV = over_hometeamnameTV;

    }

    @Override
    public Over_CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_overcomment,parent,false);
        return new Over_CommentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // live_match is read on every bind, so it must be non-null by the time rows are bound.
        if (Match_Information_Activity.live_match.equalsIgnoreCase("Live")) {
            // The batting side's score always comes from the first over of the first group,
            // whichever row is being bound; before that group's first over the stored score below
            // is shown.
            if (Match_Information_Activity.ishomebatting && over_commentmodelarraylist.get(0).getOvermodelarraylist().size() > 0) {
                // For example, team name "A" and first-over score "120/3" give "A   120/3", with
                // three spaces between them.
                over_hometeamnameTV.setText(Match_Information_Activity.hometeamname + "   " + over_commentmodelarraylist.get(0).getOvermodelarraylist().get(0).getBattingteamscore());
            } else {
                // Reached when the home side is not batting or the first group has no overs yet; a
                // null stored score shows as "00".
                if (Match_Information_Activity.homescore == null) {
                    over_hometeamnameTV.setText(Match_Information_Activity.hometeamname + "   00");
                } else {
                    over_hometeamnameTV.setText(Match_Information_Activity.hometeamname + "   " + Match_Information_Activity.homescore);
                }
            }
            // The away flag is checked on its own, so if both flags were true both headers would
            // show the same first-over score.
            if (Match_Information_Activity.isawaybatting && over_commentmodelarraylist.get(0).getOvermodelarraylist().size() > 0) {
                over_awayteamnameTV.setText(Match_Information_Activity.awayteamname + "   " + over_commentmodelarraylist.get(0).getOvermodelarraylist().get(0).getBattingteamscore());
            } else {
                if (Match_Information_Activity.awayscore == null) {
                    over_awayteamnameTV.setText(Match_Information_Activity.awayteamname + "   00");
                } else {
                    over_awayteamnameTV.setText(Match_Information_Activity.awayteamname + "   " + Match_Information_Activity.awayscore);
                }
            }
        }

        // A new adapter per bind makes a recycled row show the overs for its current position, not
        // the ones it held before.
        OversAdapter overadapter = new OversAdapter(over_commentmodelarraylist.get(position).getOvermodelarraylist());
        holder.overcommentRV.setAdapter(overadapter);
    }

    @Override
    public int getItemCount() {
        return over_commentmodelarraylist.size();
    }
    /**
     * The layout manager is set once per holder here, because holders are reused across many
     * binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView overcommentRV;
        public ViewHolder(View itemView) {
            super(itemView);
            overcommentRV = itemView.findViewById(R.id.overcommentRV);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            overcommentRV.setLayoutManager(layoutManager);
        }
    }
}

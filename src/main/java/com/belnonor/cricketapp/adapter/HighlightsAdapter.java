/*
 * Shows over-by-over highlights as groups, each group row holding a nested Highlight_liveAdapter
 * list of its overs. While the match is live, every bind also rewrites two header TextViews that
 * sit outside the list. They show each team's name and score, taken from static fields of
 * Match_Information_Activity or, for the batting side, from the first over of the first group. The
 * header views belong to the caller and are only written to here.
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

public class HighlightsAdapter extends RecyclerView.Adapter<HighlightsAdapter.ViewHolder> {

    /**
     * Groups of overs, one per row; while the match is live, element 0 also feeds the batting
     * side's header score.
     */
    private List<Over_CommentsModel> over_commentmodelarraylist;
    TextView highlight_hometeamnameTV;
    TextView highlight_awayteamnameTV;

    /**
     * The away header view comes before the home one in the parameters, the reverse of the field
     * order, so callers must pass them in this order.
     */
    public HighlightsAdapter(List<Over_CommentsModel> over_commentsmodel, TextView highlight_awayteamnameTV,
                             TextView highlight_hometeamnameTV) {
        this.over_commentmodelarraylist = over_commentsmodel;
        this.highlight_hometeamnameTV = highlight_hometeamnameTV;
        this.highlight_awayteamnameTV = highlight_awayteamnameTV;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_highlights, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The header is only touched when the static live flag equals "LIVE" ignoring case; in
        // that branch the list must be non-empty, because group 0 is read whatever the position.
        if (Match_Information_Activity.live_match.equalsIgnoreCase("LIVE")) {

            //first team name

            // The batting side's score is taken from the first over of the first group, not from
            // the row being bound; before that group's first over the stored score below is shown.
            if (Match_Information_Activity.ishomebatting && over_commentmodelarraylist.get(0).getOvermodelarraylist().size() > 0) {
                highlight_hometeamnameTV.setText(Match_Information_Activity.hometeamname + "   "
                        + over_commentmodelarraylist.get(0).getOvermodelarraylist().get(0).getBattingteamscore());

            } else {
                // With no stored score the header shows the team name, three spaces and "00"; with
                // one, the same spacing and the stored score.
                if (Match_Information_Activity.homescore == null) {
                    highlight_hometeamnameTV.setText(Match_Information_Activity.hometeamname + "   00");

                } else {
                    highlight_hometeamnameTV.setText(Match_Information_Activity.hometeamname + "   "
                            + Match_Information_Activity.homescore);
                }
            }

            //second team name

            if (Match_Information_Activity.isawaybatting && over_commentmodelarraylist.get(0).getOvermodelarraylist().size() > 0) {
                highlight_awayteamnameTV.setText(Match_Information_Activity.awayteamname + "   "
                        + over_commentmodelarraylist.get(0).getOvermodelarraylist().get(0).getBattingteamscore());

            } else {
                if (Match_Information_Activity.awayscore == null) {
                    highlight_awayteamnameTV.setText(Match_Information_Activity.awayteamname + "   00");
                } else {
                    highlight_awayteamnameTV.setText(Match_Information_Activity.awayteamname + "   "
                            + Match_Information_Activity.awayscore);
                }
            }
        }

        //over details level

        Highlight_liveAdapter highlight_liveAdapter = new Highlight_liveAdapter(over_commentmodelarraylist.get(position).getOvermodelarraylist());
        // Each group row gets a new adapter over that group's overs, replacing whatever a recycled
        // holder showed.
        holder.high_RV.setAdapter(highlight_liveAdapter);

    }

    @Override
    public int getItemCount() {
        return over_commentmodelarraylist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView high_RV;

        public ViewHolder(View itemView) {
            super(itemView);

            high_RV = (RecyclerView) itemView.findViewById(R.id.high_RV);
            // Attached once per inflated holder, so binding only has to set the adapter.
            high_RV.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}

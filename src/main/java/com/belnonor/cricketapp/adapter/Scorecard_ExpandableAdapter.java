/*
 * Backs an expandable list of innings scorecards. Each group is one ScorecardModel, and its header
 * shows the innings name, runs and overs. The group's single child shows extras, the total with
 * run rate, and two nested vertical lists of batsmen and bowlers. Inflated views are reused
 * through convertView, but each getChildView call builds new layout managers and adapters for both
 * nested lists from the group's model.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.ScorecardModel;

import java.util.List;

public class Scorecard_ExpandableAdapter extends BaseExpandableListAdapter{

    private Context context;
    /**
     * The list reference is kept as given, and group positions index it directly.
     */
    private List<ScorecardModel> scorecardmodelarraylist;

    public Scorecard_ExpandableAdapter(Context context, List<ScorecardModel> scorecardmodelarraylist) {
        this.context = context;
        this.scorecardmodelarraylist = scorecardmodelarraylist;
    }

    @Override
    public int getGroupCount() {
        return scorecardmodelarraylist.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each innings has exactly one child: its batting and bowling tables.
        return 1;
    }
    @Override
    public Object getGroup(int groupPosition) {
        return scorecardmodelarraylist.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the innings id's length rather than a child model; callers that need the data
        // should use getGroup.
        return scorecardmodelarraylist.get(groupPosition).getInning_id().length();
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; since hasStableIds returns false, the list does not rely on them
        // across data changes.
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied; later calls reuse this view through convertView.
            convertView = infalInflater.inflate(R.layout.scoreexpand_header, null);
        }
        TextView inning_nameTV = convertView.findViewById(R.id.innig_nameTV);
        TextView run_overTV = convertView.findViewById(R.id.run_overTV);
        ImageView imageView = convertView.findViewById(R.id.ivGroupIndicator);
        RelativeLayout relative_header = convertView.findViewById(R.id.relative_header);

        // This is set on every call because a reused convertView may come from a group in the
        // other expansion state.
        imageView.setSelected(isExpanded);

        ScorecardModel scorecardmodel = scorecardmodelarraylist.get(groupPosition);
        inning_nameTV.setText(scorecardmodel.getInning_name());
        // For example, runs "145/6" and overs "20" give "145/6  (20)".
        run_overTV.setText(scorecardmodel.getInning_run()+"  ("+scorecardmodel.getInning_over()+")");

        return convertView;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.scoreexpand_child, null);
        }
        RecyclerView score_batsmanRV = convertView.findViewById(R.id.score_batsmanRV);
        // setLayoutManager replaces any manager a reused convertView already had, so the new one
        // is installed cleanly.
        LinearLayoutManager batsman = new LinearLayoutManager(context);
        score_batsmanRV.setLayoutManager(batsman);

        RecyclerView score_bowlersRV = convertView.findViewById(R.id.score_bowlersRV);
        LinearLayoutManager bowlers = new LinearLayoutManager(context);
        score_bowlersRV.setLayoutManager(bowlers);

        // Both summary fields are read again from the model on each call, because the view may be
        // reused for another group.
        TextView extra_resultTV = convertView.findViewById(R.id.extra_resultTV);
        TextView total_resultTV = convertView.findViewById(R.id.total_resultTV);

        // For example, extra 12, bye 1, legbye 2, wide 6 and noball 3 give "12,b1,lb2,w6,nb3".
        extra_resultTV.setText(scorecardmodelarraylist.get(groupPosition).getExtra()+",b"+scorecardmodelarraylist.get(groupPosition).getBye()+",lb"+scorecardmodelarraylist.get(groupPosition).getLegbye()+",w"+scorecardmodelarraylist.get(groupPosition).getWide()+",nb"+scorecardmodelarraylist.get(groupPosition).getNoball());
        // For example, runs "145/6", overs "20" and run rate "7.25" give "145/6 (20)   RR 7.25".
        total_resultTV.setText(scorecardmodelarraylist.get(groupPosition).getInning_run()+" ("+scorecardmodelarraylist.get(groupPosition).getInning_over()+")   RR "+scorecardmodelarraylist.get(groupPosition).getRun_rate());

        BatsmanAdapter batsmanAdapter = new BatsmanAdapter(scorecardmodelarraylist.get(groupPosition).getBatsmanModelArrayList());
        score_batsmanRV.setAdapter(batsmanAdapter);

        // Unlike the batsman list, the bowler adapter is also handed the context.
        BowlersAdapter bowlersAdapter = new BowlersAdapter(context,scorecardmodelarraylist.get(groupPosition).getBowlersModelArrayList());
        score_bowlersRV.setAdapter(bowlersAdapter);
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on the child row.
        return true;
    }
}

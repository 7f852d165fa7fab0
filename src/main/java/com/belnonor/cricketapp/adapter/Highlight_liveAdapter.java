/*
 * Lists the overs of one group, each row showing the over number, the batting side's score when
 * one is present, and a nested list of that over's balls. Binding a row stores its over number in
 * Prefs under "overno" and hands the over's ball list to a new Live_ballAdapter. Live_ballAdapter
 * reads that key back to label each ball.
 */
package com.belnonor.cricketapp.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.OversModel;
import com.belnonor.cricketapp.utils.Prefs;

import java.util.List;

public class Highlight_liveAdapter extends RecyclerView.Adapter<Highlight_liveAdapter.ViewHolder> {

    /**
     * Kept as given, not copied; its size is the row count and each element supplies one row's
     * over number, score and balls.
     */
    private List<OversModel> overmodelarraylist;

    public Highlight_liveAdapter(List<OversModel> overmodelarraylist) {
        this.overmodelarraylist = overmodelarraylist;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_liveadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OversModel overmodel = overmodelarraylist.get(position);

        holder.high_overscoreTV.setText("Overs  "+overmodel.getOver_number());
        // Live_ballAdapter prefixes each ball number with the value last stored under this key, so
        // over "5" with ball "3" is labelled "5.3".
        Prefs.putString("overno", overmodel.getOver_number());

        // A null score hides the view; a score shows it again, as the holder may be recycled.
        if (overmodel.getBattingteamscore()==null){
            holder.highteam_scoreTV.setVisibility(View.GONE);
        }else {
            holder.highteam_scoreTV.setVisibility(View.VISIBLE);
            holder.highteam_scoreTV.setText("Batting Team Score  "+overmodel.getBattingteamscore());
        }


        // A fresh ball adapter is built on every bind, so the nested list shows this over's balls
        // rather than those of the over this recycled holder showed before.
        Live_ballAdapter live_ballAdapter = new Live_ballAdapter(holder.highlight_RV.getContext(), overmodelarraylist.get(position).getBallmodelarraylist());

        holder.highlight_RV.setAdapter(live_ballAdapter);
    }

    @Override
    public int getItemCount() {
        return overmodelarraylist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView highlight_RV;
        private TextView high_overscoreTV;
        private TextView highteam_scoreTV;

        public ViewHolder(View itemView) {
            super(itemView);

            highlight_RV = (RecyclerView) itemView.findViewById(R.id.highlight_RV);
            // The layout manager is attached once per inflated holder, so onBindViewHolder only
            // has to swap adapters.
            highlight_RV.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            high_overscoreTV = (TextView) itemView.findViewById(R.id.high_overscoreTV);
            highteam_scoreTV = (TextView) itemView.findViewById(R.id.highteam_scoreTV);

        }
    }
}

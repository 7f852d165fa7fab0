/*
 * Lists the overs of one commentary group vertically. Each row shows the over label, the bowler,
 * the run total and a horizontal strip of balls fed by a BallsAdapter. An over numbered "0" hides
 * the row's content view instead of dropping the item, so the item count still equals the list
 * size.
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

import java.util.List;

public class OversAdapter extends RecyclerView.Adapter<OversAdapter.ViewHolder> {
    /**
     * The list comes straight from the parent row's model, and position indexes it directly.
     */
    private List<OversModel> overmodelarraylist;

    public OversAdapter(List<OversModel> overmodelarraylist) {
        this.overmodelarraylist = overmodelarraylist;
    }

    @Override
    public OversAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_overs,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(OversAdapter.ViewHolder holder, int position) {
        final OversModel over = overmodelarraylist.get(position);
        // The over number is compared as text, so it must be non-null; a hidden row skips every
        // other field update below.
        if (over.getOver_number().equalsIgnoreCase("0")) {
            holder.overadapter_view.setVisibility(View.GONE);
        } else {
            // For example, over number "12" shows "Ov 12".
            holder.over_numberTV.setText("Ov " + over.getOver_number());
            // Visibility has to be restored here because a holder hidden for an over "0" row can
            // be recycled into this position.
            holder.overadapter_view.setVisibility(View.VISIBLE);
            holder.bowlernameTV.setText(over.getBowlersname());
            // When the run count is null the run total is left empty.
            if (over.getRuninover() != null) {
                // For example, a run count of "8" shows "8 runs".
                holder.total_runTV.setText(over.getRuninover() + " runs");
            } else {
                holder.total_runTV.setText("");
            }
            // A new BallsAdapter per bind keeps a recycled row from showing the previous over's
            // balls.
            BallsAdapter ballsAdapter = new BallsAdapter(overmodelarraylist.get(position).getBallmodelarraylist());
            holder.ballsRV.setAdapter(ballsAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return overmodelarraylist.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView over_numberTV,bowlernameTV,total_runTV;
        private RecyclerView ballsRV;
        private View overadapter_view;
        public ViewHolder(View itemView) {
            super(itemView);
            over_numberTV = itemView.findViewById(R.id.overadapterfrag_numberTV);
            bowlernameTV = itemView.findViewById(R.id.overadapterfrag_bowlernameTV);
            total_runTV = itemView.findViewById(R.id.over_total_runTV);
            overadapter_view = itemView.findViewById(R.id.overadapter_view);

            ballsRV = itemView.findViewById(R.id.oversadapter_ballsRV);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            // Horizontal orientation lays an over's balls out left to right on one line.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ballsRV.setLayoutManager(layoutManager);
        }
    }
}

/*
 * Binds one batting row per BatsmanModel into the adapter_batsman layout. Each getter's text goes
 * to its own column, with no formatting or number work. Each value is shown exactly as the model
 * holds it.
 */
package com.belnonor.cricketapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.BatsmanModel;

import java.util.List;

/**
 * Batting rows of an innings: name, how out, runs, balls, fours, sixes and strike rate.
 */
public class BatsmanAdapter extends RecyclerView.Adapter<BatsmanAdapter.ViewHolder> {

    /**
     * Held by reference and never copied, so the caller owns the list. Changes only show after a
     * notify call on this adapter.
     */
    private List<BatsmanModel> batsmanModelArrayList;

    public BatsmanAdapter(List<BatsmanModel> batsmanModelArrayList) {
        this.batsmanModelArrayList = batsmanModelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, as RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_batsman, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Bound rows are reused for other positions, so every column is set each time. If one were
        // skipped, an old batsman's value would stay in a recycled row.
        BatsmanModel batsman = batsmanModelArrayList.get(position);
        holder.nameTV.setText(batsman.getBatsman_name());
        holder.howoutTV.setText(batsman.getBatsman_howout());
        holder.runTV.setText(batsman.getBatsman_run());
        holder.ballsTV.setText(batsman.getBatsman_balls());
        holder.foursTV.setText(batsman.getBatsman_fours());
        holder.sixesTV.setText(batsman.getBatsman_sixes());
        holder.srTV.setText(batsman.getBatsman_strikerate());
    }

    @Override
    public int getItemCount() {
        return batsmanModelArrayList.size();
    }

    /**
     * Finds the seven column views once when a row is made, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTV, howoutTV, runTV, ballsTV, foursTV, sixesTV, srTV;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTV = (TextView) itemView.findViewById(R.id.batsman_nameTV);
            howoutTV = (TextView) itemView.findViewById(R.id.batsman_howoutTV);
            runTV = (TextView) itemView.findViewById(R.id.batsman_runTV);
            ballsTV = (TextView) itemView.findViewById(R.id.batsman_ballsTV);
            foursTV = (TextView) itemView.findViewById(R.id.batsman_foursTV);
            sixesTV = (TextView) itemView.findViewById(R.id.batsman_sixesTV);
            srTV = (TextView) itemView.findViewById(R.id.batsman_srTV);
        }
    }
}

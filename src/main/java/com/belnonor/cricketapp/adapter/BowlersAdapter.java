/*
 * Binds one bowling row per BowlersModel into the adapter_bowlers layout. It copies each getter's
 * text into its own column as given. Unlike BatsmanAdapter, it inflates rows with the context
 * passed to its constructor, not the parent's.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.BowlersModel;

import java.util.List;

/**
 * Bowling rows of an innings: name, overs, maidens, runs, wickets and economy.
 */
public class BowlersAdapter extends RecyclerView.Adapter<BowlersAdapter.ViewHolder> {

    /**
     * Used only to inflate rows; the adapter keeps it for as long as it lives.
     */
    private Context context;
    /**
     * Held by reference and never copied, so the caller owns the list. Changes need a notify call
     * on this adapter to show.
     */
    private List<BowlersModel> bowlersModelArrayList;

    public BowlersAdapter(Context context, List<BowlersModel> bowlersModelArrayList) {
        this.context = context;
        this.bowlersModelArrayList = bowlersModelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is used here instead of parent.getContext(). attachToRoot is false
        // because RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bowlers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every column is set on each bind because rows are recycled. A skipped column would keep
        // another bowler's value.
        BowlersModel bowler = bowlersModelArrayList.get(position);
        holder.nameTV.setText(bowler.getBowler_name());
        holder.oversTV.setText(bowler.getBowler_overs());
        holder.maidensTV.setText(bowler.getBowler_maidens());
        holder.runsTV.setText(bowler.getBowler_runs());
        holder.wicketsTV.setText(bowler.getBowler_wickets());
        holder.economyTV.setText(bowler.getBowler_economy());
    }

    @Override
    public int getItemCount() {
        return bowlersModelArrayList.size();
    }

    /**
     * Looks up the six column views once per row view, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTV, oversTV, maidensTV, runsTV, wicketsTV, economyTV;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTV = (TextView) itemView.findViewById(R.id.bowler_nameTV);
            oversTV = (TextView) itemView.findViewById(R.id.bowler_oversTV);
            maidensTV = (TextView) itemView.findViewById(R.id.bowler_maidensTV);
            runsTV = (TextView) itemView.findViewById(R.id.bowler_runsTV);
            wicketsTV = (TextView) itemView.findViewById(R.id.bowler_wicketsTV);
            economyTV = (TextView) itemView.findViewById(R.id.bowler_economyTV);
        }
    }
}

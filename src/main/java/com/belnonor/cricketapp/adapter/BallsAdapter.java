/*
 * Shows one cell per ball of an over. A ball shows "W" as soon as any of its comments is a fall of
 * wicket. Otherwise it shows the runs of its first comment.
 */
package com.belnonor.cricketapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.BallsModel;
import com.belnonor.cricketapp.models.CommentsModel;

import java.util.List;

/**
 * One cell per ball of an over: "W" for a wicket, else the runs of the ball.
 */
public class BallsAdapter extends RecyclerView.Adapter<BallsAdapter.ViewHolder> {

    /**
     * Held by reference; the adapter never copies the list.
     */
    private List<BallsModel> ballmodelarraylist;

    public BallsAdapter(List<BallsModel> ballmodelarraylist) {
        this.ballmodelarraylist = ballmodelarraylist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_balls, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Starts as "" so a ball with no comments shows an empty cell.
        String ball = "";
        for (CommentsModel comment : ballmodelarraylist.get(position).getCommentmodelarraylist()) {
            // A wicket wins over runs, even when it comes after runs. Comments ["0", wicket] show
            // "W", while ["1", "4"] show "1".
            if (comment.isfallofwicket()) {
                ball = "W";
                break;
            }
            // Only the first comment's runs are kept; later comments can only turn the cell into
            // "W".
            if (ball.isEmpty()) {
                ball = comment.getRuns();
            }
        }
        holder.ballTV.setText(ball);
    }

    @Override
    public int getItemCount() {
        return ballmodelarraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ballTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ballTV = (TextView) itemView.findViewById(R.id.ballTV);
        }
    }
}

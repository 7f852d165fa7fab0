/*
 * Lists the balls of one over, each row showing a label of the form over.ball and that ball's
 * comment text. The over part comes from the Prefs key "overno", which Highlight_liveAdapter
 * writes when it binds an over row. The text shown is the ball's last non-empty comment.
 */
package com.belnonor.cricketapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.models.BallsModel;
import com.belnonor.cricketapp.models.CommentsModel;
import com.belnonor.cricketapp.utils.Prefs;

import java.util.List;

public class Live_ballAdapter extends RecyclerView.Adapter<Live_ballAdapter.ViewHolder> {

    private List<BallsModel> ballmodelarraylist;
    private Context context;

    public Live_ballAdapter(Context context, List<BallsModel> ballmodelarraylist) {
        this.context = context;
        this.ballmodelarraylist = ballmodelarraylist;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_liveball, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        BallsModel ballsModel = ballmodelarraylist.get(position);

        // Only a non-empty ball number writes the label; over "12" and ball "4" give "12.4", and
        // with nothing stored under "overno" the default "" gives ".4".
        if (!"".equals(ballsModel.getBallNumber())) {
            holder.ballnumbersTV.setText(Prefs.getString("overno","")+"."+ballsModel.getBallNumber());
        }

        // Each non-empty comment overwrites the one before, so comments "", "Four", "" leave
        // "Four" shown; an empty comment list sets no text.
        for (int i=0;i<ballmodelarraylist.get(position).getCommentmodelarraylist().size();i++) {
            CommentsModel comments_model = ballmodelarraylist.get(position).getCommentmodelarraylist().get(i);

            if (!"".equals(comments_model.getComments_text())) {
                holder.numbersTv.setText(comments_model.getComments_text());
            }
        }
    }

    @Override
    public int getItemCount() {
        return ballmodelarraylist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{


        private TextView ballnumbersTV;
        private TextView numbersTv;


        public ViewHolder(View itemView) {
            super(itemView);

            ballnumbersTV = (TextView) itemView.findViewById(R.id.balTV);
            numbersTv = (TextView) itemView.findViewById(R.id.bnumTv);
        }
    }
}

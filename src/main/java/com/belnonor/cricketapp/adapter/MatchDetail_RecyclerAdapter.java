/*
 * Shows a fixed set of match detail rows, pairing a label from a String array with a value from a
 * list at the same index. A row whose value is empty is hidden entirely.
 */
package com.belnonor.cricketapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonor.cricketapp.R;

import java.util.List;

public class MatchDetail_RecyclerAdapter extends RecyclerView.Adapter<MatchDetail_RecyclerAdapter.ViewHolder> {

    /**
     * Labels indexed in step with matchdetailarraylist, so the array must hold at least as many
     * entries as the list.
     */
    private String[] matchdetail;
    private List<String> matchdetailarraylist;


    public MatchDetail_RecyclerAdapter(List<String> matchdetailarraylist, String[] matchdetail) {
        this.matchdetailarraylist = matchdetailarraylist;
        this.matchdetail = matchdetail;
    }

    @Override
    public MatchDetail_RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleradapter_matchdetail, parent, false);
        return new MatchDetail_RecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MatchDetail_RecyclerAdapter.ViewHolder holder, int position) {
        holder.detail_nameTV.setText(matchdetail[position]);
        holder.detail_typeTV.setText(matchdetailarraylist.get(position));

        // Values ["Test", ""] show only the first row; the else branch restores visibility on a
        // holder that was hidden for an earlier row.
        if (matchdetailarraylist.get(position).length() == 0){
            holder.mainRL.setVisibility(View.GONE);
        }else {
            holder.mainRL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the value list, not from the label array.
        return matchdetailarraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView detail_nameTV,detail_typeTV;
        private RelativeLayout mainRL;
        public ViewHolder(View itemView) {
            super(itemView);
            detail_nameTV = (TextView) itemView.findViewById(R.id.detail_nameTV);
            detail_typeTV = (TextView) itemView.findViewById(R.id.detail_typeTV);
            mainRL = (RelativeLayout) itemView.findViewById(R.id.mainRL);
        }
    }
}

/*
 * Lists the away team's players from a list that the hosting activity put in its intent under
 * "awayplayername". When that list is empty, it shows a notice in place of the list. onCreateView
 * inflates the layout, and initviews wires the RecyclerView and decides which of the two to show.
 */
package com.belnonor.cricketapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.adapter.Hometeam_NameAdapter;
import com.belnonor.cricketapp.models.PlayerName_model;

import java.util.ArrayList;
import java.util.List;

public class AwayTeam_NameFragment extends Fragment {
    private View v;
    private RecyclerView awayteamRV;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView awayteamTV;


    List<PlayerName_model> awayplayernamelist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_away_team__name, container, false);

        initviews();

        return v;
    }

    private void initviews() {
        awayteamRV = (RecyclerView) v.findViewById(R.id.awayteamRV);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        awayteamRV.setLayoutManager(mLinearLayoutManager);

        awayteamTV = (TextView) v.findViewById(R.id.awayteamTV);

        // The list is read from the activity's intent, not from the fragment's arguments, so it
        // must be there before this view is created. The cast to ArrayList means the sender has to
        // put an ArrayList under this key.
        awayplayernamelist = (ArrayList<PlayerName_model>) getActivity().getIntent().getSerializableExtra("awayplayername");
        if (awayplayernamelist.size() > 0) {
            // The away players use the same adapter class as the home team list.
            Hometeam_NameAdapter awayteamp_nameAdapter = new Hometeam_NameAdapter(getActivity(), awayplayernamelist);
            awayteamRV.setAdapter(awayteamp_nameAdapter);
        } else {
            // With no players the RecyclerView gets no adapter and stays empty, and only the
            // notice shows.
            awayteamTV.setVisibility(View.VISIBLE);
            awayteamTV.setText("Team list not avialable");
        }


    }


}

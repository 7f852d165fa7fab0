/*
 * Lists the home team's players from a list the hosting activity put in its intent under
 * "homeplayername". When that list is empty, it shows a notice instead. onCreateView inflates the
 * layout, and initviews sets up the RecyclerView and picks which of the two to show.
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

public class HomeTeam_NameFragment extends Fragment {
    private View v;
    private RecyclerView HometeamRV;
    private LinearLayoutManager mLinearLayoutManager;

    List<PlayerName_model> homeplayernamelist = new ArrayList<>();
    private TextView hometeamTV;

    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_home_team__name, container, false);

        initviews();

        return v;
    }

    private void initviews() {
        HometeamRV = (RecyclerView) v.findViewById(R.id.HometeamRV);
        hometeamTV = (TextView) v.findViewById(R.id.hometeamTV);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        HometeamRV.setLayoutManager(mLinearLayoutManager);


        // The list is read from the activity's intent rather than from the fragment's arguments,
        // and it is cast to ArrayList. The sender must therefore put an ArrayList of
        // PlayerName_model under this key before this view is made.
        homeplayernamelist = (ArrayList<PlayerName_model>) getActivity().getIntent().getSerializableExtra("homeplayername");
        if (homeplayernamelist.size() > 0) {
            // The home list uses the same adapter class as the away team list.
            Hometeam_NameAdapter hometeam_nameAdapter = new Hometeam_NameAdapter(getActivity(), homeplayernamelist);
            HometeamRV.setAdapter(hometeam_nameAdapter);
        } else {
            // With no players the RecyclerView gets no adapter and stays empty, and only the
            // notice is made visible.
            hometeamTV.setVisibility(View.VISIBLE);
            hometeamTV.setText("Team List is not available");
        }

    }


}

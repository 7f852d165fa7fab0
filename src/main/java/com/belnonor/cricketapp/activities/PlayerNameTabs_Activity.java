/*
 * Shows the home squad at tab 0 and the away squad at tab 1, titled with the intent's team names.
 */
package com.belnonor.cricketapp.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.adapter.TabsPagerAdapter;
import com.belnonor.cricketapp.fragment.AwayTeam_NameFragment;
import com.belnonor.cricketapp.fragment.HomeTeam_NameFragment;

/**
 * The two squads in tabs named after the teams; "onclick" ("home" or "away") picks the first tab
 * shown.
 */
public class PlayerNameTabs_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playername_tabs);

        ViewPager player_VP = (ViewPager) findViewById(R.id.player_VP);
        player_VP.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new HomeTeam_NameFragment(), new AwayTeam_NameFragment()},
                new String[]{getIntent().getStringExtra("hometeamname"), getIntent().getStringExtra("awayteamname")}));
        ((TabLayout) findViewById(R.id.player_tabsTL)).setupWithViewPager(player_VP);
        // Comparing with "away".equals handles a missing extra. Any value other than "away",
        // including null, stays on the home tab at index 0.
        if ("away".equals(getIntent().getStringExtra("onclick"))) {
            // Done after setupWithViewPager, so the tab strip shows the selected away tab.
            player_VP.setCurrentItem(1);
        }
    }
}

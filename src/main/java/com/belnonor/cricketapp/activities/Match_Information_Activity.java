/*
 * Reads one match's extras into static fields, then builds a five-tab pager whose fragments read
 * those fields. The statics are shared by every instance, so opening another match overwrites them
 * for any screen still open. A missing "live_match" becomes "", and missing batting flags become
 * false.
 */
package com.belnonor.cricketapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.adapter.TabsPagerAdapter;
import com.belnonor.cricketapp.fragment.HighlightsFragment;
import com.belnonor.cricketapp.fragment.InfoFragment;
import com.belnonor.cricketapp.fragment.LiveFragment;
import com.belnonor.cricketapp.fragment.OversFragment;
import com.belnonor.cricketapp.fragment.ScoreCardFragment;

/**
 * One match in tabs: Info, Live, Highlights, Overs and Scorecard. The fragments read the intent's
 * "matchid", "seriesid", "hometeamname", "awayteamname" and "match_status", and the static fields
 * below, which are set from the intent before any fragment is made.
 */
public class Match_Information_Activity extends BaseActivity {

    /**
     * Never null: onCreate turns a missing extra into "", so readers can compare it without a null
     * check.
     */
    public static String live_match = "";
    public static boolean ishomebatting, isawaybatting;
    public static String hometeamname, awayteamname, homescore, awayscore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These assignments come before super.onCreate on purpose. On recreation, that call
        // restores saved fragments, and those fragments must already find the statics set.
        Intent intent = getIntent();
        live_match = intent.getStringExtra("live_match") == null ? "" : intent.getStringExtra("live_match");
        ishomebatting = intent.getBooleanExtra("ishomebatting", false);
        isawaybatting = intent.getBooleanExtra("isawaybatting", false);
        hometeamname = intent.getStringExtra("hometeamname");
        awayteamname = intent.getStringExtra("awayteamname");
        homescore = intent.getStringExtra("homescore");
        awayscore = intent.getStringExtra("awayscore");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_information);

        ((TextView) findViewById(R.id.match_titleTV)).setText(hometeamname + " vs " + awayteamname);
        ViewPager match_VP = (ViewPager) findViewById(R.id.match_VP);
        // Fragment and title arrays are matched by index, so the tab order is Info 0, Live 1,
        // Highlights 2, Overs 3, Scorecard 4. Reordering one array means reordering the other.
        match_VP.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new InfoFragment(), LiveFragment.newInstance(), new HighlightsFragment(), OversFragment.newInstance(), new ScoreCardFragment()},
                new String[]{"Info", "Live", "Highlights", "Overs", "Scorecard"}));
        ((TabLayout) findViewById(R.id.match_tabsTL)).setupWithViewPager(match_VP);
    }
}

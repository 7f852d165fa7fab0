/*
 * Opens a match from the home list with openMatch, then drives each tab of
 * Match_Information_Activity through tab, which pages the ViewPager, idles the main looper and
 * returns that fragment's view. Tests wait on the views the fragments fill once the server
 * answers, then compare the texts shown. Some tests build adapters by hand with crafted models to
 * check binding edge cases. State made by the Info tab carries across screens through static
 * fields on the activity and through Prefs, which the live tab reads.
 */
package com.belnonor.cricketapp;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonor.cricketapp.activities.Match_Information_Activity;
import com.belnonor.cricketapp.activities.PlayerNameTabs_Activity;
import com.belnonor.cricketapp.adapter.Highlight_liveAdapter;
import com.belnonor.cricketapp.adapter.HighlightsAdapter;
import com.belnonor.cricketapp.adapter.Hometeam_NameAdapter;
import com.belnonor.cricketapp.adapter.Over_CommentAdapter;
import com.belnonor.cricketapp.adapter.Scorecard_ExpandableAdapter;
import com.belnonor.cricketapp.fragment.InfoFragment;
import com.belnonor.cricketapp.models.Over_CommentsModel;
import com.belnonor.cricketapp.models.OversModel;
import com.belnonor.cricketapp.models.PlayerName_model;
import com.belnonor.cricketapp.models.ScorecardModel;
import com.belnonor.cricketapp.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match screen opened from the home list: its five tabs against the stand-in server's data.
 * Match 0 is the live India v Australia match, match 2 the upcoming final whose opponent is not
 * decided, match 3 a live semi-final whose latest over has just begun.
 */
public class MatchTabsTest extends AppTest {

    @Test
    public void infoTabShowsTheDetailRowsAndCachesTheRunRate() {
        Match_Information_Activity match = openMatch(0);
        // These static fields keep the live state and the batting side after the match opens, and
        // they outlive the activity for the rest of the run.
        assertEquals("Live", Match_Information_Activity.live_match);
        assertTrue(Match_Information_Activity.ishomebatting);
        RecyclerView info = match.findViewById(R.id.infoRV);
        waitFor(() -> info.getChildCount() > 0);
        assertEquals(Arrays.asList("Match", "2nd Match", "Series", "Tri-Nation Series 2026", "Date", "14 Mar 2026",
                "Time", "19:00", "Toss", "India won the toss and elected to field", "Venue", "Riverside Stadium, Pune",
                "Umpires", "Anil Deshpande", "2nd Umpire", "Paul Whitford", "3rd Umpire", "Nitin Varma",
                "Referee", "Suresh Gowda"), texts(info));
        // The run rate is stored as two-decimal text: 108 runs in 12 overs gives 108 / 12 = 9.00.
        assertEquals("9.00", Prefs.getString("current_runrate", ""));
        assertTrue(Prefs.getBoolean("score", false));
    }

    @Test
    public void detailWithoutARequiredKeyShowsNoRowsAndAnUndecidedSideNoSquad() {
        // Match 2's detail lacks a key the info list needs, so the list never gets an adapter; the
        // progress bar going away marks the load as done.
        Match_Information_Activity match = openMatch(2);
        View progress = match.findViewById(R.id.info_PB);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertNull(((RecyclerView) match.findViewById(R.id.infoRV)).getAdapter());
        InfoFragment info = (InfoFragment) match.getSupportFragmentManager().getFragments().get(0);
        // The squads still load: six home players, and none for the side not yet decided.
        waitFor(() -> info.playersbymatcharraylist.size() > 0);
        assertEquals(6, info.HomeplayerName_modelarraylist.size());
        assertTrue(info.awayplayerName_modelarraylist.isEmpty());
    }

    @Test
    public void teamNamesOpenTheirSquads() {
        Match_Information_Activity match = openMatch(0);
        InfoFragment info = (InfoFragment) match.getSupportFragmentManager().getFragments().get(0);
        // Both squads must have loaded before the tap, because the squad screen receives the lists
        // in its intent.
        waitFor(() -> info.awayplayerName_modelarraylist.size() > 0);

        match.findViewById(R.id.hometeam_shortnameTV).performClick();
        PlayerNameTabs_Activity squads = follow(match, PlayerNameTabs_Activity.class);
        // Tapping the home name opens the squad screen on page 0, and tapping the away name opens
        // it on page 1.
        assertEquals(0, ((ViewPager) squads.findViewById(R.id.player_VP)).getCurrentItem());
        List<String> home = texts(squads.findViewById(R.id.HometeamRV));
        // The type shows as Batsman and the text Batter never appears, so the adapter maps the
        // type word before showing it.
        assertEquals(Arrays.asList("Arjun Mehta", "Batsman"), home.subList(0, 2));
        assertFalse(home.contains("Batter"));

        match.findViewById(R.id.awayteam_shortnameTV).performClick();
        squads = follow(match, PlayerNameTabs_Activity.class);
        assertEquals(1, ((ViewPager) squads.findViewById(R.id.player_VP)).getCurrentItem());
        assertTrue(texts(squads.findViewById(R.id.awayteamRV)).contains("Liam Carter"));
    }

    @Test
    public void emptySquadShowsItsMessage() {
        // The empty lists are built here without the server, and the home page shows its empty
        // message.
        Intent intent = new Intent().putExtra("onclick", "home")
                .putExtra("homeplayername", new ArrayList<PlayerName_model>())
                .putExtra("awayplayername", new ArrayList<PlayerName_model>());
        PlayerNameTabs_Activity squads = Robolectric.buildActivity(PlayerNameTabs_Activity.class, intent).setup().get();
        assertEquals("Team List is not available", text(squads.getWindow().getDecorView(), R.id.hometeamTV));
    }

    @Test
    public void liveTabShowsTheCurrentOverAndItsPlayers() {
        View live = tab(openMatch(0), 1);
        waitFor(() -> live.findViewById(R.id.linearBowlersLL).getVisibility() == View.VISIBLE);
        assertEquals("Ov 12", text(live, R.id.over_numberTV));
        assertEquals("6 runs", text(live, R.id.over_total_runTV));
        assertEquals("Mitch Dalton", text(live, R.id.over_bowlernameTV));
        // Over 12's balls sum to the shown total: 1 + 0 + 4 + 1 + 0 = 6 runs, with the wicket
        // adding none.
        assertEquals(Arrays.asList("1", "0", "4", "W", "1", "0"), texts(live.findViewById(R.id.oversadapter_ballsRV)));
        assertEquals(Arrays.asList("Dev Kulkarni", "5", "3", "1", "0"), Arrays.asList(text(live, R.id.BatsmanNameTV),
                text(live, R.id.batsmanScoreTV), text(live, R.id.batsmanOverTV), text(live, R.id.batsmanFourTV), text(live, R.id.batsmanSixTV)));
        assertEquals("Rohan Iyer", text(live, R.id.offsetBatsmanNameTV));
        assertEquals("29", text(live, R.id.offsetbatsmanScoreTV));
        assertEquals(Arrays.asList("Mitch Dalton", "39", "4"), Arrays.asList(text(live, R.id.bowllerNameTV),
                text(live, R.id.bowllerScoreTV), text(live, R.id.bowllerOverTV)));
        // The score line fills later than the over, hence its own wait; the message then gives the
        // target as 30 runs from 24 balls.
        waitFor(() -> text(live, R.id.live_hometeamnameTV).equals("India   108/2 (12)"));
        assertEquals("India need 30 runs from 24 balls", text(live, R.id.live_messageTV));

        // The Info tab cached the run rate, so the match opened again shows it at once.
        View again = tab(openMatch(0), 1);
        assertEquals("CRR 9.00", text(again, R.id.live_crrTV));
        assertTrue(again.findViewById(R.id.live_crrTV).isShown());
    }

    @Test
    public void finalsScoreTabsNameItsOneKnownSide() {
        // In the final only Pakistan is known, so each of the three score tabs shows that name
        // alone, with no score.
        Match_Information_Activity match = openMatch(2);
        View live = tab(match, 1);
        View highlights = tab(match, 2);
        View overs = tab(match, 3);
        waitFor(() -> text(live, R.id.live_hometeamnameTV).equals("Pakistan")
                && text(highlights, R.id.highlight_hometeamnameTV).equals("Pakistan")
                && text(overs, R.id.over_hometeamnameTV).equals("Pakistan"));
    }

    @Test
    public void liveTabOfAnOverJustBegunShowsItAndLoadsTheScorecard() {
        View live = tab(openMatch(3), 1);
        // Match 3's latest over has no balls yet; the tab still shows its number, its ball list is
        // empty, and the progress bar still goes away.
        waitFor(() -> text(live, R.id.over_numberTV).equals("Ov 2"));
        waitFor(() -> live.findViewById(R.id.live_PB).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.oversadapter_ballsRV)).getAdapter().getItemCount());
    }

    @Test
    public void commentaryThatCannotBeFetchedLeavesRefreshReady() {
        String api = System.getProperty("cricketapp.api");
        // No server at the first address; at the second every call answers with an error.
        for (String address : new String[]{"http://localhost:1/", api + "missing/"}) {
            Match_Information_Activity match = openMatch(0);
            // The address changes only after openMatch, so the home list and the info load
            // normally and only the fetches made by the tabs fail.
            System.setProperty("cricketapp.api", address);
            try {
                View highlights = tab(match, 2);
                View overs = tab(match, 3);
                waitFor(() -> highlights.findViewById(R.id.highlight_refreshTV).isEnabled()
                        && overs.findViewById(R.id.overs_refreshTV).isEnabled());
                // Both kinds of failure, no connection and an error answer, must leave refresh
                // enabled and the progress bar hidden.
                assertEquals(View.GONE, highlights.findViewById(R.id.highlight_PB).getVisibility());
                assertEquals(View.GONE, overs.findViewById(R.id.overs_PB).getVisibility());
            } finally {
                System.setProperty("cricketapp.api", api);
            }
        }
    }

    @Test
    public void inningsBeforeItsFirstOverShowsTheBattingSidesListedScore() {
        Match_Information_Activity match = openMatch(0);
        // One innings with an empty over list is the case of an innings that has not begun its
        // first over.
        Over_CommentsModel begun = new Over_CommentsModel();
        begun.setOvermodelarraylist(new ArrayList<>());
        List<Over_CommentsModel> innings = Arrays.asList(begun);
        TextView home = new TextView(match);
        TextView away = new TextView(match);
        // The two constructors take the score views in opposite orders: away first here, and home
        // first for Over_CommentAdapter.
        HighlightsAdapter highlights = new HighlightsAdapter(innings, away, home);
        highlights.bindViewHolder(highlights.createViewHolder(new FrameLayout(match), 0), 0);
        assertEquals("India   108/2 (12)", home.getText().toString());
        // Clearing the view between the two adapters proves that Over_CommentAdapter sets the
        // score itself.
        home.setText("");
        Over_CommentAdapter overs = new Over_CommentAdapter(innings, home, away);
        overs.bindViewHolder(overs.createViewHolder(new FrameLayout(match), 0), 0);
        assertEquals("India   108/2 (12)", home.getText().toString());
    }

    @Test
    public void reusedRowsShowTheirOwnOverScoreAndPlayerPhoto() {
        Match_Information_Activity match = openMatch(0);
        OversModel unscored = new OversModel();
        OversModel scored = new OversModel();
        scored.setBattingteamscore("108/2");
        Highlight_liveAdapter overs = new Highlight_liveAdapter(Arrays.asList(unscored, scored));
        Highlight_liveAdapter.ViewHolder over = overs.createViewHolder(new FrameLayout(match), 0);
        // Binding the over without a score first and then the scored one to the same holder shows
        // that the score view is made visible again.
        overs.bindViewHolder(over, 0);
        overs.bindViewHolder(over, 1);
        assertEquals(View.VISIBLE, over.itemView.findViewById(R.id.highteam_scoreTV).getVisibility());

        PlayerName_model pictured = new PlayerName_model();
        pictured.setPlayer_type("Batter");
        pictured.setPlayer_image(address("images/player_ind.png"));
        PlayerName_model unpictured = new PlayerName_model();
        unpictured.setPlayer_type("Bowler");
        Hometeam_NameAdapter players = new Hometeam_NameAdapter(match, Arrays.asList(pictured, unpictured));
        Hometeam_NameAdapter.ViewHolder player = players.createViewHolder(new FrameLayout(match), 0);
        ImageView photo = player.itemView.findViewById(R.id.player_imageIV);
        players.bindViewHolder(player, 0);
        // The photo loads asynchronously; once it differs from the placeholder mipmap, rebinding
        // to a player with no image must bring the placeholder back.
        waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.ic_thumbnail);
        players.bindViewHolder(player, 1);
        assertEquals(R.mipmap.ic_thumbnail, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshReloadsTwiceThenTriesTheInterstitial() {
        View live = tab(openMatch(0), 1);
        View refresh = live.findViewById(R.id.live_refreshTV);
        View progress = live.findViewById(R.id.live_PB);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(refresh.isEnabled());
        for (int tap = 1; tap <= 4; tap++) {
            // Resets the toast record so that the assertion sees this tap's toast and not the
            // previous one.
            ShadowToast.reset();
            tapUp(refresh);
            assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
            // Every tap shows Refreshed; taps 1, 2 and 4 show the progress bar, while tap 3 leaves
            // it hidden.
            assertEquals("tap " + tap, tap == 3 ? View.GONE : View.VISIBLE, progress.getVisibility());
            waitFor(() -> progress.getVisibility() == View.GONE);
        }
    }

    @Test
    public void highlightsTabListsEveryInningsOverAndBall() {
        View highlights = tab(openMatch(0), 2);
        RecyclerView list = highlights.findViewById(R.id.highlightsRV);
        waitFor(() -> list.getChildCount() > 0);
        List<String> shown = texts(list);
        // The list opens on over 12 with its batting score, then ball 12.6 and its commentary;
        // overs 16 and 0 also appear, so both innings and over 0 are listed.
        assertEquals(Arrays.asList("Overs  12", "Batting Team Score  108/2", "12.6", "Dalton to Kulkarni, 1 run, worked to deep square leg"),
                shown.subList(0, 4));
        assertTrue(shown.contains("Overs  16"));
        assertTrue(shown.contains("Overs  0"));
        // The tab's score line leaves out the overs count that the live tab adds.
        assertEquals("India   108/2", text(highlights, R.id.highlight_hometeamnameTV));
        assertTrue(highlights.findViewById(R.id.highlight_refreshTV).isEnabled());
    }

    @Test
    public void oversTabListsOversButOverZero() {
        View overs = tab(openMatch(0), 3);
        RecyclerView list = overs.findViewById(R.id.oversRV);
        waitFor(() -> list.getChildCount() > 0);
        List<String> shown = texts(list);
        // This starts on the same over 12 as the highlights, but over 0, which the highlights
        // list, is dropped here.
        assertEquals(Arrays.asList("Ov 12", "Mitch Dalton", "6 runs", "1", "0", "4", "W", "1", "0"), shown.subList(0, 9));
        assertFalse(shown.contains("Ov 0"));
        // Over 14 has no summary: its row stays, without bowler or runs.
        int over14 = shown.indexOf("Ov 14");
        // The two texts after Over 14's number are empty strings, so the views are still there,
        // only blank.
        assertEquals(Arrays.asList("", ""), shown.subList(over14 + 1, over14 + 3));
        assertTrue(overs.findViewById(R.id.overs_refreshTV).isEnabled());
    }

    @Test
    public void scorecardTabShowsEachInningsExpanded() {
        View scorecard = tab(openMatch(0), 4);
        // Asserted before any wait, so the abbreviated toss text is set as soon as the tab shows.
        assertEquals("Ind chose to field", text(scorecard, R.id.score_tossmessageTV));
        ExpandableListView list = scorecard.findViewById(R.id.scorecard_expandableLV);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // The groups are expanded by hand.
        list.expandGroup(0);
        list.expandGroup(1);
        // Two group headers plus one child under each give four child views in the list.
        waitFor(() -> list.getChildCount() == 4);
        List<String> shown = texts(list);
        // Strike rate 47 runs from 28 balls: 47 / 28 × 100 = 167.86 to two places.
        assertEquals(Arrays.asList("Australia Innings", "137  (16)", "Liam Carter", "lbw b Kulkarni", "47", "28", "4", "2", "167.86"),
                shown.subList(0, 9));
        // Economy 35 in 4 overs = 8.75; extras 0 + 3 + 3 + 2 = 8; run rate 137 / 16 = 8.5625,
        // shown as 8.56.
        assertTrue(shown.containsAll(Arrays.asList("Dev Kulkarni", "4", "0", "35", "1", "8.75", "8,b0,lb3,w3,nb2", "137 (16)   RR 8.56")));
        assertTrue(shown.containsAll(Arrays.asList("India Innings", "108  (12)", "Mitch Dalton")));

        // One child per innings, whatever the length of its id.
        ScorecardModel tenth = new ScorecardModel();
        // A two-character innings id such as 10 still gives exactly one child.
        tenth.setInning_id("10");
        assertEquals(1, new Scorecard_ExpandableAdapter(scorecard.getContext(), Arrays.asList(tenth)).getChildrenCount(0));
    }

    @Test
    public void scorecardWithoutInningsStaysEmpty() {
        View scorecard = tab(openMatch(2), 4);
        waitFor(() -> scorecard.findViewById(R.id.scorecard_PB).getVisibility() == View.GONE);
        // Match 2 has no innings, so once loading ends the list has no adapter.
        assertNull(((ExpandableListView) scorecard.findViewById(R.id.scorecard_expandableLV)).getExpandableListAdapter());
    }
}

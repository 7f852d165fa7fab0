/*
 * Walks from the home screen's video pager into the Highlights category and acts on its rows.
 * highlights clicks the matching pager page, follows to VideosActivity, checks its title and waits
 * for rows. It hands the activity back through the caller's one-element array. icon reads the
 * resource a row's like drawable came from. The first test toggles a like from 12 to 13 and back,
 * including after a rebind. The second checks the share intent and that the thumbnail opens
 * VideoPlayActivity.
 */
package com.belnonor.cricketapp;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belnonor.cricketapp.activities.HomeActivity;
import com.belnonor.cricketapp.activities.VideoPlayActivity;
import com.belnonor.cricketapp.activities.VideosActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video categories on the home screen, a category's videos, likes, sharing and playing.
 */
public class VideosTest extends AppTest {

    /** Taps the home pager's "Highlights" category and waits for its list. */
    static RecyclerView highlights(VideosActivity[] opened) {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.videosVP);
        waitFor(() -> pager.getChildCount() > 0);
        // Only pages the pager has created are its children, so the category must be among them;
        // every matching child is clicked, not just the first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains("Highlights")) {
                pager.getChildAt(i).performClick();
            }
        }
        opened[0] = follow(home, VideosActivity.class);
        assertEquals("Highlights", text(opened[0].getWindow().getDecorView(), R.id.videos_titleTV));
        RecyclerView list = opened[0].findViewById(R.id.videosRV);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    static int icon(View row) {
        // Compares drawables by the resource they were loaded from, so tests can check them
        // against R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.videolikeIV)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryListsItsVideosAndALikeToggles() {
        RecyclerView list = highlights(new VideosActivity[1]);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(2));
        View row = row(list, "England v Australia: all the wickets");
        // List equality fixes both order and content: the title first, then the like count, and no
        // other text in the row.
        assertEquals(Arrays.asList("England v Australia: all the wickets", "12"), texts(row));
        assertEquals(R.mipmap.ic_like, icon(row));

        row.findViewById(R.id.videolikeIV).performClick();
        // The count changes after the click returns, hence the wait for 12 to become 13.
        waitFor(() -> text(row, R.id.likecountTV).equals("13"));
        assertEquals(R.mipmap.ic_like_filled, icon(row));

        // Drawn again, as after scrolling away and back, the row keeps the like.
        list.getAdapter().notifyDataSetChanged();
        // Looked up again after the rebind, since the row's content may now sit in a different
        // view.
        View again = row(list, "England v Australia: all the wickets");
        assertEquals("13", text(again, R.id.likecountTV));
        assertEquals(R.mipmap.ic_like_filled, icon(again));

        again.findViewById(R.id.videolikeIV).performClick();
        waitFor(() -> text(again, R.id.likecountTV).equals("12"));
        assertEquals(R.mipmap.ic_like, icon(again));
    }

    @Test
    public void shareNamesTheVideoAndTheThumbnailPlaysIt() {
        VideosActivity[] videos = new VideosActivity[1];
        View row = row(highlights(videos), "Mehta's 55 off 30 balls");

        row.findViewById(R.id.videoshareIV).performClick();
        // getNextStartedActivity also removes this intent from the activity's queue of started
        // intents.
        Intent share = shadowOf(videos[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Checked with contains, so the shared text may hold more than the title.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mehta's 55 off 30 balls"));

        row.findViewById(R.id.videoIV).performClick();
        VideoPlayActivity player = follow(videos[0], VideoPlayActivity.class);
        assertEquals(address("videos/mehta_55.mp4"), player.getIntent().getStringExtra("video"));
        assertEquals("Mehta's 55 off 30 balls", text(player.getWindow().getDecorView(), R.id.videoplay_titleTV));
    }
}

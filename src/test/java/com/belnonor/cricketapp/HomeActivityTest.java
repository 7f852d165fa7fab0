/*
 * Checks that the home match list, filled from the server through startHome, shows the series name
 * and holds four matches, the undecided final included.
 */
package com.belnonor.cricketapp;

import com.belnonor.cricketapp.activities.HomeActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTest {

    @Test
    public void listsTheServersMatches() {
        HomeActivity home = startHome();
        List<String> shown = texts(home.findViewById(R.id.matchesRV));
        System.out.println(shown);
        // texts gathers every shown TextView under the list, so contains matches text from any
        // row.
        assertTrue(shown.contains("Tri-Nation Series 2026"));
        // The final, whose opponent is not decided yet, is listed too.
        assertEquals(4, ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.matchesRV)).getAdapter().getItemCount());
    }
}

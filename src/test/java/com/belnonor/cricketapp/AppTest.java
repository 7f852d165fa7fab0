package com.belnonor.cricketapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.activities.HomeActivity;
import com.belnonor.cricketapp.activities.Match_Information_Activity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in API server for the run, the app started from HomeActivity
 * as Android would start it, and waits on the main looper for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public abstract class AppTest {

    static {
        // Retrofit then delivers callbacks on the main looper, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        // One server for the whole run, whichever Robolectric sandbox loads this class first.
        if (System.getProperty("cricketapp.api") == null) {
            // Port 0 lets the system choose a free port. The chosen address goes into the property
            // that the app reads as its API base.
            ApiServer server = ApiServer.start(0, Paths.get("stubs/data"));
            System.setProperty("cricketapp.api", "http://localhost:" + server.port() + "/");
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline on the real clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // This advances the looper clock by 50 ms so delayed posts run. The real sleep below
            // gives network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** HomeActivity launched, with MatchDetailService run as Android runs it, until its lists show. */
    static HomeActivity startHome() {
        // Services left by earlier starts are cleared so the next started service is the one this
        // HomeActivity asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent service = shadowOf(home).getNextStartedService();
        // Robolectric does not run a started service on its own, so it is built and its intent is
        // handled here.
        Robolectric.buildIntentService(MatchDetailService.class, service).create().handleIntent();
        RecyclerView matches = home.findViewById(R.id.matchesRV);
        waitFor(() -> matches.getAdapter() != null && matches.getChildCount() > 0);
        return home;
    }

    /** Taps the match at index in the home list and opens the match screen it asks for. */
    static Match_Information_Activity openMatch(int index) {
        HomeActivity home = startHome();
        RecyclerView matches = home.findViewById(R.id.matchesRV);
        // A view holder exists only for a row that has been laid out, so the list scrolls first
        // and then waits for the holder.
        matches.scrollToPosition(index);
        waitFor(() -> matches.findViewHolderForAdapterPosition(index) != null);
        matches.findViewHolderForAdapterPosition(index).itemView.performClick();
        return follow(home, Match_Information_Activity.class);
    }

    /** Shows tab index of the match screen and returns its fragment's view. */
    static View tab(Match_Information_Activity match, int index) {
        ViewPager pager = match.findViewById(R.id.match_VP);
        pager.setCurrentItem(index);
        // Idling lets the pager lay out the page so the fragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /** Lifts a finger off the view, as a tap ends. */
    static void tapUp(View view) {
        // Only an up event is sent, with no down event. It reaches touch listeners that act on
        // ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The row of the list that shows the text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each position is scrolled to and idled so its holder exists before it is read. If no
            // row matches, an AssertionError is thrown.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String address(String path) {
        return System.getProperty("cricketapp.api") + path;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the last startActivity call of from asked for. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The started intent is consumed, so each start can be followed only once.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden or gone text views are left out, so only what the user sees is compared.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

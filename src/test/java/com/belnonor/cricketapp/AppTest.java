package com.belnonor.cricketapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonor.cricketapp.activities.HomeActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    static ApiServer server;

    static {
        // Retrofit then delivers callbacks on the main looper, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            server = ApiServer.start(0, Paths.get("stubs/data"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("cricketapp.api", "http://localhost:" + server.port() + "/");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** HomeActivity launched, with MatchDetailService run as Android runs it, until its lists show. */
    static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent service = shadowOf(home).getNextStartedService();
        Robolectric.buildIntentService(MatchDetailService.class, service).create().handleIntent();
        RecyclerView matches = home.findViewById(R.id.matchesRV);
        waitFor(() -> matches.getAdapter() != null && matches.getChildCount() > 0);
        return home;
    }

    /** Starts the activity that the last startActivity call of from asked for. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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

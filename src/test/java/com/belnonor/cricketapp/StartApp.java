/*
 * Runs the home screen once as a program. main runs showHome through JUnitCore, prints each
 * failure's trace and exits with 0 on success or 1 otherwise. showHome waits for the feed list to
 * get rows and then two seconds more, prints the window's texts, and passes the activity to
 * screenshot, which draws the decor view into a bitmap and writes it as a PNG. The fixed
 * qualifiers give the same screen size and density on every run.
 */
package com.belnonor.cricketapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnonor.cricketapp.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start: the stand-in server and the app launched from HomeActivity under
 * Robolectric; prints what the home screen shows and writes it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showHome() throws IOException {
        HomeActivity home = startHome();
        RecyclerView feed = home.findViewById(R.id.feedRV);
        waitFor(() -> feed.getChildCount() > 0);
        long imagesLoaded = System.currentTimeMillis() + 2000;
        // The deadline is fixed once, 2000 ms after the first rows appear, so this is a plain
        // wall-clock wait.
        waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        System.out.println("Home screen shows: " + texts(home.getWindow().getDecorView()));
        screenshot(home, "target/home.png");
    }

    static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the view must already be laid out; at
        // xhdpi, 2 px per dp, a full 360 by 640 dp window would give 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot written to " + file);
    }
}

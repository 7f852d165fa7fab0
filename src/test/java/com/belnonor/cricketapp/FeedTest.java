/*
 * Drives the home feed and the post screen through the harness in AppTest, against the server
 * AppTest starts. Each test starts HomeActivity afresh with startHome, and follow turns each
 * startActivity the app makes into a running activity, so taps are judged by what opens and with
 * which extras. Posting tests fill AddContent_Activity, submit, wait for the app to go back to
 * HomeActivity and find the new row in its feed by caption. Native graphics mode lets the image
 * and link tests do real bitmap work.
 */
package com.belnonor.cricketapp;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonor.cricketapp.activities.AddContent_Activity;
import com.belnonor.cricketapp.activities.HomeActivity;
import com.belnonor.cricketapp.activities.OpenImage_VideoActivity;
import com.belnonor.cricketapp.activities.VideoPlayActivity;
import com.belnonor.cricketapp.utils.ScreenShotUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed, what its rows open, and posting text, image and link from the post screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest extends AppTest {

    /**
     * The adapter fills only after the server answers, so this waits until at least one child is
     * laid out; row then scrolls through the feed by adapter position.
     */
    static RecyclerView feed(HomeActivity home) {
        RecyclerView feed = home.findViewById(R.id.feedRV);
        waitFor(() -> feed.getChildCount() > 0);
        return feed;
    }

    @Test
    public void feedShowsEachKindOfPostWithAdRowsEveryThirdPosition() {
        RecyclerView feed = feed(startHome());
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            // Type 0 is expected where i % 3 == 2 and type 1 everywhere else: for i = 5, 5 % 3 =
            // 2, so position 5 must be type 0.
            assertEquals(i % 3 == 2 ? 0 : 1, feed.getAdapter().getItemViewType(i));
        }
        // A link row shows its caption, the linked page's title and its address, in layout order.
        assertEquals(Arrays.asList("Match report from Pune", "India keep the chase alive in Pune", address("pages/news.html")),
                texts(row(feed, "Match report from Pune")));
        View image = row(feed, "Full house at the Riverside Stadium tonight");
        // An image row shows only its caption as text, with the picture view shown.
        assertEquals(1, texts(image).size());
        assertTrue(image.findViewById(R.id.dataIV).isShown());
        assertEquals(Arrays.asList("Last over: England v Australia"), texts(row(feed, "Last over: England v Australia")));
        View text = row(feed, "Who wins the Tri-Nation Series? Tell us in the comments.");
        // A text-only row gets a top padding of 40 pixels and hides the picture view.
        assertEquals(40, text.findViewById(R.id.feedtextTV).getPaddingTop());
        assertTrue(!text.findViewById(R.id.dataIV).isShown());

        // A row that showed the video and is reused for the link shows the link's text.
        RecyclerView.ViewHolder reused = feed.getAdapter().createViewHolder(feed, 1);
        // Positions come from the laid-out rows, so each bind uses the same item the feed shows.
        feed.getAdapter().bindViewHolder(reused, feed.getChildAdapterPosition(row(feed, "Last over: England v Australia")));
        feed.getAdapter().bindViewHolder(reused, feed.getChildAdapterPosition(row(feed, "Match report from Pune")));
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.feedtextTV).getVisibility());
    }

    @Test
    public void tappingAPostOpensItsTarget() {
        HomeActivity home = startHome();
        RecyclerView feed = feed(home);

        // The link opens through an ACTION_VIEW intent on the page address; it is only read here,
        // never launched.
        row(feed, "Match report from Pune").performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(address("pages/news.html"), browser.getDataString());

        // Image and video rows open app screens, which follow builds from the last started intent
        // so the extras they received can be checked.
        row(feed, "Full house at the Riverside Stadium tonight").performClick();
        OpenImage_VideoActivity image = follow(home, OpenImage_VideoActivity.class);
        assertEquals(address("images/feed_crowd.png"), image.getIntent().getStringExtra("data"));

        row(feed, "Last over: England v Australia").performClick();
        VideoPlayActivity video = follow(home, VideoPlayActivity.class);
        assertEquals(address("videos/last_over.mp4"), video.getIntent().getStringExtra("video"));
        assertEquals("Video", text(video.getWindow().getDecorView(), R.id.videoplay_titleTV));
    }

    /**
     * Checks the toolbar title so that opening the wrong screen fails here rather than later in
     * the test.
     */
    static AddContent_Activity openPostScreen() {
        HomeActivity home = startHome();
        home.findViewById(R.id.addpostTV).performClick();
        AddContent_Activity add = follow(home, AddContent_Activity.class);
        assertEquals("Post Something", text(add.getWindow().getDecorView(), R.id.toolbar_title));
        return add;
    }

    /** Submits the post, waits for the return home and gives the feed's row with the caption. */
    static View submit(AddContent_Activity add, String caption) {
        ((TextView) add.findViewById(R.id.addtextTV)).setText(caption);
        add.findViewById(R.id.submitTV).performClick();
        // The wait ends when the post screen asks to start another activity; follow builds that as
        // HomeActivity, and the new row is looked up by its caption.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        return row(feed(follow(add, HomeActivity.class)), caption);
    }

    @Test
    public void textPostShowsInTheFeed() {
        View post = submit(openPostScreen(), "Great catch at long on");
        assertEquals(Arrays.asList("Great catch at long on"), texts(post));
    }

    @Test
    public void postThatCannotBeSentCanBeSentAgain() {
        AddContent_Activity add = openPostScreen();
        String api = System.getProperty("cricketapp.api");
        // Nothing listens on port 1, so the send fails. The finally block restores the address so
        // that the resend below and later tests reach the server.
        System.setProperty("cricketapp.api", "http://localhost:1/");
        try {
            ((TextView) add.findViewById(R.id.addtextTV)).setText("Rain stops play");
            add.findViewById(R.id.submitTV).performClick();
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("cricketapp.api", api);
        }
        // After the failure the submit control is enabled again and no screen has been started, so
        // the same screen can send again.
        assertTrue(add.findViewById(R.id.submitTV).isEnabled());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(Arrays.asList("Rain stops play"), texts(submit(add, "Rain stops play")));
    }

    @Test
    public void postWithoutCaptionOrImageIsNotSent() {
        AddContent_Activity add = openPostScreen();
        // The empty caption is refused first; then, with the image option chosen and a caption
        // given but no image, the image check refuses.
        add.findViewById(R.id.submitTV).performClick();
        assertEquals("Add Caption", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.imageRB).performClick();
        ((TextView) add.findViewById(R.id.addtextTV)).setText("No picture");
        add.findViewById(R.id.submitTV).performClick();
        assertEquals("Please Upload Image", ShadowToast.getTextOfLatestToast());
        // Half a second of looper time passes to show that no delayed send starts an activity.
        long later = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void imagePostUploadsThePickedImage() throws Exception {
        AddContent_Activity add = openPostScreen();
        add.findViewById(R.id.imageRB).performClick();
        add.findViewById(R.id.uploadimageTV).performClick();
        // The read-storage request carries code 2, as MarshMallowPermissions asks for
        // READ_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting in the shadow and then replaying the result lets the screen go on to open the
        // picker.
        add.onRequestPermissionsResult(2, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        // The picture is in the gallery, which answers with its MediaStore item.
        ContentValues values = new ContentValues();
        // The file is written into the MediaStore so that the content URI the picker returns can
        // be opened and read like a gallery item.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "crowd.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri item = add.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = add.getContentResolver().openOutputStream(item)) {
            Files.copy(Paths.get("stubs/data/images/feed_crowd.png"), out);
        }
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(item));
        ImageView preview = add.findViewById(R.id.previewlinkIV);
        // The preview loads from the URI asynchronously, so this waits for a drawable before
        // submitting.
        waitFor(() -> preview.getDrawable() != null);

        View post = submit(add, "From the stands");
        post.performClick();
        // Clicking the new row starts the image viewer with the uploaded address in the data
        // extra, which must lie under the server's uploads path.
        String uploaded = shadowOf((Activity) post.getContext()).getNextStartedActivity().getStringExtra("data");
        assertTrue(uploaded.startsWith(address("uploads/")));
        // The upload is checked by its first two bytes against the expected pair, not compared
        // whole with the picked PNG.
        try (InputStream in = new URL(uploaded).openStream()) {
            byte[] jpeg = new byte[2];
            in.read(jpeg);
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, jpeg);
        }
    }

    @Test
    public void linkPostSendsThePagesTitleAndPreview() {
        AddContent_Activity add = openPostScreen();
        add.findViewById(R.id.linkRB).performClick();
        ((TextView) add.findViewById(R.id.addlinkET)).setText(address("pages/news.html"));
        View post = submit(add, "Read this");
        assertEquals(Arrays.asList("Read this", "India keep the chase alive in Pune", address("pages/news.html")), texts(post));
        // A link post also writes screenshot.png through ScreenShotUtils, into external files or
        // into internal files when there are none; a non-empty file shows that the PNG was
        // written.
        assertTrue(new File(ScreenShotUtils.getMainDirectoryName(add), "screenshot.png").length() > 0);
    }
}

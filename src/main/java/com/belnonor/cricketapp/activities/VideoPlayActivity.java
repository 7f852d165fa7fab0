/*
 * Plays the video address as soon as the screen opens, with no controls set up here.
 */
package com.belnonor.cricketapp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.belnonor.cricketapp.R;

/**
 * Plays the intent's "video" address under its "title".
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        ((TextView) findViewById(R.id.videoplay_titleTV)).setText(getIntent().getStringExtra("title"));
        VideoView videoplayVV = (VideoView) findViewById(R.id.videoplayVV);
        // The "video" extra is parsed as a URI, so it must be a full address the VideoView can
        // open.
        videoplayVV.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
        videoplayVV.start();
    }
}

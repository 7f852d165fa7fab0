/*
 * Loads the "data" string with Picasso into the full-screen ImageView. The thumbnail mipmap shows
 * while the image loads.
 */
package com.belnonor.cricketapp.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.belnonor.cricketapp.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image at the intent's "data" address.
 */
public class OpenImage_VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openimage);
        // Picasso loads the image off the main thread and sets it into the view once it arrives.
        Picasso.with(this).load(getIntent().getStringExtra("data")).placeholder(R.mipmap.ic_thumbnail)
                .into((ImageView) findViewById(R.id.openimageIV));
    }
}

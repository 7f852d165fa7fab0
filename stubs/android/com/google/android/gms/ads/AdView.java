// Stand-in for the Google Mobile Ads SDK's banner view: an empty FrameLayout; no ad ever loads because there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network is reachable, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
        removeAllViews();
    }
}

// Stand-in for the Facebook Audience Network native ad: a plain holder of ad texts and icon; no ad is served, so nothing is downloaded or tracked.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd {

    /** Icon reference of an ad. */
    public static class Image {
    }

    private String adTitle;
    private String adBody;
    private String adSocialContext;
    private String adCallToAction;
    private Image adIcon;

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    /** No ad network: the image view is left as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** No ad network: no click or impression tracking. */
    public void registerViewForInteraction(View view) {
    }
}

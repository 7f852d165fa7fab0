// Stand-in for the Facebook Audience Network native ads manager: no ad is ever served, so nextNativeAd() returns null.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private final int count;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    /** No ad network is reachable: nothing is requested. */
    public void loadAds() {
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}

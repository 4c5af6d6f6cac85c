// Stand-in for the AdMob banner com.google.android.gms.ads.AdView (play-services-ads). The
// versions of play-services-ads on Maven Central need androidx beside this build's support
// libraries and a newer play-services-basement than play-services-auth 16.0.1's, and no ad network
// is reachable, so no banner is ever loaded and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size and unit id are dropped, and loadAd never needs them; AdMob's AdView throws without
     * them.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * There is no ad to load; the banner has no listener to tell.
     */
    public void loadAd(AdRequest request) {
    }
}

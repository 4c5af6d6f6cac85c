// Stand-in for the AdMob banner com.google.android.gms.ads.AdView (play-services-ads, not served
// here; its size and request types are the renamed unnamed.ki and unnamed.kh). No ad network is
// reachable, so no banner is ever loaded and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.kh;
import unnamed.ki;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(ki adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * loadAd: there is no ad to load; the banner has no listener to tell.
     */
    public void a(kh request) {
    }
}

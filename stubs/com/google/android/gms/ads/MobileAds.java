// Stand-in for AdMob's MobileAds (play-services-ads; see AdView for why a stand-in). No ad network
// is reachable; the app runs without ads, so there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}

// Stand-in for AdMob's MobileAds.initialize (play-services-ads, not served here). No ad network is
// reachable; the app runs without ads, so there is nothing to initialise.
package unnamed;

import android.content.Context;

public class AdMobInitializer {

    public static void initialize(Context context, String appId) {
    }
}

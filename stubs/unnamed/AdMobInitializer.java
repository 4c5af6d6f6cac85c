// Stand-in for AdMob's MobileAds.initialize (play-services-ads, not served here). No ad network is
// reachable; initialising only records that the app runs without ads.
package unnamed;

import android.content.Context;
import android.util.Log;

public class AdMobInitializer {

    public static void initialize(Context context, String appId) {
        Log.i("AdMobInitializer", "AdMob is not available; app " + appId + " runs without ads");
    }
}

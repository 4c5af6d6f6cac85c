// Stand-in for AdMob's InterstitialAd (play-services-ads before 20.0, not served here), under its
// obfuscated name. No ad network is reachable, so no interstitial is ever loaded: every load
// reports a network error to the listener, on the main thread, and show has nothing to show.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class kk {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private kf listener;

    public kk(Context context) {
    }

    /**
     * setAdUnitId.
     */
    public void a(String adUnitId) {
    }

    /**
     * setAdListener.
     */
    public void a(kf listener) {
        this.listener = listener;
    }

    /**
     * loadAd. The failure reaches the listener set by the time it is delivered.
     */
    public void a(kh request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * show: nothing has loaded, so there is nothing to show.
     */
    public void b() {
    }
}

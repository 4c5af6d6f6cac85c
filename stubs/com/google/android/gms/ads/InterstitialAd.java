// Stand-in for AdMob's InterstitialAd (play-services-ads before 20.0; see AdView for why a
// stand-in). No ad network is reachable, so no interstitial is ever loaded: every load reports a
// network error to the listener, on the main thread, and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped, so loadAd never needs one, unlike AdMob's, which throws if none is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The failure reaches the listener set by the time it is delivered.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing has loaded, so there is nothing to show.
     */
    public void show() {
    }
}

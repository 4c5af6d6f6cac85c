// Stand-in for Facebook Audience Network 5.x com.facebook.ads.NativeAd, which is not served here.
// No ad network is reachable, so no ad is ever loaded: every load reports an error to the
// listener, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

    /**
     * Context and placement ID are ignored here; the real constructor keeps both for loading.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, new AdError());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }
}

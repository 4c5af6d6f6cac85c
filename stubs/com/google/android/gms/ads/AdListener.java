// Stand-in for AdMob's AdListener (play-services-ads before 20.0; see AdView for why a stand-in).
// A subclass overrides the callbacks it wants.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

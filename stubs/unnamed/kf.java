// Stand-in for AdMob's AdListener (play-services-ads before 20.0, not served here), under its
// obfuscated name. A subclass overrides the callbacks it wants.
package unnamed;

public abstract class kf {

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

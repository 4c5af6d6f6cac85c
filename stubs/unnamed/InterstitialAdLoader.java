// Stand-in for AdMob's InterstitialAd (play-services-ads before 20.0, not served here), under the
// names SpeedFragment uses: the same interstitial as kk, so no ad is ever loaded.
package unnamed;

import android.content.Context;

public class InterstitialAdLoader extends kk {

    public InterstitialAdLoader(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void loadAd(AdRequestParams request) {
        a(request);
    }

    public void setAdListener(InterstitialCallback listener) {
        a(listener);
    }

    public void show() {
        b();
    }
}

// Stand-in for AdMob's AdSize (play-services-ads; see AdView for why a stand-in).
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Medium rectangle, 300 x 250 dp.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}

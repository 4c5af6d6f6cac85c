// Stand-in for Facebook Audience Network 5.x com.facebook.ads.Ad, which is not served here.
package com.facebook.ads;

/**
 * An ad unit, as handed to the listener callbacks.
 */
public interface Ad {

    /**
     * The real Ad interface also declares destroy and getPlacementId.
     */
    void loadAd();
}

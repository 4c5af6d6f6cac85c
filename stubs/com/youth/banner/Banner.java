// Stand-in for com.youth.banner.Banner 1.4 (an auto-playing image banner, not served here). The app
// never gives it images, so it is an empty frame that layouts can hold; it never auto-plays.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the banner's pages; with no auto-play there is nothing else to stop.
     */
    public void releaseBanner() {
        removeAllViews();
    }
}

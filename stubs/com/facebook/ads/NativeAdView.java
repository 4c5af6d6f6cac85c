// Stand-in for Facebook Audience Network 5.x com.facebook.ads.NativeAdView, which is not served
// here. Since no ad is ever loaded there is no ad content to lay out: render gives the template's
// empty frame in the attributes' background colour.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(attributes.getBackgroundColor());
        return view;
    }
}

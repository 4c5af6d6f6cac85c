// Stand-in for Facebook Audience Network 5.x com.facebook.ads.NativeAdViewAttributes, which is not
// served here: the colours of a rendered native ad template, of which the empty stand-in template
// shows only the background.
package com.facebook.ads;

public class NativeAdViewAttributes {

    private int backgroundColor;

    /**
     * Only this colour is stored; the other setters below drop theirs, while the Audience Network
     * class keeps every colour for the rendered template.
     */
    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }
}

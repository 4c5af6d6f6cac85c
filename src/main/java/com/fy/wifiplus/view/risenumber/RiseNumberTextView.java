/*
 * The setters only store values. start reads them, builds a fresh ValueAnimator and writes each
 * animated value as the text.
 */
package com.fy.wifiplus.view.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts its integer text from a start number up (or down) to a target number.
 */
public class RiseNumberTextView extends TextView {
    private int startNumber;
    private int targetNumber;
    /**
     * In milliseconds. start uses whatever value is set at the moment it runs.
     */
    private long duration = 1000L;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetNumber(int targetNumber) {
        this.targetNumber = targetNumber;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Shows the start number at once and the target number when the animation ends.
     */
    public void start() {
        // ofInt yields whole numbers between the two ends, for example 0 to 100 over 1000 ms. A
        // start number larger than the target counts down.
        ValueAnimator animator = ValueAnimator.ofInt(startNumber, targetNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // Set before start so the view shows the start value even before the first animation
        // frame.
        setText(String.valueOf(startNumber));
        animator.start();
    }
}

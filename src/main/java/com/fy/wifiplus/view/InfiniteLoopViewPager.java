/*
 * Adds nothing to ViewPager yet. The two-argument constructor is what lets layouts inflate it.
 */
package com.fy.wifiplus.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the result list's recommendation rows, bound as a view from their layouts.
 */
public class InfiniteLoopViewPager extends ViewPager {

    public InfiniteLoopViewPager(Context context) {
        super(context);
    }

    /**
     * Called by layout inflation with the XML attributes.
     */
    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.fy.wifiplus.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import unnamed.PagerAdapterWrapper;

/**
 * A ViewPager that pages round and round: the adapter set on it is wrapped in a looping adapter
 * that repeats its pages, and paging starts in the middle so both directions go on.
 */
public class InfiniteLoopViewPager extends ViewPager {
    /**
     * How often the real pages repeat. Kept moderate: ViewPager works out page offsets in float
     * and scroll positions in int, which a count near Integer.MAX_VALUE would overflow.
     */
    private static final int LOOP_FACTOR = 1000;

    public InfiniteLoopViewPager(Context context) {
        super(context);
    }

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new LoopPagerAdapter(adapter));
        int realCount = adapter.getCount();
        // The middle copy's first page, so the first page is shown first.
        setCurrentItem(realCount * (LOOP_FACTOR / 2), false);
    }

    /**
     * Maps every looped position onto the wrapped adapter's position.
     */
    private static class LoopPagerAdapter extends PagerAdapterWrapper {
        LoopPagerAdapter(PagerAdapter delegate) {
            super(delegate);
        }

        private int toRealPosition(int position) {
            return position % getDelegate().getCount();
        }

        @Override
        public int getCount() {
            return getDelegate().getCount() * LOOP_FACTOR;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(toRealPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(toRealPosition(position));
        }
    }
}

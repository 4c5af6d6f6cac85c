/*
 * Shows pages in a ViewPager that moves on by itself. setAdapter queues a Handler task that
 * advances one page every delayTime ms, touches pause it, and detaching from the window removes
 * it. LoopPagerAdapter makes a real adapter look 500 times longer and maps each virtual position
 * back with a modulo; it jumps to page 0 without animation when the last virtual page is reached.
 * DurationScroller is put into ViewPager's private scroller field by reflection, so page changes
 * use a fixed duration. getChildDrawingOrder ranks children by their distance from the pager's
 * centre.
 */
package com.fy.wifiplus.view.banner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.fy.wifiplus.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 支持自动循环播放的轮播图 ViewPager
 */
public class BannerView extends ViewPager {

    /**
     * Read by the auto-play task on each tick. Touch handling clears it on press and move and sets
     * it again on release, so the timer keeps running while pages stop advancing.
     */
    private boolean autoPlay = true;//自动播放开关
    /*-------------------------------- 自动循环播放 ---------------------------------*/
    private int currentPosition = 0;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the view, normally
     * the UI thread, where setCurrentItem has to run.
     */
    private Handler handler = new Handler();//轮播图循环播放Handler
    /**
     * Read again at each repost, so setDelayedTime changes the next wait, not the one already
     * queued.
     */
    private int delayTime = 3000;//轮播图循环播放延迟
    /**
     * Reposts itself every time it runs, even while paused or with no pages. Only stopAutoPlay
     * ends the chain, and a new setAdapter call restarts it.
     */
    private final Runnable autoPlayRunnable = new Runnable() {//轮播图循环播放任务
        @Override
        public void run() {
            // The next condition first stores getCurrentItem() and then compares it with the
            // post-increment of that same value, so that part holds and currentPosition ends one
            // past the current item. Only the comparison with getCount() - 1 picks the branch.
            // With 3 real pages and loop on, getCount is 1500; a tick on item 1498 makes
            // currentPosition 1499, so the pager jumps to 0 without animation.
            if (autoPlay && loopAdapter != null && loopAdapter.getRealCount() > 0) {//自动播放且有图片资源
                //切换到下一张，到达最后一张时跳回第一张
                if ((currentPosition = getCurrentItem()) == (currentPosition++) && currentPosition == loopAdapter.getCount() - 1) {
                    //跳到第一张图（无滚动动画效果）
                    setCurrentItem((currentPosition = 0), false);
                } else {
                    // Animated move that uses DurationScroller's duration; from item 4,
                    // currentPosition is 5 here.
                    setCurrentItem(currentPosition);//切换到下一张图
                }
            }
            //下一次循环任务
            handler.postDelayed(this, delayTime);
        }
    };
    //是否显示指示器
    private boolean showIndicator = true;
    //是否允许滑动
    private boolean swipeEnabled = true;
    private int pageMargin = 0;
    /**
     * Sorted distances of the children from the pager's centre, filled by getChildDrawingOrder and
     * read from the far end.
     */
    private ArrayList<Integer> childOrder = new ArrayList<>();
    /**
     * Maps each distance key to the child index it came from. Its size is compared with childCount
     * to notice added or removed children.
     */
    private SparseArray<Integer> childIndexMap = new SparseArray<>();
    //是否允许自动缩放
    private boolean autoScaleEnabled = true;
    /*---------------------------------- 滚动动画 -----------------------------------*/
    private DurationScroller scroller;
    /*---------------------------------- Pager数据 -----------------------------------*/
    private LoopPagerAdapter loopAdapter;

    /**
     * Only the XML-inflation constructor exists. It reads the styled attributes first, then
     * installs the scroller and the padding and overscroll settings.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        init();
    }

    /**
     * Uses the system display metrics rather than a context's, so dp2px(30) gives 90 at density
     * 3.0; the float result is truncated toward zero.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    /**
     * Full display width in pixels, the right bound of the touch band in dispatchTouchEvent.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses screen coordinates, so the pager and its children are measured in the same frame. A
     * pager at x 0 and 1080 px wide has centre 540, and the next page has centre 1620, a distance
     * of 1080.
     */
    private int getViewCenterX(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return pos[0] + view.getWidth() / 2;
    }

    /**
     * 解析属性值
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        //读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        //是否显示指示器
        showIndicator = ta.getBoolean(R.styleable.BannerView_showIndicator, true);
        //是否自动缩放
        autoScaleEnabled = ta.getBoolean(R.styleable.BannerView_autoScale, true);
        //是否允许滑动
        swipeEnabled = ta.getBoolean(R.styleable.BannerView_allowSwipe, true);
        // Returns the TypedArray to the framework; the three booleans are already stored in
        // fields.
        ta.recycle();
    }

    private void init() {
        pageMargin = dp2px(30);
        initScroller();//初始化Scroller
        // With clipToPadding off, children may draw into the padding, so neighbouring pages can
        // show at the sides when padding is set.
        setClipToPadding(false);//设置Padding时截取剪切
        // Hides the edge glow at the first and last virtual pages.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 初始化轮播图滚动动画
     */
    private void initScroller() {
        // If getDeclaredField throws, scroller stays null. If set throws, scroller exists but the
        // pager does not use it. Either way the error is only printed, and getDuration,
        // setDuration and setUseDefaultDuration all read scroller.
        try {
            //获取ViewPager中的私有成员变量mScroller
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            // The field is private in ViewPager, so access checks must be turned off before set.
            mScroller.setAccessible(true);
            //创建自定义Scroller，设置给ViewPager
            scroller = new DurationScroller(getContext());
            // From here on, ViewPager's own scrolls go through DurationScroller.startScroll.
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止自动播放
     */
    public void stopAutoPlay() {
        autoPlay = false;
        // Removes the queued tick; clearing autoPlay alone would leave the chain reposting itself.
        handler.removeCallbacks(autoPlayRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With swiping off the flag is never changed here, but the event still reaches ViewPager
        // below.
        if (swipeEnabled) {//开启滑动处理才拦截
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_MOVE: {
                    // getLeft is the offset from the parent's left edge and is used as a margin on
                    // both sides of the screen. With left 30 and a 1080 px screen, raw X from 30
                    // up to 1049 pauses auto-play.
                    final int disallowPadding = getLeft();
                    if (ev.getRawX() >= disallowPadding && ev.getRawX() < getScreenWidth(getContext()) - disallowPadding) {
                        //触摸滑动区域时停止自动播放
                        autoPlay = false;
                    }
                    break;
                }
                // Any release resumes, even after a press outside the band. CANCEL is grouped with
                // the pausing actions, so a cancelled gesture leaves auto-play off until the next
                // ACTION_UP.
                case MotionEvent.ACTION_UP: {
                    autoPlay = true;
                    break;
                }
            }
        }
        // Returned whatever the swipe flag is, so paging by touch is left to ViewPager.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called once per drawing step i, from 0 to childCount - 1. The cache is rebuilt at i == 0, so
     * each pass measures positions afresh, and also whenever the child count has changed.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        //距离ViewPager中心越近的child越晚绘制
        //缓存不存在或者设置过新的childView，则重新计算
        if (i == 0 || childIndexMap.size() != childCount) {
            //清除缓存
            childOrder.clear();
            childIndexMap.clear();
            //默认遍历childIndex
            int currIndex;

            int viewPagerX = getViewCenterX(this);
            for (currIndex = 0; currIndex < childCount; currIndex++) {
                View child = getChildAt(currIndex);
                int distance = Math.abs(viewPagerX - getViewCenterX(child));
                // Two children at the same distance would share a SparseArray key, so the second
                // one is moved one pixel further: distances 0, 400, 400 become 0, 400, 401.
                if (null != childIndexMap.get(distance)) {
                    distance++;
                }
                childOrder.add(distance);
                childIndexMap.append(distance, currIndex);
            }
            //按child中心点距离ViewPager中心点距离排序
            Collections.sort(childOrder);
        }
        // Reads the sorted list from the end, so step 0 gets the farthest child and the last step
        // the nearest, which ends up on top. With 0, 400, 401 for children 0, 1, 2, steps 0, 1, 2
        // return 2, 1, 0.
        return childIndexMap.get(childOrder.get(childCount - 1 - i));
    }

    /**
     * 获取当前图片切换动画的时长，以毫秒为单位。
     */
    public int getDuration() {
        // Returns the custom duration even when setUseDefaultDuration(true) makes ViewPager's own
        // value be used.
        return scroller.getScrollDuration();
    }

    /**
     * 离开窗口时停止自动播放，并移除待执行的循环任务
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending runnable. Only setAdapter posts it again, so a later ACTION_UP
        // only sets the flag.
        stopAutoPlay();//停止轮播图的自动循环播放
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);//设置ViewPager适配器
        // Other adapters leave any queued tick in place and leave loopAdapter unchanged.
        if (adapter instanceof LoopPagerAdapter) {//适配器支持循环
            loopAdapter = (LoopPagerAdapter) adapter;//无限循环适配器
            // Removing before posting keeps a single tick queued when setAdapter is called again.
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, delayTime);
        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter(LoopPagerAdapter adapter) {
        // A null adapter is ignored here rather than clearing the pager.
        if (adapter != null) {
            // The cast selects the PagerAdapter overload, which already stores loopAdapter and
            // restarts the tick; the next line stores the same object again.
            setAdapter((PagerAdapter) adapter);//设置ViewPager的适配器
            //无限循环适配器
            this.loopAdapter = adapter;
        }
    }

    /**
     * 设置切换图片的间隔时间
     *
     * @param delayTime 间隔时间（毫秒）
     */
    public void setDelayedTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 设置当前图片切换动画的时长。如果 ViewPager 当前正处于切换的动画中，
     * 调用该方法后并不会影响当前的动画，而是会在下一次切换图片时体现出来。
     *
     * @param duration 毫秒值
     */
    public void setDuration(int duration) {
        scroller.setScrollDuration(duration);
    }

    /**
     * 设置是否使用 ViewPager 传入的默认切换时长：true 使用默认时长，false 使用自定义时长。
     */
    public void setUseDefaultDuration(boolean useDefaultDuration) {
        scroller.setUseDefaultDuration(useDefaultDuration);
    }

    /**
     * 自定义Scroller，用于控制轮播图切换动画的时长
     */
    public static class DurationScroller extends Scroller {
        /**
         * Used by both startScroll overloads unless useDefaultDuration is set.
         */
        private int duration = 800;//滚动持续时间默认800
        private boolean useDefaultDuration = false;

        public DurationScroller(Context context) {
            super(context);
        }

        public int getScrollDuration() {
            return duration;
        }

        public void setScrollDuration(int duration) {
            this.duration = duration;
        }

        public void setUseDefaultDuration(boolean useDefaultDuration) {
            this.useDefaultDuration = useDefaultDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Four-argument calls pass no duration, so the custom one always applies.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        /**
         * The caller's duration is used only when useDefaultDuration is true. Otherwise a 250 ms
         * request becomes the stored value, 800 ms unless changed.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            //是否使用系统默认滚动时间，默认false
            super.startScroll(startX, startY, dx, dy, useDefaultDuration ? duration : this.duration);
        }
    }

    /**
     * 主要解决图片无限循环问题
     */
    public static class LoopPagerAdapter extends PagerAdapter {

        private PagerAdapter innerAdapter;
        private ViewPager viewPager;
        private boolean loop;//是否开启无限循环

        /**
         * The pager passed in must be the one this adapter is set on, because finishUpdate reads
         * and changes its current item.
         */
        public LoopPagerAdapter(PagerAdapter innerAdapter, ViewPager viewPager, boolean loop) {
            this.innerAdapter = innerAdapter;
            this.viewPager = viewPager;
            this.loop = loop;
        }

        /**
         * An IllegalStateException from setCurrentItem is printed and the jump is skipped; other
         * runtime exceptions propagate.
         */
        private void scrollToPosition(int position) {
            try {
                viewPager.setCurrentItem(position, false);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * 返回图片资源的真实数目
         */
        public int getRealCount() {
            return innerAdapter.getCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Maps virtual positions onto real ones: with 3 real pages, virtual 1000 is real 1
            // (1000 % 3).
            position = position % getRealCount();
            innerAdapter.destroyItem(container, position, object);
        }

        /**
         * The inner adapter finishes its update first (a fragment adapter commits there). When the
         * pager settles on the final virtual page, it jumps to page 0 without animation, which is
         * real item 0.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            innerAdapter.finishUpdate(container);
            //处于最后一个条目时，瞬间切换到第一项
            if (loop && viewPager.getCurrentItem() == getCount() - 1) {
                scrollToPosition(0);
            }
        }

        @Override
        public int getCount() {//对外暴露虚假数量
            // With 4 real pages and loop on, the pager sees 2000 positions; without loop it sees
            // 4. An empty inner adapter gives 0 either way.
            int multiplier = 500;//每个真实条目对应500个虚拟条目
            return loop ? (getRealCount() * multiplier) : getRealCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Same modulo mapping as destroyItem, so the inner adapter only ever sees positions 0
            // to getRealCount() - 1.
            position = position % getRealCount();
            return innerAdapter.instantiateItem(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Views and saved state pass through to the inner adapter unchanged; only positions
            // need mapping.
            return innerAdapter.isViewFromObject(view, object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            innerAdapter.restoreState(state, loader);
        }

        @Override
        public Parcelable saveState() {
            return innerAdapter.saveState();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            innerAdapter.startUpdate(container);
        }

    }
}

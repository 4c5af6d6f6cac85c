/*
 * Exercises the custom views directly, outside their screens: each test builds a view on a bare
 * activity, feeds it through its setters and reads back what it draws, measures or reports.
 * Drawing is checked through Rec, a Canvas that logs text, arc, rect and matrix-concat calls as
 * strings, so assertions compare those logs. Time-driven views (needle, radar, banner, rising
 * number, GIF loading) advance through TestEnv.idle and TestEnv.run. Touch handling is probed by
 * intercepts, which feeds a down and then a move straight into onInterceptTouchEvent.
 */
package com.fy.wifiplus.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.view.banner.BannerView;
import com.fy.wifiplus.view.net_test.*;
import com.fy.wifiplus.view.risenumber.RiseNumberTextView;
import com.fy.wifiplus.wifi_router.view.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceInfo;

/** The custom views, each driven through its own calls as a layout or caller uses it. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own fresh activity.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what a view draws. */
    static class Rec extends Canvas {
        /**
         * Only the four overridden calls are logged; anything else a view draws leaves no trace,
         * so an empty log means none of these four were called.
         */
        final List<String> log = new ArrayList<>();
        @Override public void drawText(String t, float x, float y, Paint p) { log.add("text " + t); }
        /**
         * Angles are cut to int, so an arc starting at 133.7 logs as 133.
         */
        @Override public void drawArc(RectF o, float s, float w, boolean c, Paint p) { log.add("arc " + (int) s + " " + (int) w); }
        @Override public void drawRect(float l, float t, float r, float b, Paint p) { log.add("rect " + (int) l + "," + (int) t + "," + (int) r + "," + (int) b); }
        /**
         * Logs the matrix's nine values in row order through Arrays.toString.
         */
        @Override public void concat(Matrix m) { float[] v = new float[9]; m.getValues(v); log.add(Arrays.toString(v)); }
    }

    /**
     * Draws v once into a new Rec and returns its log.
     */
    static List<String> draw(View v) { Rec r = new Rec(); v.draw(r); return r.log; }

    /**
     * Page p is a TextView showing t[p], added to the container; isViewFromObject compares by
     * identity because instantiateItem returns the view itself.
     */
    static PagerAdapter pages(final String... t) {
        return new PagerAdapter() {
            public int getCount() { return t.length; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { TextView v = new TextView(c.getContext()); v.setText(t[p]); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        };
    }

    /** The text of the page the pager shows (a frame drawn lets its scroll advance). */
    static String page(ViewPager vp) {
        ((View) vp.getParent()).draw(new Canvas());
        // The shown page is the child whose left edge equals the pager's scroll offset; null when
        // none lines up, e.g. mid-scroll.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            if (c.getLeft() == vp.getScrollX()) return ((TextView) c).getText().toString();
        }
        return null;
    }

    /**
     * n null Integers; getView ignores them and returns a fresh 50-pixel-high TextView, so only
     * the count and row height matter.
     */
    ListAdapter rows(int n) {
        return new ArrayAdapter<Integer>(a, 0, new Integer[n]) {
            @Override public View getView(int p, View c, ViewGroup g) { TextView v = new TextView(g.getContext()); v.setLayoutParams(new AbsListView.LayoutParams(-1, 50)); return v; }
        };
    }

    @Test
    public void needleTurnsToTheSpeedAndTheArcFollows() throws Exception {
        NeedleView needle = new NeedleView(a);
        ArcView arc = new ArcView(a);
        TextView value = new TextView(a);
        // The needle is given the arc and the text view it drives.
        needle.setArcView(arc);
        needle.setTextView(value);
        final int[] read = {-1};
        needle.setEndSpeedTestListener(s -> read[0] = s);
        needle.rotateTo(150, true);
        needle.setEndAnimation(true);
        // Polls TestEnv.run(20) up to 300 times until the end listener stores a reading.
        for (int i = 0; i < 300 && read[0] < 0; i++) TestEnv.run(20);
        assertEquals("150 KB/s is 67° on the dial, read back as 148", 148, read[0]);
        // Drawing the needle once is what the text check below relies on.
        needle.draw(new Rec());
        assertEquals("148", value.getText().toString());
        // ArcView's only logged call is one arc, starting at 133 and sweeping 67.
        assertEquals(Arrays.asList("arc 133 67"), draw(arc));
    }

    @Test
    public void dialLabelsShowOnceTheScaleIsSet() {
        // With no max scale nothing is logged; with 8000 the seven labels are logged in order,
        // ending at that maximum.
        DialScaleView dial = new DialScaleView(a, null);
        dial.layout(0, 0, 600, 600);
        assertEquals(Collections.emptyList(), draw(dial));
        dial.setMaxScale(8000);
        assertEquals("[text 0, text 100, text 200, text 500, text 1000, text 3000, text 8000]", draw(dial).toString());
    }

    /**
     * Draws the radar, runs 100 more and draws again; logs that differ mean it moved between
     * frames.
     */
    static boolean sweeps(RadarView radar) throws InterruptedException {
        TestEnv.run(50);
        List<String> before = draw(radar);
        TestEnv.run(100);
        return !before.equals(draw(radar));
    }

    @Test
    public void radarSweepsWhileItsDialogShowsAndAgainAfterAStop() throws Exception {
        TerminalLoadingDialog dialog = new TerminalLoadingDialog(a);
        RadarView radar = dialog.findViewById(R.id.radarView);
        dialog.show();
        assertTrue(sweeps(radar));
        dialog.dismiss();
        // The extra run after dismiss lets any pending frame pass before the radar is checked for
        // standing still.
        TestEnv.run(50);
        assertFalse(sweeps(radar));
        dialog.show();
        assertTrue("the second show sweeps again", sweeps(radar));
        dialog.dismiss();
    }

    @Test
    public void bannerPagesItsAdapterInALoopAndReadsItsAttributes() {
        // allowSwipe false comes from an attribute set, the way a layout would supply it.
        BannerView banner = new BannerView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.allowSwipe, "false").build());
        a.setContentView(banner);
        BannerView.LoopPagerAdapter loop = new BannerView.LoopPagerAdapter(pages("A", "B", "C"), banner, true);
        banner.setAdapter(loop);
        // The loop adapter reports 1500 items for the three real pages.
        assertEquals(1500, loop.getCount());
        TestEnv.idle(4000);
        assertEquals("B", page(banner));
        TestEnv.idle(6000);
        // After 10000 of idle in all, the banner is at item 3, which shows the same page as item
        // 0.
        assertEquals(3, banner.getCurrentItem());
        assertEquals("after C comes A again", "A", page(banner));
        // allowSwipe=false: a touch does not pause the auto play
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestEnv.idle(3000);
        assertEquals(4, banner.getCurrentItem());
        // Jumping to the second-last item, 1498, and waiting one period must wrap to item 0 rather
        // than run off the end.
        banner.setCurrentItem(loop.getCount() - 2, false);
        TestEnv.idle(3000);
        assertEquals("the end of the pages wraps to the start", 0, banner.getCurrentItem());
    }

    @Test
    public void loadListAsksForMoreAtTheBottomAndShowsItsFooterText() {
        LoadListView list = new LoadListView(a, null);
        a.setContentView(list, new ViewGroup.LayoutParams(-1, 200));
        list.setAdapter(rows(30));
        final int[] more = {0};
        list.setBottomLoadingListener(() -> more[0]++);
        TestEnv.idle(100);
        assertEquals(0, more[0]);
        // A fling of 20000 carries 30 rows of 50 in a 200-high list to the bottom; the listener
        // must fire exactly once, after none while idle.
        list.fling(20000);
        TestEnv.idle(3000);
        assertEquals(1, more[0]);
        assertTrue("a vertical drag from a row scrolls the list", intercepts(list, 0, 60));
        assertFalse(intercepts(list, 60, 30));
        list.setCompleteTxt("没有更多了");
        assertEquals("没有更多了", ((TextView) list.findViewById(R.id.foot_txt)).getText().toString());
    }

    @Test
    public void lotteryWheelDrawsASectorPerLabel() {
        DeviceInfo.init(a);
        MyLotteryWheel wheel = new MyLotteryWheel(a, null);
        for (String s : "1 2 3 4 5 6".split(" ")) {
            wheel.labels.add(s);
            wheel.bitmaps.add(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        }
        wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Six labels log all six texts but only three arcs, each starting at -120 and sweeping 60,
        // in the order shown.
        assertEquals("[text 1, arc -120 60, text 2, text 3, arc -120 60, text 4, text 5, arc -120 60, text 6]",
                draw(wheel).toString());
    }

    @Test
    public void scrollViewReportsEveryScrollAndInterceptsOnlyVerticalDrags() {
        MyScrollView sv = new MyScrollView(a, null);
        View tall = new View(a);
        tall.setMinimumHeight(2000);
        sv.addView(tall);
        a.setContentView(sv, new ViewGroup.LayoutParams(-1, 400));
        TestEnv.idle(100);
        List<Integer> own = new ArrayList<>(), std = new ArrayList<>();
        // Both its own listener and the platform one must hear every scroll, including the return
        // to 0.
        sv.setScrollChangeListener((v, l, t, ol, ot) -> own.add(t));
        sv.setOnScrollChangeListener((v, l, t, ol, ot) -> std.add(t));
        sv.scrollTo(0, 300);
        sv.scrollTo(0, 0);
        assertEquals(Arrays.asList(300, 0), own);
        assertEquals("back at the top too", Arrays.asList(300, 0), std);
        assertTrue(intercepts(sv, 0, 60));
        assertFalse(intercepts(sv, 60, 30));
    }

    /**
     * Sends a down at (100,100) and then a move by dx, dy, returning whether the move is claimed;
     * e.g. (0,60) is a vertical drag and (60,30) a mostly sideways one.
     */
    static boolean intercepts(ViewGroup v, int dx, int dy) {
        v.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return v.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void gridMeasuresToTheHeightOfAllItsRows() {
        MyGridView grid = new MyGridView(a);
        grid.setNumColumns(2);
        grid.setAdapter(rows(10));
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // An AT_MOST of 100 would clip an ordinary grid; 10 items in 2 columns make 5 rows of 50,
        // and the grid must report all 250.
        assertEquals(5 * 50, grid.getMeasuredHeight());
    }

    @Test
    public void recyclerImageDropsItsImageWhenDetached() {
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        RecyclerImageView iv = new RecyclerImageView(a);
        iv.setImageDrawable(new ColorDrawable(Color.RED));
        root.addView(iv);
        assertNotNull(iv.getDrawable());
        root.removeView(iv);
        // Removal from the parent alone must clear the drawable.
        assertNull(iv.getDrawable());
    }

    @Test
    public void riseNumberCountsFromStartToTargetOverTheDuration() {
        final long t0 = SystemClock.uptimeMillis();
        final List<Integer> shown = new ArrayList<>();
        final List<Long> at = new ArrayList<>();
        // Overriding setText records each non-empty number and when it appeared, relative to t0.
        RiseNumberTextView tv = new RiseNumberTextView(a) {
            @Override public void setText(CharSequence t, BufferType b) {
                super.setText(t, b);
                if (t.length() > 0) { shown.add(Integer.parseInt(t.toString())); at.add(SystemClock.uptimeMillis() - t0); }
            }
        };
        tv.setStartNumber(10);
        tv.setTargetNumber(110);
        tv.setDuration(1000);
        tv.start();
        TestEnv.idle(2000);
        assertEquals(10, (int) shown.get(0));
        assertEquals(110, (int) shown.get(shown.size() - 1));
        // Needs more than 10 updates, with the middle one strictly between start and target.
        assertTrue("counts up step by step: " + shown, shown.size() > 10 && shown.get(shown.size() / 2) > 10 && shown.get(shown.size() / 2) < 110);
        long end = at.get(shown.indexOf(110));
        // The target must arrive between 1000 and 1099 after start, within 100 of the duration.
        assertTrue("reaches the target after the duration: " + end, end >= 1000 && end < 1100);
    }

    @Test
    public void progressBarDrawsItsProgress() {
        ProgressImageView bar = new ProgressImageView(a);
        // Half of width 201 is 100.5, which Rec logs as 100 because it cuts to int; at 100 the
        // rect spans the full 201.
        bar.layout(0, 0, 201, 57);
        bar.setProgress(50);
        assertEquals("rect 0,0,100,57", draw(bar).get(0));
        bar.setProgress(100);
        assertEquals("rect 0,0,201,57", draw(bar).get(0));
    }

    @Test
    public void powerImageLoadsItsGifFromTheUrl() throws Exception {
        final List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // A local server on a free port records each requested path and answers 200 with GIF only
        // for /a.gif, and 404 with no body for anything else.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            boolean found = ex.getRequestURI().getPath().equals("/a.gif");
            ex.sendResponseHeaders(found ? 200 : 404, found ? GIF.length : -1);
            if (found) ex.getResponseBody().write(GIF);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            final List<Thread> shown = new ArrayList<>();
            PowerImageView iv = new PowerImageView(a, null) {
                // Records which thread calls setMovie; the check requires the main looper's
                // thread.
                @Override public void setMovie(Movie m) { shown.add(Thread.currentThread()); super.setMovie(m); }
            };
            iv.setMovieUrl(base + "/a.gif");
            for (int i = 0; i < 100 && shown.isEmpty(); i++) TestEnv.run(20);
            assertEquals(Arrays.asList("/a.gif"), asked);
            assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), shown);
            // The missing file must be requested exactly twice within 1000 of run.
            iv.setMovieUrl(base + "/missing.gif");
            TestEnv.run(1000);
            assertEquals("a failed download is tried once more, not forever",
                    Arrays.asList("/a.gif", "/missing.gif", "/missing.gif"), asked);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * The bytes served for /a.gif.
     */
    static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==");
}

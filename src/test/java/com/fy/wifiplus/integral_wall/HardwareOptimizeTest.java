/*
 * Drives the integral-wall hardware screens under Robolectric: the deep optimisation in
 * AppWallOverOptimizeActivity, the stepped HardOptActivity with its result screen, and
 * IntegralWallGuideActivity. Each test builds a fresh activity, clicks real views and idles the
 * looper, then checks view visibility, texts and the preferences the screens write:
 * ADD_HARDWARE_STATE in the default preferences, add_wifi_state in app_config, and ActionPrefs'
 * hardware action time. The deep-optimisation tests share runToEnd, which polls the five percent
 * rows until the finished view appears. Preferences persist between activities built within one
 * test, which is what lets the reopen check see the first run's result.
 */
package com.fy.wifiplus.integral_wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionPrefs;

@RunWith(RobolectricTestRunner.class)
public class HardwareOptimizeTest {

    /**
     * Percent views of the five progress rows in step order; runToEnd walks them alongside its own
     * five-slot array, so both must keep the same length.
     */
    private static final int[] PERCENTS = {R.id.tv_percent_1, R.id.tv_percent_2, R.id.tv_percent_3,
            R.id.tv_percent_4, R.id.tv_percent_5};

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; an id missing from the
     * layout throws a NullPointerException and fails the test.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads ADD_HARDWARE_STATE from the app's default shared preferences, giving false when the
     * key was never written.
     */
    private static boolean hardwareState() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("ADD_HARDWARE_STATE", false);
    }

    /**
     * Builds a new activity and takes it through setup() on every call, so a second call sees only
     * what the first one persisted.
     */
    private static Activity deep() {
        return Robolectric.buildActivity(AppWallOverOptimizeActivity.class).setup().get();
    }

    /** Runs the deep optimisation to its end, checking each percent only rises, up to 100%. */
    private static void runToEnd(Activity a) {
        // Highest percent seen per row; a row that never becomes visible stays at 0, so the final
        // loop fails unless every row was seen reaching 100.
        int[] last = new int[5];
        // Stops after at most 1000 ticks of TestEnv.idle(30), so a run that never shows
        // finish_optimize ends the loop and then fails the 100% check.
        for (int t = 0; t < 1000 && !shown(a, R.id.finish_optimize); t++) {
            TestEnv.idle(30);
            for (int i = 0; i < 5; i++) {
                if (shown(a, PERCENTS[i])) {
                    // A percent text such as "42%" loses its sign and parses to 42; a non-numeric
                    // text throws and fails the test.
                    int p = Integer.parseInt(TestEnv.text(a, PERCENTS[i]).replace("%", ""));
                    // Readings may not fall or pass 100, e.g. 40 followed by 35 fails with the
                    // message "35 after 40".
                    assertTrue(p + " after " + last[i], p >= last[i] && p <= 100);
                    last[i] = p;
                }
            }
        }
        for (int p : last) {
            assertEquals(100, p);
        }
    }

    @Test
    public void deepOptimisationRunsToFinishedViewAndIsRememberedOnReopen() throws Exception {
        // A connected network is what lets the start button run the optimisation instead of only
        // toasting, as the no-WiFi test shows.
        TestWifi.connect("Home", -50, "192.168.1.5", "192.168.1.1");
        // Set true here because the later check reads the flag with a default of true, so it
        // passes only if the run writes false, not if the key is simply absent.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .edit().putBoolean("add_wifi_state", true).commit();
        Activity a = deep();
        assertTrue(shown(a, R.id.tv_optimize_deep_start));
        assertFalse(shown(a, R.id.llyt_program));

        long before = System.currentTimeMillis();
        a.findViewById(R.id.tv_optimize_deep_start).performClick();
        // The click must stamp the action time with the current clock; the 5000 ms delta allows
        // for the time between reading before and the stamp.
        assertEquals(before, ActionPrefs.getHardwareActionTime(), 5000);
        assertEquals("正在优化...", TestEnv.text(a, R.id.status));
        // After 300 of idle the program list is up and step one is strictly between 0 and 100,
        // which shows the percent climbs gradually rather than jumping to the end.
        TestEnv.idle(300);
        assertTrue(shown(a, R.id.llyt_program));
        assertEquals("Getting WiFi module info", TestEnv.text(a, R.id.tv_program_1));
        int early = Integer.parseInt(TestEnv.text(a, R.id.tv_percent_1).replace("%", ""));
        assertTrue("step 1 under way: " + early, early > 0 && early < 100);

        runToEnd(a);
        assertEquals("Accelerating WiFi module", TestEnv.text(a, R.id.tv_program_5));
        assertEquals("Complete...", TestEnv.text(a, R.id.tv_program_6));
        // Row six carries the closing text but never a percent.
        assertFalse(shown(a, R.id.tv_percent_6));
        assertTrue(shown(a, R.id.optimize_finish));
        assertFalse(shown(a, R.id.llyt_program));
        assertFalse(shown(a, R.id.tv_optimize_deep_start));
        assertFalse(shown(a, R.id.status));
        assertTrue(hardwareState());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_config",
                Context.MODE_PRIVATE).getBoolean("add_wifi_state", true));

        // A second activity opened within half an hour of the stamp shows the finished panel and
        // its two texts at once, and offers neither start nor the introduction.
        Activity again = deep();
        assertTrue(shown(again, R.id.optimize_finish));
        assertEquals("WiFi硬件状态良好", TestEnv.text(again, R.id.optimize_finish_lin1));
        assertEquals("已完成加速，请30分钟后再试", TestEnv.text(again, R.id.optimize_finish_lin2));
        assertFalse(shown(again, R.id.tv_optimize_deep_start));
        assertFalse(shown(again, R.id.optimize_deep_introduce));
    }

    @Test
    public void deepOptimisationWithoutWifiOnlyToasts() {
        // Without WiFi, the click must show the connect toast, leave the program list hidden and
        // not stamp the action time, which stays at 0.
        TestWifi.disconnect(true);
        Activity a = deep();
        a.findViewById(R.id.tv_optimize_deep_start).performClick();
        TestEnv.idle(1000);
        assertEquals("请先连接WiFi", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, R.id.llyt_program));
        assertEquals(0L, ActionPrefs.getHardwareActionTime());
    }

    @Test
    public void deepOptimisationOffersStartAgainAfterHalfAnHourAndRestartsOnSecondTap() throws Exception {
        // An action time 31 minutes back is past the half-hour wait, so the screen must offer
        // start and status again instead of the finished panel.
        ActionPrefs.setHardwareActionTime(System.currentTimeMillis() - 31 * 60 * 1000L);
        TestWifi.connect("Home", -50, "192.168.1.5", "192.168.1.1");
        Activity a = deep();
        assertTrue(shown(a, R.id.tv_optimize_deep_start));
        assertTrue(shown(a, R.id.status));
        assertFalse(shown(a, R.id.optimize_finish));

        View start = a.findViewById(R.id.tv_optimize_deep_start);
        // Two taps 600 apart: the second must restart from step one, with row two hidden again,
        // rather than run alongside the first.
        start.performClick();
        TestEnv.idle(600);
        start.performClick();
        TestEnv.idle(30);
        assertEquals("Getting WiFi module info", TestEnv.text(a, R.id.tv_program_1));
        assertFalse(shown(a, R.id.tv_program_2));
        runToEnd(a);
        // The extra 3000 after the end gives any leftover second run time to reach row six's
        // percent, which must stay hidden.
        TestEnv.idle(3000);
        assertFalse("only one run goes on", shown(a, R.id.tv_percent_6));
        assertTrue(shown(a, R.id.optimize_finish));
    }

    @Test
    public void deepOptimisationBackArrowReturnsToMainTabs() {
        Activity a = deep();
        // Back must both finish this screen and start MainTabActivity; getNextStartedActivity
        // returns the intent Robolectric recorded for that start.
        a.findViewById(R.id.layout_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hardOptFinishesStepsInTurnThenOpensResult() {
        Activity a = Robolectric.buildActivity(HardOptActivity.class).setup().get();
        int[] ok = {R.id.iv_step_1_ok, R.id.iv_step_2_ok, R.id.iv_step_3_ok, R.id.iv_step_4_ok};
        int[] pb = {R.id.pb_step1, R.id.pb_step2, R.id.pb_step3, R.id.pb_step4};
        // done counts finished steps: rows below done show their ok tick and rows from done upward
        // show their progress bar, e.g. at done=2 rows 1 and 2 are ticked and rows 3 and 4 still
        // spin. Each round idles 2000 before the next check, and only once all four are done may
        // the screen finish and open the result.
        for (int done = 0; done <= 4; done++) {
            for (int i = 0; i < 4; i++) {
                assertEquals("step " + (i + 1) + " after " + done, i < done, shown(a, ok[i]));
                assertEquals(i >= done, shown(a, pb[i]));
            }
            if (done < 4) {
                assertFalse(a.isFinishing());
                assertNull(shadowOf(a).getNextStartedActivity());
                TestEnv.idle(2000);
            }
        }
        assertTrue(a.isFinishing());
        assertEquals(HardOptResultActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hardOptStopClosesAndOpensNoResult() {
        ActivityController<HardOptActivity> c = Robolectric.buildActivity(HardOptActivity.class).setup();
        // Stop is pressed 2500 in, part way through the steps; after destroying the screen, 10000
        // more of idle, longer than four 2000 steps, must still produce no result screen.
        TestEnv.idle(2500);
        c.get().findViewById(R.id.tv_stop).performClick();
        assertTrue(c.get().isFinishing());
        TestEnv.idle(100);
        c.pause().stop().destroy();
        TestEnv.idle(10000);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void hardOptResultShowsResultAndBackCloses() {
        Activity a = Robolectric.buildActivity(HardOptResultActivity.class).setup().get();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "硬件加速完成，WiFi信号已增强",
                View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws when no view holds the text, so this also asserts the text exists.
        assertTrue(found.get(0).isShown());
        a.findViewById(R.id.ll_back).performClick();
        assertTrue(a.isFinishing());
        TestEnv.idle(100); // lets ButterKnife's debounce take clicks again
    }

    @Test
    public void guideClearsHardwareStateAndItsActionNeedsNetwork() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("ADD_HARDWARE_STATE", true).commit();
        // First a WiFi-type network with false, later a mobile one with true: only the second
        // state lets tv_action finish the screen.
        TestWifi.connectivity(ConnectivityManager.TYPE_WIFI, false);
        Activity a = Robolectric.buildActivity(IntegralWallGuideActivity.class).setup().get();
        // Merely opening the guide clears ADD_HARDWARE_STATE, before any click.
        assertFalse(hardwareState());
        a.findViewById(R.id.tv_action).performClick();
        TestEnv.idle(500);
        assertEquals("请打开网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        TestWifi.connectivity(ConnectivityManager.TYPE_MOBILE, true);
        a.findViewById(R.id.tv_action).performClick();
        assertTrue(a.isFinishing());
    }
}

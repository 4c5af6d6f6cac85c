/*
 * Runs the free WiFi optimisation end to end. The home tab's SpeedFragment starts OptWiFiActivity,
 * which animates, reveals its seven optimisation rows one by one and lists the one running app it
 * finds. It then switches to a result list whose tip gives the score gain and whose second row
 * links to HardOptActivity. The test seeds the package and activity managers through Robolectric
 * shadows and drives time with TestEnv.run plus real sleeps. After the screen closes it checks
 * OptimizeStore and that the home tab shows the new score with a plus badge; TestEnv.reset after
 * each test clears shared state.
 */
package com.fy.wifiplus.optimize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;
import com.fy.wifiplus.home_optimize.SpeedFragment;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.FreeOptPrefs;
import unnamed.OptimizeStore;

@RunWith(RobolectricTestRunner.class)
public class OptWiFiActivityTest {

    @After
    public void clear() {
        TestEnv.reset();
    }

    /**
     * Counts how many of the ids are VISIBLE under root; the test compares successive counts to
     * see rows appear.
     */
    private static int shown(View root, int... ids) {
        int n = 0;
        for (int id : ids) {
            n += root.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void optimisationRunsShowsTheResultAndRaisesTheHomeScore() throws Exception {
        // Nothing answers on port 1: the home tab's speed test fails at once, on this machine.
        TestWifi.connect("HomeNet", -60, "192.168.1.20", "192.168.1.1");
        Context app = RuntimeEnvironment.getApplication();
        // One installed package with a running process of the same name gives the connected-apps
        // list exactly one entry, as the icon count later demands.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        shadowOf(app.getPackageManager()).installPackage(chat);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = chat.packageName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Seeds the free-opt count at 1 before the home tab is built.
        FreeOptPrefs.setFreeOptCount(1);
        // A sticky broadcast stays stored, so receivers registered later by the screens still get
        // it on registration.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowChoreographer.setPaused(true);

        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity home = tabs.get();
        TestEnv.run(8000);
        // Scores are captured before the click, and later texts are built from them, e.g. base 60
        // and result 75 make both the tip and the badge show a gain of 15.
        int base = SpeedFragment.baseScore, result = SpeedFragment.resultScore;
        home.findViewById(R.id.btn_speed_start).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OptWiFiActivity.class.getName(), intent.getComponent().getClassName());

        tabs.pause().stop();
        ActivityController<OptWiFiActivity> screen = Robolectric.buildActivity(OptWiFiActivity.class, intent).setup();
        OptWiFiActivity opt = screen.get();
        View page = opt.findViewById(R.id.fl_opt_content);
        // The screen opens on the base score, not the result.
        assertEquals("" + base, ((TextView) opt.findViewById(R.id.tv_opt_score)).getText().toString());
        TestEnv.run(100);
        assertTrue(((AnimationDrawable) ((ImageView) opt.findViewById(R.id.img_opt_anim)).getDrawable()).isRunning());
        RecyclerView list = opt.findViewById(R.id.rv_opt_result);
        int[] rows = {R.id.rl_opt_item_opt_wifi_2g, R.id.rl_opt_item_opt_wlan_mode, R.id.rl_opt_item_opt_host_dns,
                R.id.rl_opt_item_wifi_engine, R.id.rl_opt_item_wifi_line_route, R.id.rl_opt_item_filter_bad_wifi,
                R.id.rl_opt_item_opt_wifi_mem};
        int seen = 0, steps = 0;
        RecyclerView apps = opt.findViewById(R.id.rv_opt_item_connected_app);
        int appIcons = 0;
        // Polls up to 300 times, each with a real 100 ms sleep plus TestEnv.run(100), until the
        // result list shows. steps counts polls where more rows were visible than before, so at
        // least 6 rising polls for 7 rows means they appeared in separate steps, not all at once.
        for (int i = 0; i < 300 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            TestEnv.run(100);
            int now = shown(page, rows);
            steps += now > seen ? 1 : 0;
            seen = now;
            // appIcons keeps the last count seen while the adapter exists, because the page
            // holding the list is GONE by the end.
            if (apps.getAdapter() != null) {
                appIcons = apps.getChildCount();
            }
        }
        assertEquals(7, seen);
        assertTrue("rows appear one by one: " + steps, steps >= 6);
        assertEquals(1, appIcons);
        assertEquals(View.GONE, page.getVisibility());
        TestEnv.run(500);
        // Row 0 of the result list holds the score tip and row 1 the hardware link.
        TextView tip = list.getChildAt(0).findViewById(R.id.tv_opt_add_tip);
        assertEquals("网速已提升" + (result - base) + "分", tip.getText().toString());
        list.getChildAt(1).findViewById(R.id.tv_hard_ware_opt).performClick();
        assertEquals("com.fy.wifiplus.integral_wall.HardOptActivity",
                shadowOf(opt).getNextStartedActivity().getComponent().getClassName());
        // The finished run stores the result score and clears the due flag.
        assertEquals(result, OptimizeStore.getLastOptResult());
        assertFalse(OptimizeStore.isOptimizeDue());

        // Back to the home tab.
        screen.pause().stop().destroy();
        // After resume and 3000 of run, the home tab shows the result score and a badge with the
        // plus gain.
        tabs.restart().resume();
        TestEnv.run(3000);
        assertEquals("" + result, ((TextView) home.findViewById(R.id.tv_speed_progress)).getText().toString());
        TextView badge = home.findViewById(R.id.add_score_circle);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("+" + (result - base), badge.getText().toString());
    }
}

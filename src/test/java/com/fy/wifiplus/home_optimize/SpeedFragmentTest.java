/*
 * Runs the home tab's SpeedFragment inside MainTabActivity against a local speed server and
 * shadowed Wi-Fi, traffic and package state. serve() starts an HTTP server that answers each POST
 * with a slow, sized body and counts finished replies, so tests can wait for the fragment's
 * downloads. UidTraffic adds the per-app byte counts Robolectric lacks. Tests mix real sleeps, for
 * the worker threads and the server, with looper clock moves, for timers and animations.
 * freshProcess() runs before and after every test, so the static top speed, the server and the app
 * statics never carry over.
 */
package com.fy.wifiplus.home_optimize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;
import com.fy.wifiplus.subscribe.HardOptGuideDialog;
import com.fy.wifiplus.subscribe.SubscribeDialog;
import com.fy.wifiplus.subscribe.WifiOptGuideDialog;
import com.fy.wifiplus.wifi_router.TerminalScanFragment;
import com.sun.net.httpserver.HttpServer;

import unnamed.BillingService;
import unnamed.FreeOptPrefs;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Installs UidTraffic for every test here, in place of Robolectric's own TrafficStats shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedFragmentTest.UidTraffic.class)
public class SpeedFragmentTest {

    /** Per-app traffic, which Robolectric's own TrafficStats shadow does not keep. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * Received bytes per uid, filled by install(). A uid not in the map reports 0.
         */
        static final Map<Integer, Long> RX = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            Long b = RX.get(uid);
            return b == null ? 0 : b;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Sent bytes are always 0, so per-app traffic counts received bytes only.
            return 0;
        }
    }

    private HttpServer server;
    private ActivityController<MainTabActivity> controller;
    /**
     * Incremented on the server thread after a reply is fully written, and polled from the test
     * thread.
     */
    private final AtomicInteger posts = new AtomicInteger();
    /**
     * Volatile because the test thread changes it between downloads while the server thread reads
     * it on each request.
     */
    private volatile int slice = 8192;

    /** A fresh process: nothing measured yet, and unpaid. */
    @Before
    @After
    public void freshProcess() {
        // maxSpeed is static, so without this a top speed from an earlier test would carry into
        // this one.
        SpeedFragment.maxSpeed = 0;
        // server is null before the first test. In the @After run, this stops the current test's
        // server.
        if (server != null) server.stop(0);
        TestEnv.reset();
    }

    /** A speed-test server: answers each POST with 8 slices of {@code slice} bytes, 20 ms apart. */
    private void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Reads the whole request so the client's upload completes before the reply starts.
            ex.getRequestBody().readAllBytes();
            // The length is declared up front as 8 × slice, which is 64 KB for the default 8192.
            ex.sendResponseHeaders(200, 8 * slice);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 8; i++) {
                    // A 20 ms pause before each of the 8 slices spreads a reply over about 160 ms,
                    // which gives a predictable speed.
                    Thread.sleep(20);
                    out.write(new byte[slice]);
                    out.flush();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Counted only after the last slice, so posts is the number of complete downloads.
            posts.incrementAndGet();
        });
        server.start();
        TestEnv.set("wifiplus.speed.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void downloads(int n) throws InterruptedException {
        // Waits up to 100 × 50 ms, or 5 s of real time. The extra 100 ms gives the app time to
        // finish reading and post its result.
        for (int i = 0; i < 100 && posts.get() < n; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        assertTrue(posts.get() >= n);
    }

    private MainTabActivity home() {
        // The system keeps its last connectivity broadcast sticky: a new receiver gets it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Frames come only as the test moves the clock, so the animations can be watched.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        return controller.get();
    }

    private static void install(String pkg, int uid, long rx) {
        // Registers a package whose uid maps to rx received bytes in UidTraffic.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        UidTraffic.RX.put(uid, rx);
    }

    @Test
    public void homeTabShowsTheConnectionAndFollowsItsChanges() throws Exception {
        slice = 256 << 10; // 2 MB in about 160 ms: some m/s
        serve();
        TestWifi.connect("HomeNet", -70, "192.168.1.20", "192.168.1.1");
        ShadowWifiManager.setSignalLevelInPercent(0.6f);
        // 3 MB received plus 1 MB sent makes 4 MB in total. Mobile is 1 MB, so Wi-Fi is 3 MB,
        // which gives the 75% and 25% split checked below.
        ShadowTrafficStats.setTotalRxBytes(3 << 20);
        ShadowTrafficStats.setTotalTxBytes(1 << 20);
        ShadowTrafficStats.setMobileRxBytes(1 << 20);
        ShadowTrafficStats.setMobileTxBytes(0);
        // Four apps received 50, 1, 30 and 20 MB. The list keeps the top three in descending order
        // and drops the 1 MB one.
        install("com.example.video", 10101, 50 << 20);
        install("com.example.notes", 10102, 1 << 20);
        install("com.example.music", 10103, 30 << 20);
        install("com.example.maps", 10104, 20 << 20);
        MainTabActivity a = home();
        downloads(3);
        assertEquals("HomeNet", TestEnv.text(a, R.id.speed_wifi_name));
        assertEquals("WiFi：75%", TestEnv.text(a, R.id.speed_total_traffic_wifi_percent));
        assertEquals("已使用：3.00MB", TestEnv.text(a, R.id.speed_total_traffic_wifi_number));
        assertEquals("3G/4G：25%", TestEnv.text(a, R.id.speed_total_traffic_mobile_percent));
        assertEquals("已使用：1.00MB", TestEnv.text(a, R.id.speed_total_traffic_mobile_number));
        // The score (60, the stored default) counts up once the 5 s scan animation is over.
        TestEnv.run(4000);
        // At 4 s the strength label is filled in, but the score still shows 0.
        assertEquals("59%", TestEnv.text(a, R.id.wifi_strength));
        assertEquals("0", TestEnv.text(a, R.id.tv_speed_progress));
        TestEnv.run(2500);
        int mid = Integer.parseInt(TestEnv.text(a, R.id.tv_speed_progress));
        assertTrue("counting up: " + mid, mid > 0 && mid < 60);
        TestEnv.run(2000);
        assertEquals("60", TestEnv.text(a, R.id.tv_speed_progress));
        assertEquals("信号一般", TestEnv.text(a, R.id.tv_signal_state));
        LinearLayout apps = a.findViewById(R.id.layout_speed_traffic);
        String[] names = {"com.example.video", "com.example.music", "com.example.maps"};
        assertEquals(3, apps.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) apps.getChildAt(i).findViewById(R.id.item_speed_traffic_name)).getText());
        }
        // Kept as the top speed, measured from the 2 MB replies.
        String top = measured(a, "\\d+\\.\\dm/s");

        // Changes the RSSI on the same WifiInfo the shadow returns, then broadcasts it. The 3 s
        // signal loop picks up the new level within the 3 s run.
        shadowOf(TestWifi.wifi().getConnectionInfo()).setRssi(-85);
        ShadowWifiManager.setSignalLevelInPercent(0.3f);
        a.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -85));
        TestEnv.run(3000);
        assertEquals("29%", TestEnv.text(a, R.id.wifi_strength));

        TestWifi.disconnect(true);
        // The connectivity broadcast makes the fragment show the not-connected state and reset
        // latency and speeds.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestEnv.run(500);
        assertEquals("未连接WiFi", TestEnv.text(a, R.id.speed_wifi_name));
        assertEquals("去连接WiFi", TestEnv.text(a, R.id.btn_speed_start));
        assertEquals("--", TestEnv.text(a, R.id.speed_network_delay));
        assertEquals("0K/S", TestEnv.text(a, R.id.speed_network_avgspeed));
        assertEquals("0K/S", TestEnv.text(a, R.id.speed_network_maxspeed));

        // Another network: its name, and latency and speed measured again.
        slice = 8192;
        TestWifi.connect("Cafe", -60, "10.0.0.5", "10.0.0.1");
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestEnv.run(500);
        assertEquals("Cafe", TestEnv.text(a, R.id.speed_wifi_name));
        downloads(6);
        // 64 KB in about 160 ms: at most 400 k/s; the top speed stays the earlier one.
        assertEquals(top, measured(a, "\\d+k/s"));

        // Destroyed: the 3 s signal loop and the 30 s speed loop stay still.
        Thread.sleep(1000);
        // Counted after a pause long enough for any download in flight to finish.
        int before = posts.get();
        TextView strength = a.findViewById(R.id.wifi_strength);
        // After destroy, 65 s of clock covers two rounds of the 30 s speed loop and many of the 3
        // s signal loop. The real second lets any worker thread act.
        controller.pause().stop().destroy();
        ShadowWifiManager.setSignalLevelInPercent(0.9f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, posts.get());
        // The view kept from before destroy still shows 29%, not the new 0.9 level.
        assertEquals("29%", strength.getText().toString());
    }

    /** Waits for ping, checks the latency and the average speed's unit; returns the top speed. */
    private String measured(Activity a, String unit) throws Exception {
        // Runs up to 100 rounds, each about 300 ms of real time with 200 ms of clock, until the
        // latency is no longer the -- placeholder.
        for (int i = 0; i < 100 && TestEnv.text(a, R.id.speed_network_delay).equals("--"); i++) {
            Thread.sleep(100);
            TestEnv.run(200);
        }
        assertTrue(TestEnv.text(a, R.id.speed_network_delay).matches("\\d+ms"));
        String avg = TestEnv.text(a, R.id.speed_network_avgspeed), max = TestEnv.text(a, R.id.speed_network_maxspeed);
        // The top speed always uses m/s with one decimal, whatever unit the average takes.
        assertTrue(avg + " " + max, avg.matches(unit) && max.matches("\\d+\\.\\dm/s"));
        return max;
    }

    /** Paid from now on, as the app learns it: the purchase is found when the home screen resumes. */
    private void pay() {
        BillingService.ownForTest("wifiplus_1", "subs");
        controller.pause().resume();
        // Runs whatever the resume posted, so the purchase is known before the next tap.
        TestEnv.run(0);
    }

    private Intent started(String cls) {
        TestEnv.run(0);
        Intent i = shadowOf(controller.get()).getNextStartedActivity();
        // Short class names are relative to the app package, hence the leading dot in the callers.
        assertEquals(cls, i.getComponent().getShortClassName());
        return i;
    }

    private static Dialog dialog(Class<?> cls) {
        TestEnv.run(0);
        // Only the latest dialog is checked; it must be of cls and still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(cls.isInstance(d) && d.isShowing());
        return d;
    }

    private static void tap(View v) {
        v.performClick();
        // 500 ms of real and clock time lets the click's dialog or navigation appear.
        TestEnv.run(500);
    }

    @Test
    public void optimiseButtonGuidesTwoFreeRunsThenAsksSubscribers() throws Exception {
        serve();
        TestWifi.connect("HomeNet", -60, "192.168.1.20", "192.168.1.1");
        // No free runs used yet.
        FreeOptPrefs.setFreeOptCount(0);
        MainTabActivity a = home();
        View button = a.findViewById(R.id.btn_speed_start);
        tap(button);
        // The first run shows a guide dialog, and its OK starts the optimisation screen.
        tap(dialog(WifiOptGuideDialog.class).findViewById(R.id.tv_ok));
        Intent i = started(".optimize.OptWiFiActivity");
        // Both scores are passed on from the fragment's static fields.
        assertEquals(SpeedFragment.baseScore, i.getIntExtra("base_score", -1));
        assertEquals(SpeedFragment.resultScore, i.getIntExtra("result_score", -1));
        // The second run goes straight to the optimisation screen, without the guide.
        tap(button);
        started(".optimize.OptWiFiActivity");
        // The third run asks for a subscription and starts nothing, so the limit is two free runs.
        tap(button);
        dialog(SubscribeDialog.class);
        assertNull(shadowOf(a).getNextStartedActivity());
        pay();
        // Once paid, runs are no longer limited.
        tap(button);
        started(".optimize.OptWiFiActivity");

        TestWifi.disconnect(true);
        // Without a connection, the button switches to the devices tab instead.
        tap(button);
        boolean shown = false;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof TerminalScanFragment && f.isVisible();
        }
        assertTrue("devices tab shown", shown);
    }

    @Test
    public void hardwareOptimisationNeedsASubscriptionAndWifi() throws Exception {
        serve();
        TestWifi.connect("HomeNet", -60, "192.168.1.20", "192.168.1.1");
        MainTabActivity a = home();
        View entry = a.findViewById(R.id.optimized_rightnow);
        // The guide dialog shows first. For an unpaid user, its OK leads to the subscribe dialog,
        // and nothing starts.
        tap(entry);
        tap(dialog(HardOptGuideDialog.class).findViewById(R.id.tv_ok));
        dialog(SubscribeDialog.class);
        assertNull(shadowOf(a).getNextStartedActivity());
        pay();
        tap(entry);
        started(".integral_wall.AppWallOverOptimizeActivity");
        // Even for a paid user, without Wi-Fi the entry only shows a toast.
        TestWifi.disconnect(true);
        tap(entry);
        assertEquals("请先连接WiFi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void menuButtonOpensTheDrawerAndHidesTheRedDot() {
        TestWifi.disconnect(false);
        MainTabActivity a = home();
        View dot = a.findViewById(R.id.view_menu_tip);
        // The menu button's red dot shows until the drawer is first opened.
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap(a.findViewById(R.id.layout_open_nav_menu));
        // The drawer's slide runs on frames, which a second of clock releases here.
        TestEnv.run(1000);
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawerMenu)).isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, dot.getVisibility());
    }
}

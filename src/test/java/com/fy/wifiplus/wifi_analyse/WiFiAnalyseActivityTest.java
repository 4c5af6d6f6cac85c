/*
 * Drives the Wi-Fi analysis screen the way a user reaches it. The main screen is built, its drawer
 * is opened by drawing frames, and the Intent from the drawer entry builds the analysis activity,
 * which the tests then read back through its views. Wi-Fi state comes from TestWifi and the Wi-Fi
 * shadow. TestEnv is reset before and after each test so no setting carries over between them.
 */
package com.fy.wifiplus.wifi_analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;

/** The Wi-Fi analysis screen, opened from the side drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WiFiAnalyseActivityTest {

    /**
     * Set only by open(); every assertion reads views from this instance, so open() must run
     * before any lookup.
     */
    private Activity analyse;

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @After
    public void tearDown() {
        TestEnv.reset();
        // The signal-level share is static in the shadow, so it is put back to 1 here; otherwise
        // the 0.7 set in the first test would carry into later tests.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    @Test
    public void connectedShowsDetailsAndNearbyStrongestFirst() throws Exception {
        TestWifi.connect("Office", -70, "10.0.0.8", "10.0.0.1");
        // Robolectric rates every signal at this share of the levels asked for.
        ShadowWifiManager.setSignalLevelInPercent(0.7f);
        // The results are in neither level order nor name order, and one SSID is empty.
        shadowOf(TestWifi.wifi()).setScanResults(Arrays.asList(
                scan("Cafe", -80, 5180), scan("Office", -45, 2412), scan("", -60, 2462)));
        open();

        assertEquals(View.GONE, analyse.findViewById(R.id.tv_wifi_analyse_unconnected).getVisibility());
        assertEquals("Office", text(analyse.findViewById(R.id.tv_wifi_analyse_ssid)));
        assertEquals("69% 信号一般", text(analyse.findViewById(R.id.tv_wifi_analyse_signal)));
        assertEquals("2.4GHz", text(analyse.findViewById(R.id.tv_wifi_analyse_band)));
        assertEquals("144Mbps", text(analyse.findViewById(R.id.tv_wifi_analyse_link_speed)));
        assertEquals("信道6", text(analyse.findViewById(R.id.tv_wifi_analyse_channel)));
        assertEquals("10.0.0.8", text(analyse.findViewById(R.id.tv_wifi_analyse_ip)));
        assertEquals("10.0.0.1", text(analyse.findViewById(R.id.tv_wifi_analyse_gateway)));

        ViewGroup list = analyse.findViewById(R.id.ll_wifi_analyse_scan);
        // All three scan results become rows, including the empty-SSID one; none is dropped or
        // merged with the connected network.
        assertEquals(3, list.getChildCount());
        // Rows run strongest first: -45, then -60, then -80 dBm. Channels follow the usual
        // mapping: (2412−2407)/5 = 1 and (2462−2407)/5 = 11 on 2.4 GHz, and (5180−5000)/5 = 36 on
        // 5 GHz.
        assertRow(list.getChildAt(0), "Office", "-45dBm", "信道1");
        // An empty SSID is shown as the placeholder text, not as a blank name.
        assertRow(list.getChildAt(1), "(隐藏网络)", "-60dBm", "信道11");
        assertRow(list.getChildAt(2), "Cafe", "-80dBm", "信道36");
    }

    @Test
    public void notConnectedShowsUnconnectedAndBackCloses() throws Exception {
        TestWifi.disconnect(true);
        open();
        assertEquals(View.VISIBLE, analyse.findViewById(R.id.tv_wifi_analyse_unconnected).getVisibility());
        assertEquals("未连接WiFi", text(analyse.findViewById(R.id.tv_wifi_analyse_unconnected)));
        // With no connection the details block and the SSID are hidden rather than left showing
        // old text.
        assertEquals(View.GONE, analyse.findViewById(R.id.ll_wifi_analyse_details).getVisibility());
        assertEquals(View.GONE, analyse.findViewById(R.id.tv_wifi_analyse_ssid).getVisibility());
        // The back layout finishes the activity, so isFinishing is already true right after the
        // click.
        analyse.findViewById(R.id.layout_back).performClick();
        assertTrue(analyse.isFinishing());
    }

    /** Home tab's menu button opens the drawer; its "WiFi分析" entry starts the screen. */
    private void open() {
        // setup() runs create, start and resume, so the home tab and its menu button exist.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.layout_open_nav_menu).performClick();
        // The drawer slides in as frames are drawn, which Robolectric does only when asked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Fifty frames of 20 ms each give one second of looper time for the drawer animation; the
        // assertion below fails if the drawer has not fully opened.
        for (int i = 0; i < 50; i++) {
            main.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerMenu)).isDrawerOpen(Gravity.START));
        // The entry only starts an Intent, which Robolectric records instead of launching, so it
        // is fetched and checked to target the analysis activity.
        main.findViewById(R.id.layout_menu_wifi_analyse).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WiFiAnalyseActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded Intent keeps whatever extras the drawer entry put in it.
        analyse = Robolectric.buildActivity(WiFiAnalyseActivity.class, started).setup().get();
    }

    /**
     * Fills only the three fields the screen reads here; all other fields keep their defaults.
     */
    private static ScanResult scan(String ssid, int level, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.frequency = frequency;
        return result;
    }

    private static void assertRow(View row, String name, String dbm, String channel) {
        assertEquals(name, text(row.findViewById(R.id.tv_scan_ssid)));
        assertEquals(dbm, text(row.findViewById(R.id.tv_scan_level)));
        assertEquals(channel, text(row.findViewById(R.id.tv_scan_channel)));
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

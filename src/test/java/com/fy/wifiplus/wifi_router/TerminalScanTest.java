/*
 * Runs the main screen's devices tab against a fake ARP table. Each test writes a file in the
 * /proc/net/arp column layout to a temporary folder and points the scan at it through the
 * wifiplus.arp.path property. Opening the tab starts a scan that shows a radar dialog while a
 * worker thread reads the table. waitFor sleeps and idles the main looper until the UI shows the
 * outcome, and the tests then read the count, the network name and the RecyclerView rows, one per
 * device.
 */
package com.fy.wifiplus.wifi_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;
import com.fy.wifiplus.wifi_router.view.TerminalLoadingDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Devices tab (tab 2 of the main screen) scanning an ARP table written by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TerminalScanTest {

    /**
     * The header row; the counts asserted below show that it never becomes a device.
     */
    private static final String HEAD = "IP address  HW type  Flags  HW address  Mask  Device\n";
    /**
     * A complete entry (flags 0x2) for the address connect() gives as gateway, so it gets the
     * gateway icon.
     */
    private static final String GATEWAY = "192.168.1.1  0x1  0x2  00:0a:eb:00:00:01  *  wlan0\n";

    /**
     * A fresh folder for each test, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private File arp;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        arp = dir.newFile("arp");
        // Points the scan at this test's file, which stays empty until write() fills it.
        TestEnv.set("wifiplus.arp.path", arp.getPath());
    }

    @After
    public void tearDown() {
        TestEnv.reset();
    }

    @Test
    public void connectedScanListsThisDeviceThenNeighboursInIpOrder() throws Exception {
        connect();
        // Neighbours out of order (.9 must precede .10); an incomplete entry is skipped.
        write(HEAD + "192.168.1.10  0x1  0x2  f0:b4:29:11:22:33  *  wlan0\n" + GATEWAY
                + "192.168.1.9  0x1  0x2  12:34:56:78:9a:bc  *  wlan0\n"
                + "192.168.1.20  0x1  0x0  00:00:00:00:00:00  *  wlan0\n");
        openTab();
        Dialog radar = ShadowDialog.getLatestDialog();
        // The radar shows right after the tab opens, so the scan starts on opening without a
        // click.
        assertTrue("the scan shows the radar", radar instanceof TerminalLoadingDialog);
        // radar is captured before the wait, since a later dialog would change what
        // getLatestDialog returns.
        waitFor(() -> !radar.isShowing());

        assertEquals("Home", text(R.id.tv_wifi_name));
        // 4 = this device + the gateway + .9 + .10; the .20 row, with flags 0x0 and an all-zero
        // hardware address, is dropped.
        assertEquals("4", text(R.id.tv_terminal_num));
        RecyclerView list = activity.findViewById(R.id.rv_terminal);
        assertEquals(4, list.getAdapter().getItemCount());
        // This device always comes first; its row has no MAC or vendor check, and its label ends
        // with the own-device marker.
        assertRow(list, 0, "192.168.1.5", null, null, 0);
        assertTrue(rowText(list, 0, R.id.tv_manufacturer).endsWith("(本机)"));
        assertRow(list, 1, "192.168.1.1", "00:0a:eb:00:00:01", "TP-LINK", R.drawable.ic_gateway);
        assertRow(list, 2, "192.168.1.9", "12:34:56:78:9a:bc", "未知", R.drawable.ic_unknow);
        assertRow(list, 3, "192.168.1.10", "f0:b4:29:11:22:33", "Xiaomi", R.drawable.ic_mobile);
    }

    @Test
    public void refreshScansAgainAndRefusesWhileScanning() throws Exception {
        connect();
        write(HEAD + GATEWAY);
        openTab();
        // Waits until the first scan lists this device and the gateway before the table changes.
        waitFor(() -> "2".equals(text(R.id.tv_terminal_num)));

        // Adds a third complete entry, so only a new scan can raise the count to 3.
        write(HEAD + GATEWAY + "192.168.1.7  0x1  0x2  00:1e:10:00:00:07  *  wlan0\n");
        View refresh = activity.findViewById(R.id.iv_refresh);
        refresh.performClick();
        Dialog radar = ShadowDialog.getLatestDialog();
        assertTrue(radar.isShowing());
        // A second click while the radar still shows is refused with a toast and does not start a
        // second scan.
        refresh.performClick();
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在扫描...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "3".equals(text(R.id.tv_terminal_num)));
        assertFalse(radar.isShowing());
        RecyclerView list = activity.findViewById(R.id.rv_terminal);
        // Row 2 is .7, after this device and .1.
        assertEquals("Huawei", rowText(list, 2, R.id.tv_manufacturer));
    }

    @Test
    public void notOnWifiShowsPromptAndEmptyList() throws Exception {
        TestWifi.disconnect(true);
        write(HEAD + GATEWAY);
        openTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_wifi_prompt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_wifi_num).getVisibility());
        assertEquals("0", text(R.id.tv_terminal_num));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_terminal)).getAdapter().getItemCount());
        assertEquals("需在wifi网络下进行！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreadableTableShowsThisDeviceAloneAndClosesRadar() throws Exception {
        connect();
        // Set on System directly, pointing at a file that does not exist.
        System.setProperty("wifiplus.arp.path", new File(dir.getRoot(), "missing").getPath());
        openTab();
        Dialog radar = ShadowDialog.getLatestDialog();
        // The radar must close even when the table cannot be read.
        waitFor(() -> !radar.isShowing());
        // Only this device is listed when no table can be read.
        assertEquals("1", text(R.id.tv_terminal_num));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_terminal)).getAdapter().getItemCount());
        // Not stuck in "scanning": the next refresh scans the table once it can be read.
        System.setProperty("wifiplus.arp.path", arp.getPath());
        write(HEAD + GATEWAY);
        activity.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> "2".equals(text(R.id.tv_terminal_num)));
    }

    private static void connect() throws Exception {
        TestWifi.connect("Home", -50, "192.168.1.5", "192.168.1.1");
    }

    /**
     * Clicking the tab and idling the looper lets its scan start, so the radar dialog is then the
     * latest dialog.
     */
    private void openTab() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.tab_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String table) throws Exception {
        // Overwrites the whole file on each call, so each call supplies the full table.
        Files.write(arp.toPath(), table.getBytes("UTF-8"));
    }

    private String text(int id) {
        return TestEnv.text(activity, id);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the
        // h2000dp height in @Config keeps every row on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static void assertRow(RecyclerView list, int row, String ip, String mac, String vendor, int icon) {
        assertEquals(ip, rowText(list, row, R.id.tv_ip));
        // A null mac skips the MAC, vendor and icon checks, as for this device's row.
        if (mac != null) {
            assertEquals(mac, rowText(list, row, R.id.tv_mac));
            assertEquals(vendor, rowText(list, row, R.id.tv_manufacturer));
            ImageView iv = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_device_type);
            // Compares the resource id the shadow recorded for the drawable.
            assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
    }

    /** Lets the scan's worker thread run, idling the main looper in between (at most 5 s). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 250 tries of 20 ms cap the wait at about 5 s; each round idles the looper so results
        // posted by the worker reach the views.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop so that a timeout fails with a message.
        assertTrue("scan finished", done.call());
    }
}

/*
 * Exercises the app's background pieces through the same entry points the app uses. These include
 * the main screen starting its app-list service, broadcasts reaching network and package
 * listeners, and preference stores read back after a simulated restart. Device and channel
 * lookups, the traffic list's close buttons, the crash handler and the file logger are covered
 * too. Static state such as listeners, the cached channel, closed apps and the default crash
 * handler is set or cleared inside each test and undone in finally blocks where shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fy.wifiplus.AboutActivity;
import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;
import com.fy.wifiplus.ad.receiver.AppInstallReceiver;
import com.fy.wifiplus.base.netstatus.NetStateReceiver;
import com.fy.wifiplus.service.AppInfoService;
import com.fy.wifiplus.traffic_management.TrafficActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's background parts: service, receivers, stores and helpers, run as their callers run them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with the shadow package manager and returns its ApplicationInfo, so
     * later code sees the package as installed under the given label.
     */
    private ApplicationInfo install(String pkg, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(p);
        return p.applicationInfo;
    }

    @Test
    public void mainTabsStartAppInfoServiceWhichListsInstalledAppsAndStops() throws Exception {
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Only mail is listed as a running process, which the service's result must reflect for
        // mail and not for maps.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                "com.example.mail", 4321, new String[] {"com.example.mail"})));
        TestWifi.disconnect(true); // no speed or latency measurement starts
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // One second of looper time lets the main screen post its service start.
        TestEnv.idle(1000);
        Intent started;
        // Other services may be started first, so the queue is drained until the one with action
        // install_apps appears, or until it returns null.
        do {
            started = shadowOf(tabs.get()).getNextStartedService();
        } while (started != null && !"install_apps".equals(started.getAction()));
        tabs.pause().stop().destroy(); // leaves no "main screen alive" flag behind for later tests
        assertNotNull(started);
        assertEquals(AppInfoService.class.getName(), started.getComponent().getClassName());

        // Runs the recorded Intent with startId 1, which the stopSelf id checked below must match.
        ServiceController<AppInfoService> service = Robolectric.buildService(AppInfoService.class, started)
                .create().startCommand(0, 1);
        // The service lists apps off the main thread; this polls for up to 5 s for it to stop
        // itself.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(1, shadowOf(service.get()).getStopSelfId());
        List<String> apps = new ArrayList<>();
        for (InstallAppInfo info : AppInfoService.getInstalledApps()) {
            // Builds "package" or "package running", so one list covers both facts.
            apps.add(info.getApplicationInfo().packageName + (info.isRunning() ? " running" : ""));
        }
        assertTrue(apps.toString(), apps.contains("com.example.mail running"));
        assertTrue(apps.toString(), apps.contains("com.example.maps"));
    }

    @Test
    public void connectivityBroadcastsReachNetworkListeners() throws Exception {
        final List<String> calls = new ArrayList<>();
        NetChangeObserver listener = new NetChangeObserver() {
            @Override
            public void onNetDisconnected() {
                calls.add("offline");
            }

            @Override
            public void onNetConnected(NetworkUtils.NetType type) {
                calls.add(type.name());
            }
        };
        // Listeners are static; this one is removed in finally so it does not outlive the test.
        NetStateReceiver.addListener(listener);
        try {
            TestWifi.connect("Home", -50, "192.168.1.5", "192.168.1.1");
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestEnv.idle(0);
            assertTrue(NetStateReceiver.isConnected());
            TestWifi.connectivity(ConnectivityManager.TYPE_MOBILE, true);
            // The app's own action also triggers a check, which reports the mobile type just set.
            app.sendBroadcast(new Intent("com.mivinex.news.net.conn.CONNECTIVITY_CHANGE"));
            TestEnv.idle(0);
            TestWifi.disconnect(true);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestEnv.idle(0);
            assertFalse(NetStateReceiver.isConnected());
            // One callback per change, in order.
            assertEquals(Arrays.asList("WIFI", "MOBILE", "offline"), calls);
        } finally {
            NetStateReceiver.removeListener(listener);
        }
        // After removal a further broadcast adds nothing, so the count stays at 3.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestEnv.idle(0);
        assertEquals(3, calls.size());
    }

    @Test
    public void packageBroadcastsReachInstallListeners() throws Exception {
        final List<String> calls = new ArrayList<>();
        PackageChangeListener listener = new PackageChangeListener() {
            public void onPackageAdded(String p) {
                calls.add("added " + p);
            }

            public void onPackageReplaced(String p) {
                calls.add("replaced " + p);
            }

            public void onPackageRemoved(String p) {
                calls.add("removed " + p);
            }
        };
        AppInstallReceiver.addListener(listener);
        try {
            for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED,
                    Intent.ACTION_PACKAGE_REMOVED}) {
                Intent intent = new Intent(action, Uri.parse("package:com.example.mail"));
                // Robolectric registers manifest receivers by action only (no data filter), so the
                // test resolves the manifest's receiver itself and runs it as the system does.
                for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
                }
            }
        } finally {
            AppInstallReceiver.removeListener(listener);
        }
        // Each action maps to one callback, with the package name taken from the package: URI.
        assertEquals(Arrays.asList("added com.example.mail", "replaced com.example.mail",
                "removed com.example.mail"), calls);
    }

    /** What a new process does: pending writes reach the disk, every prefs object is read anew. */
    private void restart() throws Exception {
        // Flushes writes queued by apply(); this must come before the caches are dropped, or the
        // rereads below could miss those writes.
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        // Drops the framework's cached prefs objects, so the next getSharedPreferences reads the
        // file.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        // SPUtils keeps its own instances per name, so they are cleared for the same reason.
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        // Runs the app's init again, as a new process would.
        AppInitializer.init(app);
    }

    @Test
    public void storedFlagsSurviveARestart() throws Exception {
        // Starts from a fresh reread so values cached by earlier work do not hide a failed write.
        restart();
        AppConfigPrefs.setFirstOpenApp(false);
        AppConfigPrefs.setLastLotteryClickDate(17);
        ActionPrefs.setHardwareActionTime(1234L);
        ActionPrefs.setAutoActionTime(app, 5678L);
        AppPrefs.recordAppStoreDate(app);
        long firstSeen = AppPrefs.getAppStoreDate(app);
        AppPrefs.setSignClickStatsTime(app, 200);
        OptimizeStore.setOptimizeWifiTime(app, 42L);
        OptimizeStore.saveLastOptResult(88);
        // One increment from zero gives the count of 1 asserted later.
        OptimizeStore.incrementOptCount();
        FreeOptPrefs.setFreeOptCount(2);

        // Everything asserted below must now come from disk.
        restart();
        // After 2 ms a new timestamp would differ, so an equal date below shows the second record
        // kept the first.
        Thread.sleep(2);
        AppPrefs.recordAppStoreDate(app);

        assertFalse(AppConfigPrefs.isFirstOpenApp());
        assertEquals(17, AppConfigPrefs.getLastLotteryClickDate());
        assertEquals(1234L, ActionPrefs.getHardwareActionTime());
        assertEquals(5678L, ActionPrefs.getAutoActionTime(app));
        assertTrue(firstSeen > 0);
        assertEquals(firstSeen, AppPrefs.getAppStoreDate(app));
        assertEquals(200, AppPrefs.getSignClickStatsTime(app));
        assertEquals(42L, OptimizeStore.getOptimizeWifiTime(app));
        assertEquals(88, OptimizeStore.getLastOptResult());
        assertEquals(1, OptimizeStore.getOptCount());
        assertEquals(2, FreeOptPrefs.getFreeOptCount());
    }

    @Test
    public void optimizeIsDueAgainThreeMinutesAfterTheLast() {
        // Never optimized yet, so it is due.
        assertTrue(OptimizeStore.isOptimizeDue());
        OptimizeStore.saveLastOptTime(System.currentTimeMillis());
        assertFalse(OptimizeStore.isOptimizeDue());
        // 179 s ago is still inside the 180000 ms window; 180 s ago is due, so reaching the
        // boundary counts as due.
        OptimizeStore.saveLastOptTime(System.currentTimeMillis() - 179000);
        assertFalse(OptimizeStore.isOptimizeDue());
        OptimizeStore.saveLastOptTime(System.currentTimeMillis() - 180000);
        assertTrue(OptimizeStore.isOptimizeDue());
    }

    @Test
    public void deviceInfoFillsWhatAboutShowsEvenWithThePhonePermissionRefused() {
        // The phone-state permission is refused, so the IMEI cannot come from the phone.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.1";
        // A static field; reset to 0 so the value asserted below is filled during this test.
        DeviceInfo.screenWidth = 0; // as at process start
        // A first About screen is created and destroyed before the one that is checked.
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("2.3.1", ((TextView) about.findViewById(R.id.tv_app_version_name)).getText().toString());
        assertTrue(DeviceInfo.screenWidth > 0 && DeviceInfo.screenHeight > 0);
        assertEquals(app.getResources().getDisplayMetrics().scaledDensity, DeviceInfo.scaledDensity, 0.001);
        // The fallback id is "wifi" followed by 3 to 12 digits, and the same value is stored for
        // later reads.
        assertTrue(DeviceInfo.imei, DeviceInfo.imei.matches("wifi\\d{3,12}"));
        assertEquals(DeviceInfo.imei, DeviceInfo.getSavedImei(app));
    }

    @Test
    public void channelComesFromUmengMetaData() throws Exception {
        android.os.Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        try {
            meta.putString("UMENG_CHANNEL", "googleplay");
            // The result is cached in a static field; nulling it forces a fresh read of the
            // meta-data.
            ChannelManager.channel = null;
            assertEquals("googleplay", ChannelManager.getChannel());
            meta.putString("UMENG_CHANNEL", "360qihu_market");
            ChannelManager.channel = null;
            // A market value is not passed through; it is mapped to a shorter channel name.
            assertEquals("qihu", ChannelManager.getChannel());
            meta.remove("UMENG_CHANNEL");
            ChannelManager.channel = null;
            // Without the key, the default channel is returned.
            assertEquals("guanfang", ChannelManager.getChannel());
        } finally {
            // Cleared so no other test sees a channel cached here.
            ChannelManager.channel = null;
        }
    }

    /**
     * Wraps a package as a traffic row with a byte count.
     */
    private static InstallAppInfo app(ApplicationInfo info, long traffic) {
        InstallAppInfo app = new InstallAppInfo();
        app.setApplicationInfo(info);
        app.setTraffic(traffic);
        return app;
    }

    @Test
    public void trafficRowsCloseTheirAppAndReportEmpty() {
        Activity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        // closedApps is static, so it is cleared and only this test's closes are counted.
        TrafficActivity.closedApps.clear();
        List<InstallAppInfo> items = new ArrayList<>();
        items.add(app(install("com.example.mail", "Mail"), 1536));
        items.add(app(install("com.example.maps", "Maps"), 10));
        final int[] empty = {0};
        // The callback counts how many times the adapter reports that it has become empty.
        TrafficAdapter adapter = new TrafficAdapter(activity, items, () -> empty[0]++);
        ListView list = new ListView(activity);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        android.view.View row = adapter.getView(0, null, list);
        assertEquals("Mail", ((TextView) row.findViewById(R.id.item_traffic_name)).getText().toString());
        // 1536 bytes are shown as 1536 / 1024 = 1.50 KB.
        assertEquals("近期使用：1.50KB", ((TextView) row.findViewById(R.id.item_traffic_number)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.item_traffic_icon)).getDrawable());
        // Two closes within the 500 ms delay: each removes its own row.
        row.findViewById(R.id.item_traffic_close_wifi).performClick();
        // Row 1 is fetched and clicked after row 0's click but before the delay ends.
        adapter.getView(1, null, list).findViewById(R.id.item_traffic_close_wifi).performClick();
        // Once the 500 ms delay has passed, both closes have run.
        TestEnv.idle(500);
        // The last package sent to the background is maps, from the second click.
        assertEquals("com.example.maps", shadowOf(am).getBackgroundPackage());
        assertEquals(0, adapter.getCount());
        // Empty is reported once, when the second row goes.
        assertEquals(1, empty[0]);
        // Closed apps are kept in click order.
        assertEquals(2, TrafficActivity.closedApps.size());
        assertEquals("com.example.mail", TrafficActivity.closedApps.get(0).getApplicationInfo().packageName);
    }

    @Test
    public void crashReportIsWrittenToTheCrashFile() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // init installs the handler as the process default, as checked just below; the earlier
            // default is restored in finally.
            CrashHandler.getInstance().init(app);
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // handleException is private, so it is called through reflection to write a report
            // without a real thread dying.
            Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
            handle.setAccessible(true);
            // A return of true means the throwable was handled.
            assertEquals(true, handle.invoke(CrashHandler.getInstance(),
                    new IllegalStateException("boom", new IOException("disk full"))));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Exactly one report file in the crash folder on external storage.
        File[] files = new File(Environment.getExternalStorageDirectory(), "crash").listFiles();
        assertEquals(1, files.length);
        String report = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(report, report.contains("versionCode="));
        assertTrue(report, report.contains("java.lang.IllegalStateException: boom"));
        // The cause chain is written as well.
        assertTrue(report, report.contains("Caused by: java.io.IOException: disk full"));
    }

    /** Its own sandbox and a plain Application, so FileLogger first loads after the folder is made. */
    @Test
    @Config(application = Application.class, instrumentedPackages = "unnamed.freshsandbox")
    public void fileLoggerWritesItsLineWhenTheLogFolderExists() throws Exception {
        // The folder is made before the first FileLogger call, so the logger finds it when it
        // loads.
        File dir = new File(Environment.getExternalStorageDirectory(), "wifiEnhance/log");
        // mkdirs returns true only if the folder did not exist, which shows this sandbox starts
        // empty.
        assertTrue(dir.mkdirs());
        FileLogger.logInfo("Probe", "line %s", "one");
        String text = "";
        // The write is not immediate, so this polls for up to 2 s until a single file holds the
        // line.
        for (int i = 0; i < 100 && !text.contains("/Probe line one"); i++) {
            Thread.sleep(20);
            File[] files = dir.listFiles();
            text = files.length == 1 ? new String(Files.readAllBytes(files[0].toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.contains(" I /Probe line one"));
    }
}

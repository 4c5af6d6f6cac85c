/*
 * Drives the app's shell screens through Robolectric the way a user would: the splash, the guide
 * pager, the three bottom tabs, the side drawer and the About screen. Activities are started
 * through start(), which records each controller so close() can destroy it after the test, while
 * fresh() clears the statics an earlier test left behind. Clicks and clock moves are followed by a
 * main-looper idle, so posted work, debounced clicks and delayed navigation run before the
 * asserts. Navigation is checked through next(), which reads started intents off the shadow
 * activity in order.
 */
package com.fy.wifiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.wifiplus.guide.ui.GuideActivity;
import com.fy.wifiplus.home_optimize.SpeedFragment;
import com.fy.wifiplus.splash.LogoActivity;
import com.fy.wifiplus.wifi_analyse.WiFiAnalyseActivity;
import com.fy.wifiplus.wifi_router.TerminalScanFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfigPrefs;
import unnamed.DeviceInfo;
import unnamed.SpeedTestFragment;
import unnamed.ValueHolder;

/** Start, splash, guide, main tabs, side drawer and About, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Every controller built by the test, in start order. close() destroys each one so no activity
     * stays alive into the next test in the shared sandbox.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void fresh() {
        // Runs before each test, so saved settings, app statics and ButterKnife's click block from
        // the last test cannot change this one.
        TestEnv.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            c.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so close() can destroy it later.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        // Runs whatever the activity posted to the main looper while starting, without moving the
        // clock.
        TestEnv.idle(0);
        return c.get();
    }

    /** Taps a view; the idle lets ButterKnife's debounce take the next tap. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.idle(0);
    }

    private static String next(Activity a) {
        // Each call removes the intent it returns, so successive calls walk the started intents in
        // order.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            return next(a); // the splash asks for the phone permission
        }
        // An explicit intent gives its class name and an implicit one gives its action, e.g.
        // "test.LOTTERY" for the lottery entry. The result is null when nothing more was started.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    @Test
    public void splashOpensGuideOnFirstOpenAndMainTabsLater() {
        TestWifi.disconnect(true);
        LogoActivity splash = start(LogoActivity.class, null);
        // At 1.5 s the splash has started nothing yet. By 2.5 s it has opened the guide and is
        // finishing.
        TestEnv.idle(1500);
        assertNull(next(splash));
        TestEnv.idle(1000);
        assertEquals(GuideActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // Once the main tabs have been opened, a splash started afterwards goes to them instead of
        // the guide. TestEnv.reset() clears that mark for the next test.
        start(MainTabActivity.class, null);
        LogoActivity again = start(LogoActivity.class, null);
        TestEnv.idle(2500);
        assertEquals(MainTabActivity.class.getName(), next(again));
    }

    @Test
    public void guideShowsThreePicturesAndItsLastButtonOpensMainTabs() {
        GuideActivity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.viewPagerGuide);
        assertEquals(3, pager.getAdapter().getCount());
        // Showing the middle page makes the pager lay out its neighbours on both sides, so all
        // three pages exist as children and each image can be checked.
        pager.setCurrentItem(1, false);
        TestEnv.idle(0);
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((ImageView) pager.getChildAt(i).findViewById(R.id.img_guide)).getDrawable() != null);
        }
        // On the last page the loop checks that exactly one page has its button visible. A second
        // visible button fails the assertNull.
        pager.setCurrentItem(2, false);
        TestEnv.idle(0);
        View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.text_guide);
            if (b.getVisibility() == View.VISIBLE) {
                assertNull("only the last page has the button", button);
                button = b;
            }
        }
        button.performClick();
        assertEquals(MainTabActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    /**
     * Returns the class of the single fragment that is not hidden, or null when every fragment is
     * hidden. It fails as soon as a second visible one turns up.
     */
    private static Class<?> shown(MainTabActivity m) {
        Class<?> cls = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one tab shown", cls);
                cls = f.getClass();
            }
        }
        return cls;
    }

    private static void assertTab(MainTabActivity m, Class<?> screen, int label) {
        assertEquals(screen, shown(m));
        // The chosen tab's label, and only that label, must carry the selected text colour. For
        // example, on the traffic tab the speed and wifi labels must not carry it.
        int select = m.getResources().getColor(R.color.tab_bottom_txt_select);
        for (int id : new int[]{R.id.tab_speed_txt, R.id.tab_traffic_txt, R.id.tab_wifi_txt}) {
            assertEquals(id == label, ((TextView) m.findViewById(id)).getCurrentTextColor() == select);
        }
    }

    private static void back(Activity a) {
        // Sends a full press, down then up, and then idles so the activity's reaction runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestEnv.idle(0);
    }

    @Test
    public void tabsSwitchScreensAndBackTwiceLeaves() {
        TestWifi.disconnect(true);
        MainTabActivity m = start(MainTabActivity.class, null);
        assertTab(m, SpeedFragment.class, R.id.tab_speed_txt);
        tap(m, R.id.tab_traffic);
        assertTab(m, SpeedTestFragment.class, R.id.tab_traffic_txt);
        tap(m, R.id.tab_wifi);
        assertTab(m, TerminalScanFragment.class, R.id.tab_wifi_txt);
        // Tapping the tab that is already shown keeps the same screen and the same selected label.
        tap(m, R.id.tab_wifi);
        assertTab(m, TerminalScanFragment.class, R.id.tab_wifi_txt);
        tap(m, R.id.tab_speed);
        assertTab(m, SpeedFragment.class, R.id.tab_speed_txt);

        // With Wi-Fi on but no network, the home screen's start button switches to the devices
        // tab.
        tap(m, R.id.btn_speed_start);
        assertTab(m, TerminalScanFragment.class, R.id.tab_wifi_txt);

        // The first back shows the exit toast and keeps the activity. A second back right after it
        // finishes the activity.
        back(m);
        assertEquals(m.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        back(m);
        assertTrue(m.isFinishing());
    }

    @Test
    public void theSpeedTestExtraOpensItsTabWhenThatTabWasNeverOpened() {
        MainTabActivity m = start(MainTabActivity.class, null);
        // The traffic tab was never selected here, so the extra has to create its fragment on
        // demand.
        m.onNewIntent(new Intent(m, MainTabActivity.class).putExtra("add_speed_test", true));
        TestEnv.idle(0);
        assertTab(m, SpeedTestFragment.class, R.id.tab_traffic_txt);
    }

    /** Runs the drawer's slide: Robolectric draws no frames, so no scroll step runs by itself. */
    private static DrawerLayout frames(MainTabActivity m) {
        DrawerLayout d = m.findViewById(R.id.drawerMenu);
        // Runs 50 steps of 16 ms, about 800 ms of frames. Each step is followed by computeScroll,
        // which moves the drawer's settle animation one step.
        for (int i = 0; i < 50; i++) {
            TestEnv.idle(16);
            d.computeScroll();
        }
        // A last idle runs any callback the drawer posted when the slide ended.
        TestEnv.idle(0);
        return d;
    }

    private static void assertTop(MainTabActivity m, String ssid, String state, String ip) {
        assertTrue(frames(m).isDrawerOpen(GravityCompat.START));
        assertEquals(ssid, TestEnv.text(m, R.id.tv_menu_connected_wifi_ssid));
        assertEquals(state, TestEnv.text(m, R.id.tv_menu_wifi_connected_state));
        // The IP row counts only while it is visible. A hidden row compares as null, as in the
        // Wi-Fi-off case.
        assertEquals(ip, m.findViewById(R.id.tv_menu_ip_address).getVisibility() == View.VISIBLE
                ? TestEnv.text(m, R.id.tv_menu_ip_address) : null);
    }

    @Test
    public void drawerShowsTheConnectionAndTurnsWifiOn() throws Exception {
        TestWifi.connect("Home Net", -50, "192.168.1.23", "192.168.1.1");
        // Built by hand rather than through start() so the controller is at hand for the pause and
        // resume below. It is still recorded for close().
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        started.add(c);
        MainTabActivity m = c.get();
        c.pause(); // singleTask: a later start with show_menu=1 comes as a new intent
        m.onNewIntent(new Intent(m, MainTabActivity.class).putExtra("show_menu", 1));
        c.resume();
        assertTop(m, "Home Net", m.getString(R.string.app_home_wifi_connected), "IP: 192.168.1.23");
        // With a connection, tapping the drawer's top section only closes the drawer.
        tap(m, R.id.layout_menu_top);
        assertFalse(frames(m).isDrawerOpen(GravityCompat.START));

        TestWifi.disconnect(true);
        tap(m, R.id.layout_open_nav_menu);
        // With Wi-Fi on but no network, the drawer shows the unconnected name and state, and the
        // IP row reads 0.0.0.0.
        assertTop(m, m.getString(R.string.app_home_wifi_unconnected),
                m.getString(R.string.app_home_unconnected), "IP: 0.0.0.0");
        // Closed directly, so the next tap on the menu button opens the drawer again from a closed
        // state.
        m.closeMenu();

        // With Wi-Fi off, the IP row is hidden and the state offers to turn Wi-Fi on. Tapping the
        // top section turns Wi-Fi on and closes the drawer.
        TestWifi.disconnect(false);
        tap(m, R.id.layout_open_nav_menu);
        assertTop(m, m.getString(R.string.app_home_wifi_unconnected),
                m.getString(R.string.app_home_open_wifi), null);
        tap(m, R.id.layout_menu_top);
        assertTrue(TestWifi.wifi().isWifiEnabled());
        assertFalse(frames(m).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTheLottery() {
        TestWifi.disconnect(true);
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class,
                new Intent().putExtra("sign_score_add", 5)).setup();
        started.add(c);
        MainTabActivity m = c.get();
        // The sign_score_add extra opens the drawer at launch. The activity then sets the extra to
        // 0.
        assertTrue(frames(m).isDrawerOpen(GravityCompat.START));
        assertEquals(0, m.getIntent().getIntExtra("sign_score_add", -1));

        tap(m, R.id.layout_menu_wifi_analyse);
        assertEquals(WiFiAnalyseActivity.class.getName(), next(m));
        tap(m, R.id.layout_menu_about);
        assertEquals(AboutActivity.class.getName(), next(m));

        // The lottery entry stays hidden until the app receives the event that carries its intent.
        // The check right after post() shows the entry is updated before post() returns.
        View lottery = m.findViewById(R.id.layout_menu_lottery);
        assertEquals(View.GONE, lottery.getVisibility());
        EventBus.getDefault().post(new ValueHolder<>(20, new Intent("test.LOTTERY")));
        assertEquals(View.VISIBLE, lottery.getVisibility());
        m.onMenuClicked();
        assertTrue(frames(m).isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, m.findViewById(R.id.view_lottery_red_tip).getVisibility());
        tap(m, R.id.layout_menu_lottery);
        assertEquals("test.LOTTERY", next(m));
        // Tapping the lottery entry stores today's day of month. After the screen resumes, the red
        // tip is gone.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), AppConfigPrefs.getLastLotteryClickDate());

        c.pause().resume(); // back from the lottery screen
        assertTrue(frames(m).isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, m.findViewById(R.id.view_lottery_red_tip).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndLinkAndCloses() throws Exception {
        DeviceInfo.screenWidth = 0; // a new process: DeviceInfo is read again
        TestWifi.disconnect(true);
        MainTabActivity m = start(MainTabActivity.class, null);
        tap(m, R.id.layout_menu_about);
        // Starts About from the intent the drawer entry produced, as the system would.
        AboutActivity about = start(AboutActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals("1.0", TestEnv.text(about, R.id.tv_app_version_name));

        TextView guide = about.findViewById(R.id.tv_user_guide);
        // The user-guide text must hold a URL span whose first link is the privacy page. It also
        // needs link movement so the span can be tapped.
        URLSpan[] links = ((Spanned) guide.getText()).getSpans(0, guide.length(), URLSpan.class);
        assertEquals("http://res.vendor.example/adsw/hd/privacy_wifi.html", links[0].getURL());
        assertTrue(guide.getMovementMethod() instanceof LinkMovementMethod);

        // Seven taps on the logo show no toast. The eighth shows a toast whose text begins with
        // the prefix checked below, which contains the version name 1.0.
        for (int i = 0; i < 7; i++) {
            tap(about, R.id.img_logo);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(about, R.id.img_logo);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("guanfang_1.0_"));

        about.onActivityResult(66666, Activity.RESULT_CANCELED, null);
        // The back control in the title bar finishes the screen.
        tap(about, R.id.layout_back);
        assertTrue(about.isFinishing());
    }

    /** Lays the window out under a top status-bar inset, as a phone does; gives the view's y. */
    private static int topUnderStatusBar(Activity a, int id, int bar) {
        View decor = a.getWindow().getDecorView();
        // Applies a top-only system-window inset of bar pixels, the shape the status bar gives.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, bar, 0, 0)).build());
        // Measures again at the decor's current size, exactly, then lays it out so the inset takes
        // effect before any position is read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        int[] at = new int[2];
        // getLocationInWindow fills x and then y. Only y is returned.
        a.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /** Laid out as a phone lays it, under the translucent status bar: the title bar starts below it. */
    @Test
    public void titleBarsStartBelowTheStatusBar() {
        AboutActivity about = start(AboutActivity.class, null);
        // Reads the platform's own status bar height by resource name. Checking that it is above
        // zero keeps the comparisons below meaningful.
        int bar = about.getResources().getDimensionPixelSize(
                about.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(bar > 0);
        // About's back control must sit exactly at the inset. The main screen's menu button may
        // sit lower, but never above it.
        assertEquals(bar, topUnderStatusBar(about, R.id.layout_back, bar));
        TestWifi.disconnect(true);
        MainTabActivity m = start(MainTabActivity.class, null);
        assertTrue(topUnderStatusBar(m, R.id.layout_open_nav_menu, bar) >= bar);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;
import com.fy.wifiplus.integral_wall.AppWallOverOptimizeActivity;
import com.fy.wifiplus.net_test.SpeedTestResultActivity;
import com.fy.wifiplus.optimize.OptWiFiActivity;
import com.fy.wifiplus.splash.LogoActivity;
import com.fy.wifiplus.subscribe.SubscribeDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription as the app runs it: the subscribe dialog, restore at the splash, check on resume. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeManagerTest {


    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @After
    public void tearDown() {
        TestEnv.reset();
    }

    /** The app's singleton anew: its flag lives only in memory, as after a restart of the app. */
    private static SubscribeManager freshManager() throws Exception {
        Field f = SubscribeManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return SubscribeManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The dialog as the user sees it, drawn (ButterKnife's clicks need the views attached). */
    private static Dialog subscribeDialog(Activity activity) {
        SubscribeManager.getInstance().showSubscribeDialog(activity);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    /** Job 1: unpaid, the hardware button leads to the subscribe dialog; its buttons. */
    @Test
    public void subscribeDialogFromHardwareButton() {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        main.findViewById(R.id.optimized_rightnow).performClick();
        idle();
        tap(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        Dialog subscribe = ShadowDialog.getLatestDialog();
        assertTrue(subscribe instanceof SubscribeDialog);

        // The stand-in's purchase screen answers "user cancelled": nothing shown, still unpaid.
        assertFalse(tap(subscribe, R.id.tv_subscribe).isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(SubscribeManager.getInstance().isSubscribed());

        assertFalse(tap(subscribeDialog(main), R.id.iv_close).isShowing());
        assertNull(ShadowToast.getLatestToast());

        BillingService.failForTest(3);
        tap(subscribeDialog(main), R.id.tv_subscribe);
        assertEquals(main.getString(R.string.app_subscribe_error), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscribeManager.getInstance().isSubscribed());
    }

    /** Job 3: the purchase flow for "wifiplus_1" completes, is acknowledged; then "already owned". */
    @Test
    public void purchaseUpdateSubscribesAndAcknowledges() throws Exception {
        BillingService.ownForTest("wifiplus_1", "subs");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        tap(subscribeDialog(activity), R.id.tv_subscribe);
        assertTrue(SubscribeManager.getInstance().isSubscribed());
        assertTrue(BillingService.newBuilder(activity).build().queryPurchases("subs")
                .getPurchasesList().get(0).isAcknowledged());

        freshManager();
        tap(subscribeDialog(activity), R.id.tv_subscribe);
        assertTrue(SubscribeManager.getInstance().isSubscribed());
        assertNull(ShadowToast.getLatestToast());
    }

    /** Job 2: restore at the splash and check on resume follow what the user owns; the gates open. */
    @Test
    public void restoreAndCheckOpenTheGates() throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        idle();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        idle();
        assertFalse(SubscribeManager.getInstance().isSubscribed());

        BillingService.ownForTest("wifiplus_1", "subs");
        Robolectric.buildActivity(LogoActivity.class).setup();
        idle();
        assertTrue(SubscribeManager.getInstance().isSubscribed());
        freshManager();
        main.pause().resume();
        idle();
        assertTrue(SubscribeManager.getInstance().isSubscribed());

        TestWifi.connect("Home", -50, "192.168.1.5", "192.168.1.1");
        MainTabActivity tabs = main.get();
        shadowOf(tabs).clearNextStartedActivities();
        tabs.findViewById(R.id.optimized_rightnow).performClick();
        assertEquals(AppWallOverOptimizeActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        FreeOptPrefs.setFreeOptCount(2);
        tabs.findViewById(R.id.btn_speed_start).performClick();
        assertEquals(OptWiFiActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        SpeedTestResultActivity result = Robolectric.buildActivity(SpeedTestResultActivity.class).setup().get();
        result.findViewById(R.id.tv_net_test_opt).performClick();
        idle();
        Intent boost = shadowOf(result).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue(boost.getBooleanExtra("add_speed_test", false));
    }
}

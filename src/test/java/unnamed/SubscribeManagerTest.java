/*
 * Tests the subscription flow through the app's own screens, using BillingService's test hooks,
 * failForTest and ownForTest, to shape what the billing side answers. TestEnv.reset runs around
 * each test so settings do not carry over. freshManager replaces the SubscribeManager singleton,
 * so a check only passes if the state is rebuilt from billing. subscribeDialog and tap each idle
 * TestEnv for 500 after acting, so posted work settles before any assertion reads the dialog,
 * toast or flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.splash.LogoActivity;
import com.fy.wifiplus.subscribe.SubscribeDialog;

import java.lang.reflect.Field;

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
        // If the static field is renamed, getDeclaredField throws NoSuchFieldException and the
        // calling test fails.
        Field f = SubscribeManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return SubscribeManager.getInstance();
    }

    /** The dialog as the user sees it, drawn (ButterKnife's clicks need the views attached). */
    private static Dialog subscribeDialog(Activity activity) {
        // Idling after the show lets the dialog attach its views before getLatestDialog returns
        // it.
        SubscribeManager.getInstance().showSubscribeDialog(activity);
        TestEnv.idle(500);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returning the dialog lets a caller check isShowing after the click's posted work has run.
     */
    private static Dialog tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestEnv.idle(500);
        return dialog;
    }

    /** Unpaid, the hardware button leads to the subscribe dialog; its buttons. */
    @Test
    public void subscribeDialogFromHardwareButton() {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestEnv.idle(500);
        // When unpaid, this button first opens a confirmation dialog, and its OK leads on to the
        // subscribe dialog.
        main.findViewById(R.id.optimized_rightnow).performClick();
        TestEnv.idle(500);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        Dialog subscribe = ShadowDialog.getLatestDialog();
        assertTrue(subscribe instanceof SubscribeDialog);

        // The stand-in's purchase screen answers "user cancelled": nothing shown, still unpaid.
        assertFalse(tap(subscribe, R.id.tv_subscribe).isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(SubscribeManager.getInstance().isSubscribed());

        // The close button dismisses the dialog and shows no toast.
        assertFalse(tap(subscribeDialog(main), R.id.iv_close).isShowing());
        assertNull(ShadowToast.getLatestToast());

        // After this hook, the next purchase fails: an error toast appears and the flag stays
        // false.
        BillingService.failForTest(3);
        tap(subscribeDialog(main), R.id.tv_subscribe);
        assertEquals(main.getString(R.string.app_subscribe_error), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscribeManager.getInstance().isSubscribed());
    }

    /** The purchase flow for "wifiplus_1" completes, is acknowledged; then "already owned". */
    @Test
    public void purchaseUpdateSubscribesAndAcknowledges() throws Exception {
        BillingService.ownForTest("wifiplus_1", "subs");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        tap(subscribeDialog(activity), R.id.tv_subscribe);
        assertTrue(SubscribeManager.getInstance().isSubscribed());
        // A newly built client sees the acknowledgement, so it is recorded on the billing side and
        // not only in the manager.
        assertTrue(BillingService.newBuilder(activity).build().queryPurchases("subs")
                .getPurchasesList().get(0).isAcknowledged());

        // This drops the in-memory flag, so the second tap must find the existing purchase and
        // subscribe without showing any toast.
        freshManager();
        tap(subscribeDialog(activity), R.id.tv_subscribe);
        assertTrue(SubscribeManager.getInstance().isSubscribed());
        assertNull(ShadowToast.getLatestToast());
    }

    /** Restore at the splash and check on resume follow what the user owns. */
    @Test
    public void restoreAndCheckOpenTheGates() throws Exception {
        // A splash with nothing owned must leave the flag false, even after the main tab has
        // resumed.
        Robolectric.buildActivity(LogoActivity.class).setup();
        TestEnv.idle(500);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        TestEnv.idle(500);
        assertFalse(SubscribeManager.getInstance().isSubscribed());

        BillingService.ownForTest("wifiplus_1", "subs");
        // Once the product is owned, a new splash restores the flag.
        Robolectric.buildActivity(LogoActivity.class).setup();
        TestEnv.idle(500);
        assertTrue(SubscribeManager.getInstance().isSubscribed());
        freshManager();
        // With a fresh manager, pausing and resuming the main tab re-checks the purchases and sets
        // the flag again.
        main.pause().resume();
        TestEnv.idle(500);
        assertTrue(SubscribeManager.getInstance().isSubscribed());
    }
}

/*
 * Tests SpeedTestResultActivity's optimise button for an unpaid user, which goes through
 * SpeedOptGuideDialog to SubscribeDialog, and for a subscribed user, which sends MainTabActivity
 * an intent to rerun the speed test as VIP. It also tests that the back link flags the tab for a
 * reset that the next resume consumes. serve, unserve, openTab, awaitResult, arc and posts all
 * come from the static import of SpeedTestFragmentTest. Every test runs between serve and unserve.
 */
package com.fy.wifiplus.net_test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SpeedTestFragmentTest.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.subscribe.SpeedOptGuideDialog;
import com.fy.wifiplus.subscribe.SubscribeDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BillingService;
import unnamed.SpeedTestFragment;
import unnamed.SubscribeManager;

/** The speed-test result screen: its "optimise speed" button, unpaid and paid, and its back link. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestResultTest {

    @Before
    public void before() throws Exception {
        serve();
    }

    @After
    public void after() throws Exception {
        unserve();
    }

    @Test
    public void optimiseUnpaidShowsTheGuideWhoseOkOpensSubscribe() {
        // A delay string and int speeds are enough to build the result screen straight from this
        // intent, without the tabs.
        Intent intent = new Intent().putExtra("delay", "12").putExtra("avg_speed", 300).putExtra("max_speed", 420);
        Activity screen = Robolectric.buildActivity(SpeedTestResultActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_net_test_opt).performClick();
        // Idles the main looper so the dialog posted by the click is shown before it is fetched.
        shadowOf(getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof SpeedOptGuideDialog && guide.isShowing());
        guide.findViewById(R.id.tv_ok).performClick();
        // OK must close the guide, show the subscribe dialog and start no activity.
        assertFalse(guide.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SubscribeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Recreated, as on a rotation, the screen keeps one result fragment.
        screen = Robolectric.buildActivity(SpeedTestResultActivity.class, intent).setup().recreate().get();
        // Counts only SpeedTestResultFragment instances among the support fragments; a count of 2
        // would mean recreation added a second fragment next to the restored one.
        assertEquals(1, ((SpeedTestResultActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SpeedTestResultFragment).count());
    }

    @Test
    public void optimisePaidRerunsTheTestAsVipAndBackResetsTheTab() throws Exception {
        // Owning wifiplus_1 as a subscription is what the tab's resume check must see as
        // subscribed.
        BillingService.ownForTest("wifiplus_1", "subs");
        ActivityController<MainTabActivity> tabs = openTab();
        MainTabActivity main = tabs.get();
        assertTrue("checked on resume", SubscribeManager.getInstance().isSubscribed());
        main.findViewById(R.id.test_button).performClick();
        Intent first = awaitResult(main);
        // The first, normal run reports add_speed_result false; the default of true makes the
        // check fail if the extra is missing.
        assertFalse(first.getBooleanExtra("add_speed_result", true));
        tabs.pause().stop();

        ActivityController<SpeedTestResultActivity> result =
                Robolectric.buildActivity(SpeedTestResultActivity.class, first).setup();
        result.get().findViewById(R.id.tv_net_test_opt).performClick();
        Intent again = shadowOf(result.get()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("add_speed_test", false));
        // singleTask: the system clears the result screen and hands the running tabs the intent.
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainTabActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // Plays out the singleTask handoff by hand: destroy the result screen, then restart the
        // paused tabs and deliver the intent through newIntent before resume.
        result.pause().stop().destroy();
        tabs.restart().newIntent(again).resume();

        // The rerun is the VIP run: its result extra is true, the arc paints with a SweepGradient
        // and the result text takes the yellow colour.
        Intent vip = awaitResult(main);
        assertTrue(vip.getBooleanExtra("add_speed_result", false));
        assertTrue(arc(main).paint.getShader() instanceof SweepGradient);
        assertEquals(Color.parseColor("#FBE466"), ((TextView) main.findViewById(R.id.currentTestResult)).getCurrentTextColor());
        assertEquals(6, posts.get());

        tabs.pause().stop();
        result = Robolectric.buildActivity(SpeedTestResultActivity.class, vip).setup();
        // Back must finish the screen and set SpeedTestFragment.resetPending; resuming the tabs
        // consumes the flag, restoring the start button's text and enabling it.
        result.get().findViewById(R.id.ll_back).performClick();
        assertTrue(result.get().isFinishing());
        assertTrue(SpeedTestFragment.resetPending);
        result.pause().stop().destroy();
        tabs.restart().resume();
        assertFalse(SpeedTestFragment.resetPending);
        assertEquals(main.getString(R.string.speed_test_button_text), TestEnv.text(main, R.id.test_button));
        assertTrue(main.findViewById(R.id.test_button).isEnabled());
    }
}

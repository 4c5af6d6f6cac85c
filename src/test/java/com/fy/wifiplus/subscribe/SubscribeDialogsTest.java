/*
 * Checks that the three guide dialogs, WifiOptGuideDialog, SpeedOptGuideDialog and
 * HardOptGuideDialog, keep one contract: tv_ok runs the callback and closes the dialog, while
 * iv_close closes it without running the callback. The loop tries each kind with each button on
 * one bare activity and counts callback runs in the confirmed field.
 */
package com.fy.wifiplus.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The three guide dialogs in front of the subscription. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeDialogsTest {

    /**
     * Callback runs counted across all six rounds; each round compares against the value just
     * before it, so earlier rounds cannot affect later checks.
     */
    private int confirmed;

    /** OK calls the listener and closes; the close icon only closes. */
    @Test
    public void okConfirmsAndClosesCloseOnlyCloses() throws Exception {
        TestEnv.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int kind = 0; kind < 3; kind++) {
            for (int button : new int[] {R.id.tv_ok, R.id.iv_close}) {
                int before = confirmed;
                if (kind == 0) {
                    WifiOptGuideDialog.showGuide(activity, () -> confirmed++);
                } else if (kind == 1) {
                    SpeedOptGuideDialog.showGuide(activity, () -> confirmed++);
                } else {
                    HardOptGuideDialog.showGuide(activity, () -> confirmed++);
                }
                TestEnv.idle(100);
                // The dialog is fetched as the latest one shown, so each showGuide must actually
                // show it.
                Dialog dialog = ShadowDialog.getLatestDialog();
                dialog.findViewById(button).performClick();
                TestEnv.idle(100);
                String what = dialog.getClass().getSimpleName() + " " + button;
                assertFalse(what, dialog.isShowing());
                // tv_ok must add exactly one run, not zero or two; the message names the dialog
                // class and the button id.
                assertEquals(what, button == R.id.tv_ok ? before + 1 : before, confirmed);
            }
        }
    }
}

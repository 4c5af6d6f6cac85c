/*
 * Keeps test-wide state in one place. set() overrides system-property settings while remembering
 * their first values, and reset() restores them and clears the app statics listed on it. idle()
 * moves the main looper alone, while run() moves it together with real time for worker threads.
 * Tests call reset() before and after running, so each starts as a new process would.
 */
package com.fy.wifiplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConstants;
import unnamed.BillingService;
import unnamed.SubscribeManager;

/**
 * State that outlives one test in Robolectric's shared sandbox (the app's statics), and the
 * address settings that the build points at this machine.
 */
public final class TestEnv {

    /**
     * The value each overridden key had before its first set(), with null meaning the key was
     * absent.
     */
    private static final Map<String, String> SAVED = new HashMap<>();

    private TestEnv() {
    }

    /** Points the setting {@code key} at {@code value} until {@link #reset()}. */
    public static void set(String key, String value) {
        // Only the first original is kept. After set(k, a) and then set(k, b), reset() restores
        // the build's value, not a.
        if (!SAVED.containsKey(key)) {
            SAVED.put(key, System.getProperty(key));
        }
        System.setProperty(key, value);
    }

    /** Runs the main looper's tasks due within {@code ms}. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the TextView {@code id} of {@code activity} while it is shown, else null. */
    public static String text(Activity activity, int id) {
        TextView v = activity.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** Lets {@code ms} pass in real time, for worker threads, and on the main looper together. */
    public static void run(long ms) {
        // Runs what is already due before any time passes.
        idle(0);
        // Takes 10 ms real sleeps, each followed by 10 ms of clock. So ms=25 gives three steps, or
        // 30 ms, and ms=0 only runs the first idle.
        for (long t = 0; t < ms; t += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure.
                throw new AssertionError(e);
            }
            idle(10);
        }
    }

    /**
     * Puts the settings back as the build gave them and clears what a finished test leaves: a main
     * screen marked alive, a paid user, ButterKnife's blocked clicks and SPUtils' cached files.
     */
    public static void reset() {
        for (Map.Entry<String, String> e : SAVED.entrySet()) {
            // A key that had no value is cleared rather than set, since System.setProperty rejects
            // a null value.
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        // Cleared so the next test saves its originals afresh.
        SAVED.clear();
        AppConstants.debugEnabled = false;
        BillingService.resetForTest();
        ReflectionHelpers.setStaticField(SubscribeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
    }
}

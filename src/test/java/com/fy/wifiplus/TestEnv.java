package com.fy.wifiplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

    private static final Map<String, String> SAVED = new HashMap<>();

    private TestEnv() {
    }

    /** Points the setting {@code key} at {@code value} until {@link #reset()}. */
    public static void set(String key, String value) {
        if (!SAVED.containsKey(key)) {
            SAVED.put(key, System.getProperty(key));
        }
        System.setProperty(key, value);
    }

    /** Runs the main looper's tasks due within {@code ms}. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the TextView {@code id} of {@code activity}. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets {@code ms} of main-looper time pass, with short real pauses for worker threads. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Puts the settings back as the build gave them and clears what a finished test leaves: a main
     * screen marked alive, a paid user, ButterKnife's blocked clicks and SPUtils' cached files.
     */
    public static void reset() {
        for (Map.Entry<String, String> e : SAVED.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        SAVED.clear();
        AppConstants.debugEnabled = false;
        BillingService.resetForTest();
        ReflectionHelpers.setStaticField(SubscribeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
    }
}

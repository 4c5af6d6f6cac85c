/*
 * Robolectric test that finds the launcher activity through the manifest's MAIN/LAUNCHER intent.
 * It then drives splash to guide to main screen and prints the visible text of each screen. Each
 * step takes the next intent the current activity started, builds that activity, and advances the
 * paused main looper so posted and delayed work runs. Controllers are collected as screens open
 * and are torn down together at the end.
 */
package com.fy.wifiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: opens the app as a phone does (the manifest's launcher intent), lets the splash run
 * out and prints each screen it reaches. Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Holds controllers in the order the screens opened, so the final loop can destroy every
     * activity the test created.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        TestEnv.reset(); // as a new process, when other tests ran before in this JVM
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The first match is used. A manifest with no launcher activity makes get(0) throw and
        // fails the test.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        Activity splash = open(launcher, launch);
        print("Application", RuntimeEnvironment.getApplication().getClass().getName());
        show(splash);
        // The main looper clock moves forward 4 seconds so that delayed splash work runs. The
        // splash must start its next screen within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Activity guide = next(splash);
        show(guide);
        ViewPager pager = guide.findViewById(R.id.viewPagerGuide);
        // Jumps to the last page without smooth scrolling. The idle call that follows lets the
        // pager lay out that page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View button = null;
        // The pager keeps only nearby pages as children, and not in adapter order. So the children
        // are searched for a visible button rather than indexed.
        for (int i = 0; i < pager.getChildCount() && button == null; i++) {
            View b = pager.getChildAt(i).findViewById(R.id.text_guide);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        assertNotNull("the last guide page has its button", button);
        print("tap", ((TextView) button).getText());
        button.performClick();
        // Two seconds covers any delayed work the tap posts before it starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity main = next(guide);
        show(main);
        assertEquals(MainTabActivity.class, main.getClass());
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private Activity next(Activity from) {
        // Each call removes the intent it returns, so the next call sees the next started
        // activity. Null means the screen started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened a screen", intent);
        try {
            // The intent must name an explicit component. An implicit intent has a null component
            // and throws here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return open(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity open(Class<? extends Activity> cls, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void show(Activity activity) {
        // Runs pending main-thread work first so that layout and text updates are applied before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        print("== Screen", activity.getClass().getName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // Views that are not visible are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            print("  text", ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }

    private static void print(String label, Object value) {
        System.out.println(label + ": " + value);
    }
}

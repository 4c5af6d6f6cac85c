/*
 * Tests the speed-test tab against a local HttpServer on the loopback address, whose POST handler
 * streams a body that test code can size and slow down through the static chunk and pause fields.
 * Before each test, serve() starts the server and points the URL setting at it; after each test,
 * unserve() stops it. A test opens the tab, taps the button, and calls awaitResult, which keeps
 * running TestEnv and redrawing the dial until the result screen's intent appears. While it waits,
 * it records the highest centre number and arc sweep in shownTop and sweepTop. Tests that change
 * chunk or pause do so before the tap, so the next requests use the new values.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.TestEnv;
import com.fy.wifiplus.TestWifi;
import com.fy.wifiplus.net_test.SpeedTestResultActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The speed-test tab (tab 1 of the main tabs) as a user runs it, measured against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {

    /**
     * These are setting keys for TestEnv.set: serve() stores the server address under URL, and one
     * test overrides PING.
     */
    static final String URL = "wifiplus.speed.url", PING = "wifiplus.ping.host";
    /**
     * This counts only POSTs that reached the handler, which runs on server threads, so it is
     * atomic; serve() sets it back to zero.
     */
    public static final AtomicInteger posts = new AtomicInteger();
    /**
     * These are volatile because the handler thread reads them on every request while the test
     * thread may change them between taps.
     */
    static volatile int pause, chunk;
    static HttpServer server;
    /**
     * These hold the peaks seen during the latest awaitResult call, which sets both to zero when
     * it starts.
     */
    static int shownTop, sweepTop;

    @Before
    public void before() throws Exception {
        serve();
    }

    @After
    public void after() throws Exception {
        unserve();
    }

    /** POST / gets 10 chunks of {@code chunk} bytes (20 KB), each after {@code pause} ms (10): at most 2000 KB/s. */
    public static void serve() throws Exception {
        // Tests change these statics, so they are reset here before every test.
        posts.set(0);
        pause = 10;
        chunk = 20 * 1024;
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                // A length of -1 sends the 405 with no body.
                ex.sendResponseHeaders(405, -1);
                return;
            }
            posts.incrementAndGet();
            // The declared length matches the ten writes below, which is 204800 bytes by default.
            ex.sendResponseHeaders(200, 10 * chunk);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(pause);
                    out.write(new byte[chunk]);
                }
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the interrupt is wrapped to
                // fit.
                throw new IOException(e);
            }
        });
        // HttpServer picks the longest matching context, so "/fail" answers 500 here rather than
        // going to the "/" handler.
        server.createContext("/fail", ex -> ex.sendResponseHeaders(500, -1));
        server.start();
        // The reset must come before the set, or it would erase the URL just stored.
        TestEnv.reset();
        TestEnv.set(URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Waits for a started download to make its three requests, which read the URL setting. */
    public static void unserve() throws Exception {
        // This waits at most 200 × 50 ms = 10 s. A count of 0 or 3 exits at once, while a count of
        // 4 waits until it reaches 6, and after the limit the server is stopped anyway.
        for (int i = 0; i < 200 && posts.get() % 3 != 0; i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        // Resetting after stopping keeps one test's settings from leaking into the next.
        TestEnv.reset();
    }

    public static ActivityController<MainTabActivity> openTab() {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        // The tab switch only takes effect once the main looper has run what the click posted.
        c.get().findViewById(R.id.tab_traffic).performClick();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /**
     * Each call draws into a fresh Canvas, so the returned event is the last arc of this drawing
     * only.
     */
    public static ShadowCanvas.ArcPaintHistoryEvent arc(Activity a) {
        Canvas c = new Canvas();
        a.findViewById(R.id.arcView).draw(c);
        ShadowCanvas s = shadowOf(c);
        return s.getDrawnArc(s.getArcPaintHistoryCount() - 1);
    }

    /** Draws the dial (the needle sets the centre number and the arc) until a result screen opens. */
    public static Intent awaitResult(Activity main) throws InterruptedException {
        shownTop = sweepTop = 0;
        for (int i = 0; i < 100; i++) {
            TestEnv.run(200);
            // The needle has to be drawn before the text is read, since drawing is what updates
            // the centre number.
            main.findViewById(R.id.needleView).draw(new Canvas());
            // A centre text that is not an integer throws NumberFormatException and fails the
            // test.
            shownTop = Math.max(shownTop, Integer.parseInt(TestEnv.text(main, R.id.currentTestResult)));
            sweepTop = Math.max(sweepTop, (int) arc(main).sweepAngle);
            // This call removes the intent from the shadow's queue, so the tests' later "one
            // result screen" checks see only further starts.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                assertEquals(SpeedTestResultActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        // This is reached only after 100 rounds of TestEnv.run(200) with no activity started.
        throw new AssertionError("no result screen");
    }

    @Test
    public void tapMeasuresTheServerAndOpensTheResult() throws Exception {
        MainTabActivity main = openTab().get();
        TextView button = main.findViewById(R.id.test_button);
        assertEquals(main.getString(R.string.speed_test_button_text), button.getText().toString());
        button.performClick();
        // While a run is in progress, the button shows the testing text and is disabled.
        assertEquals(main.getString(R.string.speed_test_testing), button.getText().toString());
        assertFalse(button.isEnabled());

        Intent result = awaitResult(main);
        assertTrue("needle and arc moved", shownTop > 0 && sweepTop > 0);
        // One tap is expected to make exactly three POSTs, which is also the multiple that
        // unserve() waits for.
        assertEquals(3, posts.get());
        String delay = result.getStringExtra("delay");
        int avg = result.getIntExtra("avg_speed", -1);
        int max = result.getIntExtra("max_speed", -1);
        // 200 KB in no less than 100 ms: the top is at most 0.9 * 2000; the average 0.81 * mean.
        assertTrue(avg + " / " + max, 500 <= avg && avg <= max && max <= 1800);
        // Running on after the result catches a late second start of the result screen.
        TestEnv.run(1500);
        assertNull("one result screen", shadowOf(main).getNextStartedActivity());
        // On the tab, ping_detail shows the delay, download_detail the average and upload_detail
        // the maximum.
        assertEquals("the measured ping", delay, TestEnv.text(main, R.id.ping_detail));
        assertEquals(avg + "", TestEnv.text(main, R.id.download_detail));
        assertEquals(max + "", TestEnv.text(main, R.id.upload_detail));
        assertEquals("the dial rests on the average", avg + "", TestEnv.text(main, R.id.currentTestResult));

        Activity screen = Robolectric.buildActivity(SpeedTestResultActivity.class, result).setup().get();
        // The delay extra must parse as an integer, and the screen shows it in plain integer form,
        // so "012" would appear as "12".
        assertEquals(Integer.parseInt(delay) + "", TestEnv.text(screen, R.id.tv_net_delay));
        assertEquals(avg + "", TestEnv.text(screen, R.id.tv_net_average));
        assertEquals(max + "", TestEnv.text(screen, R.id.tv_net_max));
        assertEquals(screen.getString(R.string.app_speed_result_tip7), TestEnv.text(screen, R.id.tv_rank_tip));
    }

    @Test
    public void aSpeedAboveTheDialEndsAtItsTopNotAtZero() throws Exception {
        chunk = 150 * 1024; // 1.5 MB in about 10 ms: far above the dial's 5000 KB/s
        pause = 1;
        MainTabActivity main = openTab().get();
        main.findViewById(R.id.test_button).performClick();
        Intent result = awaitResult(main);
        // The maximum keeps the true rate above 5000, but the average must equal exactly 5000.
        assertTrue(result.getIntExtra("max_speed", -1) > 5000);
        assertEquals(5000, result.getIntExtra("avg_speed", -1));
    }

    @Test
    public void wifiOffWarnsCancelClosesOkStarts() throws Exception {
        // With Wi-Fi off, the tap opens a warning dialog instead of starting the test.
        TestWifi.disconnect(false);
        MainTabActivity main = openTab().get();
        TextView button = main.findViewById(R.id.test_button);
        button.performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn instanceof SizedDialog && warn.isShowing());
        warn.findViewById(R.id.tv_cannel).performClick();
        assertFalse(warn.isShowing());
        TestEnv.run(300);
        assertEquals(main.getString(R.string.speed_test_button_text), button.getText().toString());
        // Cancelling must leave the server untouched, with zero requests counted.
        assertEquals(0, posts.get());

        button.performClick();
        warn = ShadowDialog.getLatestDialog();
        warn.findViewById(R.id.tv_ok).performClick();
        assertFalse(warn.isShowing());
        assertEquals(main.getString(R.string.speed_test_testing), button.getText().toString());
        // After OK the run completes, and its three POSTs let unserve() finish without waiting.
        awaitResult(main);
    }

    @Test
    public void pingWithoutAnswerFailsAndTheNextTapShowsItsOwnFigures() throws Exception {
        // No destination: ping prints a usage error and no "avg" line, and sends nothing.
        TestEnv.set(PING, "");
        MainTabActivity main = openTab().get();
        TextView button = main.findViewById(R.id.test_button);
        button.performClick();
        // This waits up to 50 rounds for the failure toast.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            TestEnv.run(100);
        }
        assertEquals(main.getString(R.string.speed_test_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.speed_test_button_text), button.getText().toString());
        assertTrue(button.isEnabled());
        // The download goes on to its figures, but no result screen opens.
        for (int i = 0; i < 100 && TestEnv.text(main, R.id.download_detail) == null; i++) {
            TestEnv.run(100);
        }
        assertNotNull(TestEnv.text(main, R.id.download_detail));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Again with the ping answering and 1.2 s a request, so the ping ends first: the result
        // must wait for this run's speed (at most 200 KB/1.2 s), not take the last run's.
        TestEnv.set(PING, "127.0.0.1");
        // With ten pauses of 120 ms, each request takes at least 1.2 s: 200 KB / 1.2 s ≈ 167 KB/s,
        // which is below the bound of 170 checked below.
        pause = 120;
        button.performClick();
        Intent result = awaitResult(main);
        assertTrue("this run's average", result.getIntExtra("avg_speed", -1) < 170);
        TestEnv.run(1500);
        assertNull("one result screen", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDownloadAnsweredWithAnErrorOrRefusedFailsTheTest() throws Exception {
        MainTabActivity main = openTab().get();
        TextView button = main.findViewById(R.id.test_button);
        String port = "http://127.0.0.1:" + server.getAddress().getPort();
        // An error status, then no server at all (the build's port 9).
        for (String url : new String[]{port + "/fail", "http://127.0.0.1:9/"}) {
            TestEnv.set(URL, url);
            // Clearing the toasts makes the wait below stop on this URL's toast, not on the
            // previous one.
            ShadowToast.reset();
            button.performClick();
            for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
                TestEnv.run(100);
            }
            // The URL is the assertion message, so a failure names the case.
            assertEquals(url, main.getString(R.string.speed_test_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(main.getString(R.string.speed_test_button_text), button.getText().toString());
            assertTrue(button.isEnabled());
            // A failed run must also clear the animation on the download spinner.
            assertNull("the speed spinner stops", main.findViewById(R.id.download_detail_img).getAnimation());
            // The long run lets any late result screen show up before the check.
            TestEnv.run(5000);
            assertNull("no result screen", shadowOf(main).getNextStartedActivity());
        }
    }
}

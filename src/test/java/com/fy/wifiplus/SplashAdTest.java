/*
 * Tests the splash ad against a local HTTP server that stands in for the ad server. The ad-URL
 * setting points at it. It answers paths ending in .json with the current list, answers any other
 * path with a 4×3 PNG, and records every path asked. Each test sets list before start(), which
 * builds the splash and waits in real time for the list to arrive. The last test checks
 * StateDispatcher's listener handling on its own.
 */
package com.fy.wifiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.wifiplus.guide.ui.GuideActivity;
import com.fy.wifiplus.splash.LogoActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.StateDispatcher;
import unnamed.StateListener;


/** The splash ad: list and picture from a local server in place of the ad server. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private static final String KEY = "wifiplus.ad.url";
    /**
     * Written by the server's thread and read by the test's thread, hence synchronized.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String base;
    private String list;
    private ActivityController<LogoActivity> splash;

    @Before
    public void serve() throws Exception {
        TestEnv.reset();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free loopback port, and base is built from the port it
        // chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            asked.add(path);
            // list is read at request time, so a test may set it after the server starts but must
            // set it before the splash asks.
            byte[] body = path.endsWith(".json") ? list.getBytes("UTF-8") : png.toByteArray();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Set through TestEnv so that stop()'s reset puts the setting back.
        TestEnv.set(KEY, base + "/ads.json");
    }

    @After
    public void stop() {
        if (splash != null) {
            splash.destroy();
        }
        server.stop(0);
        TestEnv.reset();
    }

    /**
     * For example, ad("a", true) gives an ad whose picture is base/a.png and whose target is
     * base/go/a. Without pic, the picture field is left out.
     */
    private String ad(String id, boolean pic) {
        return "{\"id\":\"" + id + "\",\"name\":\"Ad " + id + "\",\"type\":\"web\","
                + (pic ? "\"pic\":\"" + base + "/" + id + ".png\"," : "")
                + "\"url\":\"" + base + "/go/" + id + "\"}";
    }

    /** Short real waits alternated with main-looper steps of stepMs. */
    private static void await(BooleanSupplier done, long stepMs) throws InterruptedException {
        // Runs at most 60 rounds, about 1.5 s of real time, each advancing the main looper by
        // stepMs. With stepMs of 0 it only runs tasks already due.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
        assertTrue(done.getAsBoolean());
    }

    private View start() throws InterruptedException {
        splash = Robolectric.buildActivity(LogoActivity.class).setup();
        View fragment = splash.get().getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        TextView skip = fragment.findViewById(R.id.tv_skip);
        // The skip label appears once the list is in. Before the clock moves, it must show the
        // full count of 4.
        await(() -> skip.getVisibility() == View.VISIBLE, 0);
        assertEquals("点击跳过 4", skip.getText().toString());
        return fragment;
    }

    private String next() {
        Intent i;
        do {
            i = shadowOf(splash.get()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null && i.getData() == null);
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void oneOfTwoAdsShowsItsPictureOpensItsTargetAndSkipEnds() throws Exception {
        list = "{\"splash\":[" + ad("a", true) + "," + ad("b", true) + "]}";
        View fragment = start();
        TextView skip = fragment.findViewById(R.id.tv_skip);
        ImageView picture = fragment.findViewById(R.id.img_logo);
        // One second of clock takes the count from 4 to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("点击跳过 3", skip.getText().toString());
        await(() -> picture.getDrawable() != null, 10);

        picture.performClick();
        String target = next();
        assertTrue(target, target.startsWith(base + "/go/"));
        // The target ends with the chosen ad's id, and that ad's picture must have been fetched,
        // whichever of the two ads was picked.
        assertTrue(asked.contains("/" + target.substring(target.length() - 1) + ".png"));

        // Skipping ends the splash at once and opens the guide, the first-open destination.
        skip.performClick();
        assertEquals(GuideActivity.class.getName(), next());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void adWithoutPictureStillCountsDownFromFour() throws Exception {
        list = "{\"splash\":[" + ad("c", false) + "]}";
        View fragment = start();
        assertNull(((ImageView) fragment.findViewById(R.id.img_logo)).getDrawable());
        // Without a picture, the count still runs its full four seconds: nothing has started at
        // 3.5 s, and the guide has opened by 4.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(GuideActivity.class.getName(), next());
    }

    @Test
    public void aListenerLeavingDuringTheActivationLeavesTheOthersTold() {
        final StateDispatcher d = StateDispatcher.getInstance();
        final int[] told = {0, 0};
        StateListener leaving = new StateListener() {
            @Override
            public void onStateChanged(boolean active) {
                // Removes itself during its second notification.
                if (++told[0] == 2) {
                    d.removeListener(this);
                }
            }
        };
        StateListener staying = active -> told[1]++;
        d.addListener(leaving);
        d.addListener(staying);
        // One activate() must tell each listener twice, even though one of them leaves during the
        // second round. The result [2, 2] shows the staying listener was not skipped.
        d.activate();
        d.removeListener(staying);
        assertEquals("[2, 2]", java.util.Arrays.toString(told));
    }
}

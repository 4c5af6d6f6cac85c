package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.net_test.SpeedTestResultActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {

    static final AtomicInteger posts = new AtomicInteger();
    private static HttpServer server;

    @Before
    public void serve() throws Exception {
        posts.set(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            posts.incrementAndGet();
            ex.sendResponseHeaders(200, 150 * 1024);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(10);
                    out.write(new byte[15 * 1024]);
                    out.flush();
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        System.setProperty("wifiplus.speed.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("wifiplus.ping.host", "127.0.0.1");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("wifiplus.speed.url");
        System.clearProperty("wifiplus.ping.host");
    }

    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void tapRunsTestAndOpensResult() throws Exception {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = c.get();
        main.findViewById(R.id.tab_traffic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = main.findViewById(R.id.test_button);
        TextView centre = main.findViewById(R.id.currentTestResult);
        System.out.println("button " + button.getText() + " " + button.isEnabled());
        button.performClick();
        System.out.println("button " + button.getText() + " " + button.isEnabled());
        Intent result = null;
        long t0 = System.currentTimeMillis();
        while (result == null && System.currentTimeMillis() - t0 < 30000) {
            run(200);
            System.out.println((System.currentTimeMillis() - t0) + " centre " + centre.getText() + " ping "
                    + ((TextView) main.findViewById(R.id.ping_detail)).getText() + " posts " + posts);
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(SpeedTestResultActivity.class.getName())) result = i;
            else if (i != null) System.out.println("started " + i);
        }
        System.out.println("result " + result + " " + result.getExtras());
        run(3000);
        System.out.println("more " + shadowOf(main).getNextStartedActivity());
        System.out.println("dl " + ((TextView) main.findViewById(R.id.download_detail)).getText()
                + " ul " + ((TextView) main.findViewById(R.id.upload_detail)).getText());
    }
}

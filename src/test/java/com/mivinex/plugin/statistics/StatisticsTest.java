/*
 * Runs the statistics plug-in against a local HTTP server, started for each test on a free port,
 * whose address replaces Constants.preUrl until tearDown puts it back. Logs are cached as JSON
 * arrays, one file per log type, under the package's log directory, which setUp empties first.
 * Upload, crash and launcher code then talk to the server, which records each POST unpacked and
 * answers GETs with a 20000-byte image. Tests start the plug-in's threads, join or poll them, and
 * compare the server's records with the cached files.
 */
package com.mivinex.plugin.statistics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Build;
import android.os.Environment;

import com.mivinex.plugin.statistics.common.*;
import com.mivinex.plugin.statistics.dao.*;
import com.mivinex.plugin.statistics.objects.BrowserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The plug-in's calls against a statistics server on 127.0.0.1 (Constants.preUrl). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the server got: each packet with its "path"; posts to an error path answer 500. */
    private final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    /**
     * All bytes are zero; only the length is checked after a download.
     */
    private static final byte[] IMAGE = new byte[20000];
    private HttpServer server;
    private String oldUrl;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and the write permission let the plug-in write its cache files.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File[] old = file("").listFiles();
        // Removes files left by earlier tests; listFiles returns null if the folder does not exist
        // yet, and the loop checks for that.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // Port 0 lets the system choose a free port, which is read back below to build preUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] out = IMAGE;
            if (ex.getRequestMethod().equals("POST")) {
                // the protocol's body: UTF-8 text of the ISO-8859-1 chars of the gzip bytes
                byte[] gz = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1);
                try {
                    // Unzips the body, parses it as JSON and tags it with the request path, so
                    // tests can tell the endpoints apart.
                    posts.add(new JSONObject(new String(read(new GZIPInputStream(new ByteArrayInputStream(gz))), StandardCharsets.UTF_8)).put("path", path));
                } catch (JSONException e) {
                    // JSONException is not an IOException; wrapping it lets the handler lambda
                    // throw it.
                    throw new IOException(e);
                }
                out = "ok".getBytes();
            }
            // Any path containing "error" gets 500, so error uploads always fail and their cache
            // has to stay.
            ex.sendResponseHeaders(path.contains("error") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        oldUrl = Constants.preUrl;
        // Must be set before any plug-in call builds a URL.
        Constants.preUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        Constants.preUrl = oldUrl;
        server.stop(0);
    }

    /**
     * Reads the stream to its end into one array; used for both the raw body and the gzip body.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private File file(String type) {
        // An empty type gives the folder itself, which is how setUp uses it.
        return new File(Constants.LOG_DIRECTORY + app.getPackageName() + "/" + type);
    }

    private String cached(String type) throws IOException {
        return new String(Files.readAllBytes(file(type).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns 0 for a missing or unparsable file, so polling loops can call it before the file
     * exists.
     */
    private int entries(String type) {
        try {
            return new JSONArray(cached(type)).length();
        } catch (Exception e) {
            return 0;
        }
    }

    private void save(LogTypeE type, int n) throws Exception {
        // The only key, n, tells the saves apart.
        SaveLogLocal s = new SaveLogLocal(app, new JSONObject().put("n", n), type);
        s.start();
        // The join before returning makes consecutive saves run one at a time and in order; 5 s
        // caps a thread that hangs.
        s.join(5000);
    }

    @Test
    public void saveLogLocalAppendsToTheFileOfItsType() throws Exception {
        String[] names = {"init", "detail", "event", "error", "flowadd"};
        for (int i = 0; i < names.length; i++) {
            // Relies on values() order matching names; for example, index 3 is the type whose file
            // is "error".
            save(LogTypeE.values()[i], i);
            save(LogTypeE.values()[i], 10 + i);
        }
        for (int i = 0; i < names.length; i++) {
            // Two saves give a two-element array, so the second save appends rather than
            // overwrites.
            assertEquals("[{\"n\":" + i + "},{\"n\":" + (10 + i) + "}]", cached(names[i]));
        }
    }

    @Test
    public void savesStartedTogetherAllReachTheFile() throws Exception {
        List<SaveLogLocal> saves = new ArrayList<>();
        for (int i = 0; i < 8; i++) saves.add(new SaveLogLocal(app, new JSONObject().put("n", i), LogTypeE.EVENT_INFO));
        // All eight run at once; finding 8 entries after the joins shows no append was lost to
        // another.
        for (SaveLogLocal s : saves) s.start();
        for (SaveLogLocal s : saves) s.join(5000);
        assertEquals(8, entries("event"));
    }

    @Test
    public void uploadPostsEachCacheFileAndDeletesItOnlyAfterA200() throws Exception {
        save(LogTypeE.EVENT_INFO, 1);
        save(LogTypeE.EVENT_INFO, 2);
        save(LogTypeE.ERROR_INFO, 3);
        UploadLocalLog upload = new UploadLocalLog(app);
        upload.start();
        upload.join(10000);
        // One post per cache file, with event first and then error.
        assertEquals(2, posts.size());
        JSONObject event = posts.get(0);
        assertEquals("/statistics/event.json", event.getString("path"));
        assertEquals(3843, event.getInt("FID"));
        assertEquals("[{\"n\":1},{\"n\":2}]", event.getJSONArray("DATA").toString());
        assertEquals("/statistics/error.json", posts.get(1).getString("path"));
        // The event post got 200, so its file is gone; the error post got 500, so its file keeps
        // its one entry.
        assertFalse("sent, so deleted", file("event").exists());
        assertEquals("failed, so kept", "[{\"n\":3}]", cached("error"));
    }

    @Test
    public void crashIsPostedAndKeptLocallyWhenThePostFails() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared before init and restored in finally, so the crashes here meet no handler left by
        // other code.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            CrashHandler.getInstance().init(app);
            for (int i = 1; i <= 2; i++) {
                // An uncaught throw on its own thread goes to the default handler, which here is
                // the one set by init.
                Thread t = new Thread(() -> { throw new IllegalStateException("boom"); });
                t.start();
                t.join(10000);
                // Each crash posts one packet before its thread ends, so after the join the count
                // equals i.
                assertEquals("crash " + i + " reported", i, posts.size());
                // The post to the error path gets 500, so the report is then saved locally; this
                // waits up to 2 s for the save.
                for (int w = 0; w < 100 && entries("error") < i; w++) Thread.sleep(20);
            }
            JSONObject packet = posts.get(0);
            assertEquals("/statistics/error.json", packet.getString("path"));
            assertEquals(Constants.UPLOAD_ERROR_FID, packet.getInt("FID"));
            JSONObject error = packet.getJSONArray("DATA").getJSONObject(0);
            assertTrue(error.getString("EIF").contains("IllegalStateException: boom"));
            assertEquals(Build.VERSION.RELEASE, error.getString("OSV"));
            assertEquals(Build.MODEL, error.getString("UDEVN"));
            // DEVN joins manufacturer and product with nothing between them.
            assertEquals(Build.MANUFACTURER + Build.PRODUCT, error.getString("DEVN"));
            assertTrue(error.getLong("EOT") > 0);
            JSONArray saved = new JSONArray(cached("error"));
            assertEquals(2, saved.length());
            // Each saved entry is the whole failed packet, so the error sits inside that entry's
            // own DATA.
            assertEquals(packet.getJSONArray("DATA").getJSONObject(0).getString("EIF"),
                    saved.getJSONObject(0).getJSONArray("DATA").getJSONObject(0).getString("EIF"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void launcherImageIsDownloadedToItsMd5NameAndGivenOnceItsTimeHasCome() throws Exception {
        String url = Constants.preUrl + "/launcher/bg.png";
        LauncherManager launcher = LauncherManager.getInstance();
        launcher.downloadLauncher(url);
        // Hex of the URL's MD5 digest; %032x keeps leading zeros, so the name is always 32
        // characters long.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
        File image = new File(Environment.getExternalStorageDirectory(), "mivinex/launcher/" + md5);
        // The download runs in the background, so this polls for up to 5 s until the whole image
        // is on disk.
        for (int w = 0; w < 250 && image.length() < IMAGE.length; w++) Thread.sleep(20);
        assertEquals(IMAGE.length, image.length());
        long now = System.currentTimeMillis();
        // A start time in the past yields the file path; a start time a minute ahead yields null.
        assertEquals(image.getAbsolutePath(), launcher.getLauncher(url, now - 1000));
        assertNull("not before its start time", launcher.getLauncher(url, now + 60000));
    }

    @Test
    public void browserHelperPicksTheBestKnownBrowserForAWebLink() throws Exception {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // Three activities, each handling http VIEW Intents.
        for (String c : new String[] {"com.android.browser/.BrowserActivity",
                "com.tencent.mtt/.MainActivity", "org.mozilla.firefox/.App"}) {
            ComponentName cn = ComponentName.unflattenFromString(c);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, web);
        }
        BrowserInfo browser = BrowserHelper.chooseBrowser(app);
        // The second one registered is chosen, so the choice is not simply the first one resolved.
        assertEquals("com.tencent.mtt", browser.getPackageName());
        assertEquals("com.tencent.mtt.MainActivity", browser.getClassName());
    }
}

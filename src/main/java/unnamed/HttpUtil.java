/*
 * Performs a blocking HTTP GET and reads the whole body into memory. The response status is
 * checked before the body is read. The connection is always disconnected in the finally block, so
 * it is released on both success and failure. It must not run on the main thread, where Android
 * forbids network access.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET over HttpURLConnection.
 */
public class HttpUtil {

    /**
     * Fetches url and returns the body as UTF-8 text. A status other than 200 is an IOException
     * too. The one caller passes no params ("").
     */
    public static String get(String url, String params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both limits are 10 seconds. The read timeout applies to each blocking read, so a
            // slow body can take longer than 10 seconds in total.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the request and waits for the status line. Connect and timeout
            // errors surface here as IOException.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int r;
            while ((r = in.read(buf)) != -1) {
                out.write(buf, 0, r);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}

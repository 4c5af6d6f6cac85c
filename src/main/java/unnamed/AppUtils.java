/*
 * Stateless helpers for a random number in a range, manifest meta-data lookup, and the current
 * network type name. The random helper shares one static Random. The other helpers call the system
 * PackageManager and ConnectivityManager each time and keep nothing. A missing package, missing
 * meta-data or a disconnected network gives null or "" instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

public class AppUtils {

    private static final Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int randomInRange(int min, int max) {
        // Requires min <= max. For example, min 3 and max 5 gives 3 + nextInt(3), which is 3, 4 or
        // 5. With max below min the bound is not positive and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * The manifest meta-data value under key as text, or null when there is none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A bundle value of any type is turned into text, so integer or boolean meta-data
            // comes back as its toString form, such as "42" or "true".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The connected network's type name, such as "WIFI" or "MOBILE"; "" when there is no network.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is present but still connecting counts as no network, and returns "".
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }
}

/*
 * Reads the active network once per call through ConnectivityManager and reduces it to a connected
 * flag or one of three types. Both public methods treat a missing network and a network that is
 * not yet connected the same way. The type check covers only Wi-Fi and mobile, so the two methods
 * can disagree for other transports.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for NetStateReceiver: whether a network is connected and of which type.
 */
public class NetworkUtils {

    /**
     * The connection type.
     */
    public enum NetType {
        WIFI, MOBILE, NONE
    }

    /**
     * Null when the device has no default network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * WIFI or MOBILE for a connected network of that type, NONE otherwise.
     */
    public static NetType getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // Any other connected transport, such as ethernet or Bluetooth tethering, maps to NONE. In
        // that case isNetworkAvailable is true while this returns NONE.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetType.MOBILE : NetType.NONE;
    }
}

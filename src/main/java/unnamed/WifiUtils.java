package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi state and addresses of the current connection, and the LAN neighbours of the ARP table.
 */
public class WifiUtils {

    private static WifiManager wifiManager(Context context) {
        // The application context is used so that the WifiManager never holds on to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * True only when the active network is Wi-Fi and connected.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The type is checked first, so an active mobile connection returns false even when Wi-Fi
        // is also on.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    public static boolean isWifiEnabled(Context context) {
        return wifiManager(context).isWifiEnabled();
    }

    /**
     * The SSID as WifiInfo gives it: quoted, "<unknown ssid>", or null without connection info.
     */
    public static String getSsid(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    public static String getSsid(Context context) {
        // Applies stripQuotes to the raw SSID, so a quoted name comes back bare. A null SSID stays
        // null.
        return stripQuotes(getSsid(wifiManager(context)));
    }

    /**
     * Removes one pair of surrounding double quotes, e.g. "\"Home\"" gives "Home".
     */
    public static String stripQuotes(String ssid) {
        // The length check leaves a lone quote character unchanged. A pair of quotes with nothing
        // between them becomes "".
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Android keeps IPv4 addresses little-endian in an int: 0x0100A8C0 gives "192.168.0.1".
     */
    public static String intToIpv4(int ip) {
        // The lowest byte is the first octet. The unsigned shift and the mask keep the last octet
        // in 0 to 255 even when the int is negative.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    public static String getIpAddress(Context context) {
        WifiInfo info = wifiManager(context).getConnectionInfo();
        return intToIpv4(info == null ? 0 : info.getIpAddress());
    }

    /**
     * The wlan0 hardware address, which WifiInfo hides since Android 6; falls back to WifiInfo.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] hw = wlan == null ? null : wlan.getHardwareAddress();
            if (hw != null && hw.length > 0) {
                StringBuilder mac = new StringBuilder();
                for (byte b : hw) {
                    // For a Byte, %x prints the unsigned value, so byte -1 gives "ff". Each byte
                    // gets a trailing colon.
                    mac.append(String.format("%02x:", b));
                }
                // Removes the colon left after the last byte.
                return mac.substring(0, mac.length() - 1);
            }
        } catch (SocketException e) {
            // A socket error is only printed, and the method falls through to the WifiInfo value.
            e.printStackTrace();
        }
        WifiInfo info = wifiManager(context).getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * The gateway that DHCP gave the Wi-Fi connection, or null without DHCP info.
     */
    public static String getGatewayIp(Context context) {
        DhcpInfo dhcp = wifiManager(context).getDhcpInfo();
        return dhcp == null ? null : intToIpv4(dhcp.gateway);
    }

    /**
     * Reads the kernel ARP table (path from system property "wifiplus.arp.path"): a header line,
     * then columns IP, HW type, Flags, HW address, Mask, Device. Incomplete entries (flags 0x0 or
     * an all-zero MAC) are skipped. A table that cannot be read gives the entries read so far.
     */
    public static List<TerminalInfo> getArpNeighbors(Context context) {
        List<TerminalInfo> neighbors = new ArrayList<>();
        // The property lets tests point the method at another file. Try-with-resources closes the
        // reader even when a read fails.
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("wifiplus.arp.path", "/proc/net/arp")))) {
            // The first line is the column header and is read only to skip it.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 4 && !"0x0".equals(cols[2]) && !"00:00:00:00:00:00".equals(cols[3])) {
                    neighbors.add(new TerminalInfo(context, cols[0], cols[3]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return neighbors;
    }
}

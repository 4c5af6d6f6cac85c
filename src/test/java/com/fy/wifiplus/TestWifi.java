/*
 * Puts the Robolectric application's Wi-Fi and connectivity shadows into a connected or
 * disconnected state. connect() fills a WifiInfo and a DhcpInfo from dotted addresses, converting
 * them with toInt(). Both connect() and disconnect() end in connectivity(), which sets the active
 * and per-type NetworkInfo. Each call replaces the earlier state, so a test can switch networks
 * mid-run and then broadcast the change.
 */
package com.fy.wifiplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Puts Robolectric's Wi-Fi and connectivity shadows into the state a test needs. */
public final class TestWifi {

    private TestWifi() {
    }

    /** Wi-Fi on and connected to {@code ssid}; addresses are dotted IPv4 strings. */
    public static void connect(String ssid, int rssi, String ip, String gateway) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        wifi().setWifiEnabled(true);
        // The shadow returns this object from getConnectionInfo(), so a test can later change its
        // RSSI in place.
        shadowOf(wifi()).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = toInt(ip);
        dhcp.gateway = toInt(gateway);
        shadowOf(wifi()).setDhcpInfo(dhcp);
        connectivity(ConnectivityManager.TYPE_WIFI, true);
    }

    /** Wi-Fi on or off, with no network connected. */
    public static void disconnect(boolean wifiEnabled) {
        wifi().setWifiEnabled(wifiEnabled);
        // An empty WifiInfo, so no SSID or address is reported.
        shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        connectivity(ConnectivityManager.TYPE_WIFI, false);
    }

    /** The active network is of {@code type}, connected or not. */
    public static void connectivity(int type, boolean connected) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // A real NetworkInfo names its type; the shadow's leaves it null.
        ReflectionHelpers.setField(network, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When disconnected there is no active network, but the per-type lookup still answers with
        // the disconnected info.
        shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
        shadowOf(cm).setNetworkInfo(type, network);
    }

    public static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Little-endian, as WifiInfo and DhcpInfo hold addresses. */
    private static int toInt(String ip) {
        // Expects exactly four dotted decimal parts; fewer parts throw from the array access.
        String[] p = ip.split("\\.");
        return Integer.parseInt(p[0]) | Integer.parseInt(p[1]) << 8
                | Integer.parseInt(p[2]) << 16 | Integer.parseInt(p[3]) << 24;
    }
}

/*
 * Tracks whether the device is online in static fields and pushes each change to the registered
 * NetChangeObserver objects. onReceive reacts to the platform connectivity broadcast or to a
 * second, app-defined action. It asks NetworkUtils whether a network is available, updates
 * connected and connectionType, then calls notifyListeners. Because the state is static,
 * isConnected answers for the whole process and stays false until the first matching broadcast
 * arrives.
 */
package com.fy.wifiplus.base.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

import unnamed.NetChangeObserver;
import unnamed.NetworkUtils;
import unnamed.FileLogger;

/**
 * 网络状态变化接收器
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final String tag = NetStateReceiver.class.getSimpleName();

    private static boolean connected; // 当前是否已联网

    /**
     * Only set while connected. After a disconnect it keeps the last type, which listeners do not
     * see because only onNetConnected receives it.
     */
    private static NetworkUtils.NetType connectionType; // 联网方式

    private static BroadcastReceiver receiver; // 静态广播接收器实例

    private static ArrayList<NetChangeObserver> listeners = new ArrayList<>();

    /**
     * 当前是否已联网
     *
     * @return true:已联网, false:未联网.
     */
    public static boolean isConnected() {
        return connected;
    }

    public static void addListener(NetChangeObserver listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetChangeObserver listener) {
        listeners.remove(listener);
    }

    /**
     * Connected state is reported as onNetConnected with the connection type; no network is
     * reported as onNetDisconnected. Each pass runs over a copy of the list.
     */
    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            ArrayList<NetChangeObserver> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                NetChangeObserver listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                if (isConnected()) {
                    listener.onNetConnected(connectionType);
                } else {
                    listener.onNetDisconnected();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Keeps, in the static field, the most recent instance that received a broadcast.
        receiver = this;
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                || intent.getAction().equalsIgnoreCase("com.mivinex.news.net.conn.CONNECTIVITY_CHANGE")) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                FileLogger.logInfo(tag, "<--- network disconnected --->");
                connected = false;
            } else {
                FileLogger.logInfo(tag, "<--- network connected --->");
                connected = true;
                connectionType = NetworkUtils.getConnectionType(context);
            }
            // Called for every matching broadcast, so listeners can be told the same state twice
            // in a row.
            notifyListeners();
        }
    }

}

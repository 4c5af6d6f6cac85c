package com.fy.wifiplus.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadListener2;

/**
 * Relays package add, remove and replace broadcasts to the registered DownloadListener2 objects.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    public static final String tag = AppInstallReceiver.class.getSimpleName();
    private static List<DownloadListener2> listeners = new ArrayList<>();

    public static void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    public static void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Added packages are reported through onStart. Each pass runs over a copy, so a listener added
     * during a pass is first called on the next broadcast, and one removed during it shifts no
     * other. Null entries are skipped.
     */
    private static void notifyInstalled(String packageName) {
        if (!listeners.isEmpty()) {
            List<DownloadListener2> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                DownloadListener2 listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                listener.onStart(packageName);
            }
        }
    }

    /**
     * Replaced packages are reported through onSuccess, not onStart.
     */
    private static void notifyReplaced(String packageName) {
        if (!listeners.isEmpty()) {
            List<DownloadListener2> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                DownloadListener2 listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                listener.onSuccess(packageName);
            }
        }
    }

    /**
     * Removed packages are reported through onFailure.
     */
    private static void notifyRemoved(String packageName) {
        if (!listeners.isEmpty()) {
            List<DownloadListener2> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                DownloadListener2 listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                listener.onFailure(packageName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the package: data URI.
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        // Broadcasts with an empty package name or action are dropped, and so are actions other
        // than these three.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                notifyInstalled(packageName);
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                notifyRemoved(packageName);
            } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                notifyReplaced(packageName);
            }
        }
    }
}

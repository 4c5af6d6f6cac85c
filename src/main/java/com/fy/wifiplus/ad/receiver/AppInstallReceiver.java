package com.fy.wifiplus.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PackageChangeListener;

/**
 * Relays package add, remove and replace broadcasts to the registered PackageChangeListener
 * objects.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    public static final String tag = AppInstallReceiver.class.getSimpleName();
    private static List<PackageChangeListener> listeners = new ArrayList<>();

    public static void addListener(PackageChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PackageChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Added packages are reported through onPackageAdded. Each pass runs over a copy, so a
     * listener added during a pass is first called on the next broadcast, and one removed during
     * it shifts no other. Null entries are skipped.
     */
    private static void notifyInstalled(String packageName) {
        if (!listeners.isEmpty()) {
            List<PackageChangeListener> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                PackageChangeListener listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                listener.onPackageAdded(packageName);
            }
        }
    }

    /**
     * Replaced packages are reported through onPackageReplaced, not onPackageAdded.
     */
    private static void notifyReplaced(String packageName) {
        if (!listeners.isEmpty()) {
            List<PackageChangeListener> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                PackageChangeListener listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                listener.onPackageReplaced(packageName);
            }
        }
    }

    /**
     * Removed packages are reported through onPackageRemoved.
     */
    private static void notifyRemoved(String packageName) {
        if (!listeners.isEmpty()) {
            List<PackageChangeListener> pass = new ArrayList<>(listeners);
            int count = pass.size();
            for (int i = 0; i < count; i++) {
                PackageChangeListener listener = pass.get(i);
                if (null == listener) {
                    continue;
                }
                listener.onPackageRemoved(packageName);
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

/*
 * Runs the collection on ThreadPoolHelper's pool, publishes the result through a static field and
 * then stops itself. Nothing is sent when the collection finishes, so a caller sees the new list
 * only on its next call to getInstalledApps.
 */
package com.fy.wifiplus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.InstallAppHelper;
import unnamed.InstallAppInfo;
import unnamed.ThreadPoolHelper;

/**
 * Collects the installed apps off the main thread when started with the action "install_apps",
 * keeps the list for later readers and stops itself.
 */
public class AppInfoService extends Service {
    public static final String ACTION_INSTALL_APPS = "install_apps";

    /**
     * Declared volatile because it is written on a pool thread and read from other threads. A
     * collection that returns null leaves the old list in place.
     */
    private static volatile List<InstallAppInfo> installedApps = new ArrayList<>();

    /**
     * The list from the last finished collection; empty until one has finished.
     */
    public static List<InstallAppInfo> getInstalledApps() {
        return installedApps;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface, so the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_INSTALL_APPS.equals(intent.getAction())) {
            ThreadPoolHelper.execute(new Runnable() {
                @Override
                public void run() {
                    List<InstallAppInfo> apps = InstallAppHelper.getInstalledApps(getApplicationContext());
                    if (apps != null) {
                        installedApps = apps;
                    }
                    // Stops only if no later start arrived in the meantime.
                    stopSelf(startId);
                }
            });
        }
        // The service is not restarted after its process is killed, so a collection that was cut
        // off is lost until the next start.
        return START_NOT_STICKY;
    }
}

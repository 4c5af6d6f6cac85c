/*
 * Static helpers with no shared state. Each call queries the platform afresh, and the string
 * helpers fall back to an empty value or a second source for the failures they check.
 */
package com.mivinex.plugin.statistics.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Facts about the phone and the app that the statistics records carry.
 */
public class InternalPhoneUtil {

    /**
     * Checks this process or the process calling into it, so inside an IPC call the caller's grant
     * also counts.
     */
    public static boolean checkPermissions(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Class name of the given activity, or of the top activity of this app's front task; empty
     * if none is known.
     */
    public static String getActivityName(Context context) {
        if (context instanceof Activity) {
            return context.getClass().getName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the one at the front.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Each check covers an empty answer, so no task or no top activity gives the empty string.
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    public static String getOsVersion(Context context) {
        // context is not used.
        return Build.VERSION.RELEASE;
    }

    /**
     * The phone's device id (IMEI) when it may be read, otherwise ANDROID_ID.
     */
    public static String getUDeviceId(Context context) {
        String id = null;
        if (checkPermissions(context, "android.permission.READ_PHONE_STATE")) {
            try {
                id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                // Any exception, including a refused read after the permission check passed, is
                // only printed, and id stays null.
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(id)) {
            // Reached when the permission is missing, the read failed or the device id came back
            // empty.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * versionName of this app, empty if it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            // Flags 0 is enough because only the basic package info is needed to read versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

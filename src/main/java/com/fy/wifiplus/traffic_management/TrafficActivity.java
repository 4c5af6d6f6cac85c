/*
 * One static list, so every user in the process reads and changes the same instance.
 */
package com.fy.wifiplus.traffic_management;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.InstallAppInfo;

/**
 * Only its list of apps the user closed is used, by TrafficAdapter.
 */
public class TrafficActivity extends Activity {
    public static List<InstallAppInfo> closedApps = new ArrayList<>();
}

/*
 * Keeps optimization bookkeeping in two stores. The optimize state and wifi time go to the default
 * shared preferences through synchronized, committed writes. The count, last time, last result and
 * added score go to the opt_config file through SpConfigManager. isOptimizeDue compares the stored
 * last time with the clock to decide whether a new run is allowed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OptimizeStore {
    private static final String file_opt_config = "opt_config";
    private static final String key_optimize_state = "OPTIMIZE_WIFI_STATE";
    private static final String key_optimize_count = "opt_count";
    private static final String key_optimize_last_opt_time = "last_opt_time";
    private static final String key_last_opt_result = "last_opt_result";
    private static final String key_optimize_wifi_time = "OPTIMIZE_WIFI_TIME";
    private static final String key_optimize_wifi_add_score = "opt_add_score";

    public static synchronized long getOptimizeWifiTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key_optimize_wifi_time, 0);
    }

    /**
     * Reads the current count and writes it back plus one; the first call stores 1 because the
     * read defaults to 0.
     */
    public static void incrementOptCount() {
        SpConfigManager.put(file_opt_config, key_optimize_count, getOptCount() + 1);
    }

    public static void saveLastOptResult(int score) {
        SpConfigManager.put(file_opt_config, key_last_opt_result, score);
    }

    public static void saveLastOptTime(long time) {
        SpConfigManager.put(file_opt_config, key_optimize_last_opt_time, time);
    }

    public static synchronized void setOptimizeWifiTime(Context context, long time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putLong(key_optimize_wifi_time, time).commit();
    }

    public static synchronized void setOptimizeWifiState(Context context, boolean state) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(key_optimize_state, state).commit();
    }

    public static int getOptCount() {
        return (Integer) SpConfigManager.get(file_opt_config, key_optimize_count, 0);
    }

    public static void addOptScore(int score) {
        SpConfigManager.put(file_opt_config, key_optimize_wifi_add_score, score);
    }

    public static long getLastOptTime() {
        return (Long) SpConfigManager.get(file_opt_config, key_optimize_last_opt_time, 0L);
    }

    public static boolean isOptimizeDue() {
        // Due once 180000 ms (three minutes) have passed. With a last time of 1000000 and a clock
        // of 1180000 the gap is exactly 180000, so it returns true. With nothing stored, the last
        // time is 0, so a run is due.
        return System.currentTimeMillis() - getLastOptTime() >= 180000;
    }

    public static int getLastOptResult() {
        // Without a saved result this returns 60.
        return (Integer) SpConfigManager.get(file_opt_config, key_last_opt_result, 60);
    }
}

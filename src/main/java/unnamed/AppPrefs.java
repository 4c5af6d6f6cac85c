/*
 * Stores small app-level values in the default shared preferences: a first-record timestamp, an
 * int time value and arbitrary boolean flags. Every write uses commit, so each setter blocks until
 * the value is saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs  {

    public static long getAppStoreDate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("APP_STORE_DATE", 0L);
    }

    public static void setSignClickStatsTime(Context context, int time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt("SIGN_CLICK_STATS_TIME", time).commit();
    }

    public static synchronized void setFlag(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Keeps the first timestamp ever recorded: the write happens only while the stored value is
     * still the 0 default, so later calls leave it as it is. Because the method is synchronized,
     * its read and write act as one step for concurrent callers.
     */
    public static synchronized void recordAppStoreDate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        long storeDate = getAppStoreDate(context);
        if(storeDate == 0L) {
            prefs.edit().putLong("APP_STORE_DATE", now).commit();
        }

    }

    public static int getSignClickStatsTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("SIGN_CLICK_STATS_TIME", 0);
    }

}

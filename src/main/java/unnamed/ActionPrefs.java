/*
 * Stores two long values and one boolean flag for actions. The hardware time goes through
 * SpConfigManager under the "point_wall_config" group, while the auto time and hardware state go
 * to the context's default shared preferences, so the two long settings live in separate stores.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class ActionPrefs {


    public static long getHardwareActionTime(){
        // The cast expects SpConfigManager to hand back a boxed Long; the 0L default means an
        // unset value reads as 0.
        return (long) SpConfigManager.get("point_wall_config", "hardware_action_time", 0L);
    }

    public static long getAutoActionTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("AUTO_ACTION_TIME", 0L);
    }


    public static void setHardwareActionTime(long value){
        SpConfigManager.put("point_wall_config", "hardware_action_time", value);
    }

    public static void setAutoActionTime(Context context, long value) {
        // commit() writes synchronously and returns whether it succeeded, but the result is
        // discarded here.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("AUTO_ACTION_TIME", value)
                .commit();
    }

    /**
     * synchronized locks on the ActionPrefs class, and only this setter takes that lock.
     */
    public synchronized static void setHardwareState(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("ADD_HARDWARE_STATE", value)
                .commit();
    }
}

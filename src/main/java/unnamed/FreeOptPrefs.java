/*
 * Reads and writes an int counter in SPUtils' default store, reading 0 until first written.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

public class FreeOptPrefs {
    public static int getFreeOptCount() {
        return SPUtils.getInstance().getInt("free_opt_count", 0);
    }

    public static void setFreeOptCount(int value) {
        SPUtils.getInstance().put("free_opt_count", value);
    }
}

/*
 * Typed accessors for one preferences file named by KEY_FILE, each passing a fixed key to
 * SpConfigManager.get or put. The default given to get decides which reader is used and so the
 * returned type. SpConfigManager.init must run first, or reads return the default and writes are
 * dropped.
 */
package unnamed;

public class AppConfigPrefs {

    public static final String KEY_FILE = "app_config";

    public static final String KEY_LAST_LOTTERY_CLICK_DATE = "int_last_lottery_click_date"; // 转盘 -- 最近一次点击时间（只记录天）

    public static final String KEY_FIRST_OPEN_APP = "first_open_app"; // 首次打开APP

    public static final String KEY_MENU_CLICKED = "bool_menu_clicked"; // 菜单栏入口是否被点击

    public static final String KEY_ADD_WIFI_STATE = "add_wifi_state"; // 加wifi状态

    // 首次打开app
    public static boolean isFirstOpenApp(){
        // Defaults to true, so a fresh install reads as first open until false is stored.
        return (boolean) SpConfigManager.get(KEY_FILE, KEY_FIRST_OPEN_APP, true);
    }

    public static void setFirstOpenApp(boolean flag){
        SpConfigManager.put(KEY_FILE, KEY_FIRST_OPEN_APP, flag);
    }

    public static int getLastLotteryClickDate() {
        // Returns 0 when nothing has been stored yet.
        return (int) SpConfigManager.get(KEY_FILE, KEY_LAST_LOTTERY_CLICK_DATE, 0);
    }

    public static void setLastLotteryClickDate(int date) {
        SpConfigManager.put(KEY_FILE, KEY_LAST_LOTTERY_CLICK_DATE, date);
    }

    public static void setMenuClicked(boolean isClicked) {
        SpConfigManager.put(KEY_FILE, KEY_MENU_CLICKED, isClicked);
    }

    public static synchronized void setAddWifiState(boolean state) {
        SpConfigManager.put(KEY_FILE, KEY_ADD_WIFI_STATE, state);
    }
}

/*
 * Lists the ad slots. Each slot has a numeric code, a key, a key prefix (the key plus a hyphen)
 * and a Chinese description. The constructor stores all four values, but only the key can be read
 * through a getter.
 */
package unnamed;

public enum AdPosition {
    /**
     * 开屏
     */
    SPLASH(34, "splash", "splash-", "开屏广告"),
    /**
     * 侧滑菜单栏广告
     */
    MENU_LIST(33, "menu", "menu-", "侧滑菜单栏广告位"),
    /**
     * 首页顶部悬浮球广告
     */
    FLOAT_HOME_TOP(78, "float_home_top", "float_home_top-", "首页悬浮球顶部广告位"),
    /**
     * 首页banner左侧广告位
     */
    BANNER_HOME_LEFT(79, "banner_home_left", "banner_home_left-", "首页banner左侧广告位"),
    /**
     * 首页banner右侧广告位
     */
    BANNER_HOME_RIGHT(80, "banner_home_right", "banner_home_right-", "首页banner右侧广告位"),
    /**
     * 优化结果页悬浮球广告
     */
    FLOAT_OPT_RESULT(2, "float_opt_result", "float_opt_result-", "优化结果页悬浮球广告位"),
    /**
     * 优化结果页banner
     */
    OPT_BANNER(73, "opt_banner", "opt_banner-", "优化结果页banner"),
    /**
     * 新闻顶部广告列表广告位
     */
    NEWS_TOP_LIST(4, "news_top_list", "news_top_list-", "新闻顶部广告列表广告位");

    /**
     * The codes follow neither declaration order nor a sequence: SPLASH is 34 and FLOAT_OPT_RESULT
     * is 2. So ordinal() gives a different number from code.
     */
    private int code;
    private String key;
    private String keyPrefix;
    private String description;

    AdPosition(int code, String key, String keyPrefix, String description) {
        this.code = code;
        this.key = key;
        this.keyPrefix = keyPrefix;
        this.description = description;
    }

    /**
     * Returns the plain key without the hyphen, for example "splash" for SPLASH rather than
     * "splash-".
     */
    public String getKey() {
        return this.key;
    }
}

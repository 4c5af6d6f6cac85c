/*
 * Holds the SDK's shared constants: preference keys for stored server configuration, upload
 * endpoint paths, numeric function IDs that pair with those endpoints, timing values, the default
 * charset and a cache directory path. Most are final, but SESSION_MAX_TIME, preUrl and
 * CURRENT_SDK_VERSION are plain public statics that any code can reassign at run time.
 */
package com.mivinex.plugin.statistics.common;

import android.os.Environment;

public class Constants {

    public static final String NO_UPDATE_PROMPT = "已是最新版本";

    /**
     * Public shared monitor object; the code that synchronizes on it decides what it guards.
     */
    public final static Object sLock = new Object();

    //自动定位开关
    public static final String CONFIG_AUTO_LOCATION_KEY = "auto_location_open";

    public static final String CONFIG_FILE_PREFIX = "mivinex_agent_online_setting_";

    public static final String CONFIG_APP_KEY = "statis_app_key"; //应用key参数关键字
    public static final String CONFIG_CHANNEL_ID_KEY = "channel_id_key"; //服务端下发渠道ID参数关键字

    public static final String CONFIG_REPORT_INTERVAL_KEY = "report_interval_time"; //统计间隔时间
    public static final String CONFIG_SESSION_MILLIS_KEY = "session_millis_time"; //session毫秒

    public static final String CONFIG_LAUNCHER_BG_KEY = "launcher_bg_url"; //启动广告栏背景
    public static final String CONFIG_LAUNCHER_FG_KEY = "launcher_fg_url"; //启动广告栏前景
    public static final String CONFIG_LAUNCHER_STM_KEY = "launcher_start_time"; //启动广告栏开始时间

    public static final String CONFIG_UNINSTALL_URL_KEY = "uninstall_url_key"; //卸载URL
    public static final String CONFIG_VER_NO_KEY = "config_ver_no"; //下发配置版本号
    public static final String CONFIG_UPDATE_ONLY_WIFI_KEY = "update_only_wifi";
    public static final String CONFIG_REPORT_POLICY_KEY = "report_policy"; //上传策略

    /**
     * 1 × 24 × 60 × 60 × 1000 = 86,400,000. The 1L and L suffixes keep the product in long
     * arithmetic.
     */
    public final static long MILLIS_IN_DAY = 1L * 24L * 60L * 60L * 1000L;//一天的毫秒数

    public static final String CONFIG_INIT_FLAG_KEY = "init_flag"; //系统初始化flag
    public static final String CONFIG_INIT_TIME_KEY = "init_post_time"; //系统初次数握手时间

    //最长session时间
    public static long SESSION_MAX_TIME = 1000 * 30;

    /**
     * Scheme and host with no trailing slash, while each path constant below starts with "/".
     * Concatenating the two, as in preUrl + GET_CONFIG_URL, gives a complete URL with exactly one
     * slash between host and path.
     */
    public static String preUrl = "http://statistics.example";

    public static String CURRENT_SDK_VERSION = "0.0.1";

    public final static String GET_CONFIG_URL = "/statistics/config.json"; //CONFIG
    public final static String UPLOAD_INIT_URL = "/statistics/init.json"; //INIT
    public final static String UPLOAD_USER_OPR_DETAIL_URL = "/statistics/oprdetail.json";
    public final static String UPLOAD_PAY_PRE_URL = "/statistics/pay_pre.do"; //PAY_PRE
    public final static String UPLOAD_PAY_STEP_URL = "/statistics/paystep.json"; //PAY_STEP
    public final static String UPLOAD_PAY_SUCCESS_URL = "/statistics/pay_success.do"; //PAY_SUCCESS
    public final static String UPLOAD_ERROR_URL = "/statistics/error.json";
    public final static String UPDATE_URL = "/statistics/update.json"; //UPDATE
    public final static String FLOW_ADD_URL = "/statistics/pv_uv.json"; //PV_UV
    public final static String UPDATE_LOCATION_URL = "/statistics/location.json";
    public final static String UPLOAD_EVENT_URL = "/statistics/event.json"; //EVENT

    /**
     * Each value is cast to short, and every one is below 0x1000, so the cast keeps the value
     * unchanged. Several pair by name with a path above, e.g. UPLOAD_ERROR_FID with
     * UPLOAD_ERROR_URL; CrashHandler uses that pair together.
     */
    public final static short SET_SWITCH_FID = (short) 0xF08; //设置开关类型FID
    public final static short INIT_FID = (short) 0xF01; //INIT
    public final static short UPDATE_PAY_PRE_FID = (short) 0xF0A;
    public final static short UPDATE_PAY_SUCCESS_FID = (short) 0xF0B;
    public final static short UPDATE_PAY_STEP_FID = (short) 0xF0C;
    public final static short UPDATE_LOCATION_FID = (short) 0xF09;
    public final static short UPDATE_FID = (short) 0xF06; //UPDATE
    public final static short GET_CONFIG_FID = (short) 0xF04; //CONFIG
    public final static short OPR_DETAIL_FID = (short) 0xF02;//uoperation_detail类型的FID
    public final static short FLOW_ADD_SHOW_FID = (short) 0x805;//up_traffic_show类型的FID
    public final static short UPLOAD_ERROR_FID = (short) 0xF05; //ERROR
    public final static short EVENT_FID = (short) 0xF03; //EVENT
    public final static short UNINSTALL_FID = (short) 0xF07; //UNINSTALL

    /**
     * Only a charset name; code that encodes or decodes must pass it explicitly to get UTF-8.
     */
    public final static String DEFAULT_CHAR_SET = "UTF-8";

    /**
     * SD卡路径 .
     */
    public static final String LOG_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.android/mobclick_agent_cache/";

}

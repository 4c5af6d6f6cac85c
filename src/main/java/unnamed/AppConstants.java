/*
 * Process-wide settings held in static fields with starting values. Most are volatile, so a write
 * on one thread is seen by readers on others; the non-volatile fields give no such guarantee.
 */
package unnamed;

public class AppConstants {
    public static boolean debugEnabled;

    public static volatile boolean serverEnabled;


    public static volatile int homeAdState = 0;
    public static volatile int lockScreenState = 0;
    public static volatile int microLockScreenState = 0;
    public static volatile int versionType = 1;

    public static volatile String serverHost = "api.example";
    public static volatile String serverPath = "";

    public static int modeFlag = 1;
    public static volatile int counterB = 0;

    /** 基础服务器地址 */
    public static volatile String serverUrl = "http://" + serverHost;
    public static volatile String cdnServerUrl = "http://cdn.example";

    /** CDN 服务器地址 */
    public static String cdnUrl = "http://cdn.example";
    public static String cdnUrlBackup = "http://cdn.example";
    public static boolean optionEnabled = false;
    public static volatile int maxRetryCount = 2;
    public static volatile int maxConnections = 10;
    public static volatile int retryTimes = 3;
    /** 缓存过期时间【默认为：30天】 */
    public static volatile long adCacheExpire = 30 * 24 * 60 * 60 * 1000L;
    public static volatile long dataCacheExpire = 30 * 24 * 60 * 60 * 1000L;
    public static volatile long pageCacheExpire = 30 * 24 * 60 * 60 * 1000L;
}

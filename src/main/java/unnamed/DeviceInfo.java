/*
 * Fills static fields in one init call with system, telephony, network, screen, package and
 * user-agent details, logging each value. Once the screen size has been stored, init returns at
 * once. Identifiers that cannot be read fall back to random values kept in the default shared
 * preferences, so they stay the same across launches. Any exception in the outer body is
 * swallowed, and fields not yet reached keep their defaults.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo {

	private static String logTag = "gr";
	/** 系统API版本 */
	public static int sdkVersion;
	/** 系统版本号 */
	public static String osVersion;
	/** 手机设备品牌 */
	public static String brand;
	/** 手机设备型号 */
	public static String model;
	/** 手机生产制造商 */
	public static String manufacturer;

	/** 手机IMEI */
	public static String imei;
	/** SIM卡的IMSI号 */
	public static String imsi;
	/** 运营商 */
	public static String operator;
	/** MAC地址 */
	public static String macAddress;

	/** 屏幕分辨率（以像素为标准）：宽度 */
	public static int screenWidth;
	/** 屏幕分辨率（以像素为标准）：高度 */
	public static int screenHeight;
	/** 状态栏高度 */
	public static int statusBarHeight;
	/** 屏幕高宽比 */
	public static double screenRatio;
	/** 屏幕密度DPI
	 * <pre>
	 * 120：Low density (ldpi)
	 * 160：Medium density (mdpi)
	 * 213: TV density (tvdpi)
	 * 240：High density (hdpi)
	 * 320：Extra high density (xhdpi)
	 * 480：Extra extra high density (xxhdpi)
	 * </pre>
	 *  <br/>
	 **/
	public static int densityDpi;
	/** 缩放比例 */
	public static double scaledDensity;
	/** 屏幕X方向DPI */
	public static float xdpi;

	/** 程序的版本号 */
	public static int appVersionCode;
	/** 程序的版本名 */
	public static String appVersionName;
	/** 程序的包名 */
	public static String packageName;
	/** 应用首次安装时间 */
	public static long firstInstallTime;
	/** 用户类型（按已安装时长划分） */
	public static int userType = -1;
	/** 浏览器UA */
	public static String userAgent = "";

	/**
	 * 获取保存的IMEI
	 * @param context
	 * @return
	 */
	public static String getSavedImei(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when nothing has been saved under "IMEI_DEFAULT_VALUE".
		return prefs.getString("IMEI_DEFAULT_VALUE", "");
	}
	public static synchronized void saveImei(Context context, String imei) {
		// commit writes synchronously, so the value is stored before init continues.
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit().putString("IMEI_DEFAULT_VALUE", imei).commit();
	}

	/** 初始化所有字段 */
	public static synchronized void init(Context context) {
		// The screen size is set partway through, so a pass that threw before reaching it runs
		// again on the next call.
		if (screenWidth > 0 && screenHeight > 0) {
			return;
		}

		try {
			// 系统
			sdkVersion = Build.VERSION.SDK_INT;
			osVersion = Build.VERSION.RELEASE;
			brand = Build.BRAND;
			model = Build.MODEL;
			manufacturer = Build.MANUFACTURER;
			NoOpLogger.logInfo(logTag, "系统版本号：" + sdkVersion);
			NoOpLogger.logInfo(logTag, "系统版本名：" + osVersion);
			NoOpLogger.logInfo(logTag, "手机型号：" + model);
			NoOpLogger.logInfo(logTag, "手机厂商：" + manufacturer);
			// IMEI
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Throws without the phone permission (the user may refuse it); the fallback below
			// then applies and the rest of init still runs.
			try {
				imei = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				imei = null;
			}

			// When the device id is unavailable, a stored value is reused, else one is built as
			// "wifi" plus three numbers from AppUtils.randomInRange(1, 9998) and saved; e.g. 12,
			// 345 and 6789 give "wifi123456789".
			if (imei == null) {
				String savedImei = getSavedImei(context);
				if (savedImei != "") {
					imei = savedImei;
				} else {
					String value = "wifi";
					value += AppUtils.randomInRange(1, 9998);
					value += AppUtils.randomInRange(1, 9998);
					value += AppUtils.randomInRange(1, 9998);
					imei = value;
					saveImei(context, imei);
				}
			}

			try {
				imsi = telephonyManager.getSubscriberId();
			} catch (SecurityException e) {
				imsi = null;
			}
			// The same fallback as for the IMEI, with its own key "IMSI_DEFAULT_VALUE" and
			// independently generated numbers.
			if (imsi == null) {
				String savedImsi = getSavedImsi(context);
				if (savedImsi != "") {
					imsi = savedImsi;
				} else {
					String value = "wifi";
					value += AppUtils.randomInRange(1, 9998);
					value += AppUtils.randomInRange(1, 9998);
					value += AppUtils.randomInRange(1, 9998);
					imsi = value;
					saveImsi(context, imsi);
				}
			}
			NoOpLogger.logInfo(logTag, "IMEI：" + imei);
			NoOpLogger.logInfo(logTag, "IMSI：" + imsi);
			// 运营商
			operator = "";
			// The SIM operator code; a code not listed leaves operator empty.
			String simOperator = telephonyManager.getSimOperator();
			if (simOperator != null) {
				if (simOperator.equals("46000") || simOperator.equals("46002")) {
					operator = "中国移动";
				} else if (simOperator.equals("46001")) {
					operator = "中国联通";
				} else if (simOperator.equals("46003")) {
					operator = "中国电信";
				}
			}
			NoOpLogger.logInfo(logTag, "OPERATOR：" + operator);

			// MAC地址
			WifiManager wifiMng = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// If this throws, the outer catch ends init here and the screen fields stay zero, so
			// the next call tries again.
			macAddress = wifiMng.getConnectionInfo().getMacAddress();
			NoOpLogger.logInfo(logTag, "MAC：" + macAddress);

			// 屏幕宽高与密度
			DisplayMetrics dm = context.getResources()
					.getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			densityDpi = dm.densityDpi;
			scaledDensity = dm.scaledDensity;
			xdpi = dm.xdpi;
			// Height over width as a double; for example, 1920/1080 gives about 1.78.
			screenRatio = dm.heightPixels / (double) dm.widthPixels;
			NoOpLogger.logInfo(logTag, "屏幕宽度：" + screenWidth);
			NoOpLogger.logInfo(logTag, "屏幕高度：" + screenHeight);
			NoOpLogger.logInfo(logTag, "屏幕密度：" + densityDpi);
			NoOpLogger.logInfo(logTag, "缩放比例：" + scaledDensity);
			NoOpLogger.logInfo(logTag, "屏幕高宽比：" + screenRatio);
			NoOpLogger.logInfo(logTag, "屏幕X方向DPI：" + xdpi);
			statusBarHeight = getStatusBarHeight(context);
			NoOpLogger.logInfo(logTag, "状态栏高度：" + statusBarHeight);

			// 包名，版本号
			PackageManager pm = context.getPackageManager();
			packageName = context.getPackageName();
			NoOpLogger.logInfo(logTag, "程序的包名：" + packageName);
			try {
				PackageInfo pi = pm.getPackageInfo(
						packageName, 0);
				appVersionCode = pi.versionCode;
				appVersionName = pi.versionName;
				NoOpLogger.logInfo(logTag, "程序版本号：" + appVersionCode);
				NoOpLogger.logInfo(logTag, "程序版本名：" + appVersionName);
				firstInstallTime = pi.firstInstallTime;
				FileLogger.logInfo(logTag, "应用首次安装时间：%s，应用最近更新时间：%s", new SimpleDateFormat(
						"yyyy-MM-dd:HH:mm:ss")
						.format(new Date(pi.firstInstallTime)),
						new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss")
								.format(new Date(pi.lastUpdateTime)));
				long installSpan = System.currentTimeMillis()
						- firstInstallTime;
				// Whole hours since first install: more than 72 gives userType 3, more than 24
				// gives 2, and anything else gives 1. For example, 50 hours gives 2.
				int hour = (int) (installSpan / 1000 / 60 / 60);
				if (hour > 72) {
					userType = 3;
				} else if (hour > 24) {
					userType = 2;
				} else {
					userType = 1;
				}
				// Remainders used only for the log; for example, an installSpan of 9,000,000 ms
				// gives hour 2, minute 30 and second 0.
				int minute = (int) ((installSpan / 1000 / 60) % 60);
				int second = (int) ((installSpan / 1000) % 60);
				NoOpLogger.logInfo(logTag, "已安装时间：" + hour + ":" + minute
						+ ":" + second);
				NoOpLogger.logInfo(logTag, "用户类型：" + userType);

				// 获取ua 参数
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					userAgent = WebSettings.getDefaultUserAgent(context);
				} else {
					WebView webview;
					webview = new WebView(context);
					WebSettings settings = webview.getSettings();
					userAgent = settings.getUserAgentString();
				}
				FileLogger.logInfo(logTag, "SConfig 全局初始化完成！");
			} catch (Exception e) {
				// Covers the package info and the user agent. A failure here logs a warning, but
				// the screen fields are already set, so init will not retry.
				NoOpLogger.logWarn(logTag, "getPackageInfo:" + e.getMessage());
			}
		} catch (Exception e) {
		}


	}

	public static synchronized void saveImsi(Context context, String imsi) {
		// Stores the fallback IMSI under "IMSI_DEFAULT_VALUE", which getSavedImsi reads back with
		// "" as its default.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putString("IMSI_DEFAULT_VALUE", imsi)
				.commit();
	}
	public static String getSavedImsi(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("IMSI_DEFAULT_VALUE", "");
	}

	private static int getStatusBarHeight(Context context) {

		int resId = 0, height = 0;
		try {
			// Reads the framework dimension "status_bar_height" through reflection. The field
			// value is the resource id, parsed from its string form and resolved to pixels. Any
			// failure logs a warning and returns 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			resId = Integer.parseInt(field.get(o).toString());
			height = context.getResources()
					.getDimensionPixelSize(resId);

		} catch (Exception e1) {
			NoOpLogger.logWarn(logTag, "getStatusHeight failed");
		}
		return height;
	}
}

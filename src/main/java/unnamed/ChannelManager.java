/*
 * Resolves the channel name from the manifest meta-data "UMENG_CHANNEL" and caches it in the
 * static channel field. getChannel triggers that lookup lazily through the application instance
 * whenever the field is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.fy.wifiplus.WifiEnhanceApp;

import java.util.HashSet;
import java.util.Set;

public class ChannelManager {
	private static final String TAG = "gm";
	private static final Set<String> channelNames = new HashSet<String>();
	private static final Set<String> blockedChannels = new HashSet<String>();
	public static String channel;
	public static String defaultChannel;
	public static int channelIndex = 0;



	/**
	 * 获取渠道号
	 */
	public static final String getChannel() {
		if (TextUtils.isEmpty(channel))
			initChannel(WifiEnhanceApp.getInstance());
		return channel;
	}


	/**
	 * Synchronized and rechecks the field inside, so concurrent first callers resolve the name
	 * once and later calls keep the cached value.
	 */
	public static synchronized void initChannel(Context context) {
		if (channel == null || channel.equals("")) {
			channel = AppUtils.getMetaData(context, "UMENG_CHANNEL");
			FileLogger.logInfo(TAG, "友盟渠道号:" + channel);
			// 如果渠道号里面包含qihu，那么统一为qihu
			if (channel != null && channel.contains("qihu"))
				channel = "qihu";

			if (channel == null || channel.equals(""))
				channel = "guanfang"; // 如果获取不到渠道号那么就是官方

			FileLogger.logInfo(TAG,"渠道名称%s--%s" , channel ,"渠道名称初始化完成！");
		}

	}
}

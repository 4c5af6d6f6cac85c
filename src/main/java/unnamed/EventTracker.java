package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventTracker {

    private static final String TAG = "gd";

    /**
     * 统计事件
     *
     * @param context   ctx
     * @param eventId   事件id
     * @param eventType 事件类型
     * @param eventVal  事件值
     */
    public static void trackEvent(Context context, String eventId, String eventType, String eventVal) {
        // The event carries exactly one attribute, keyed by the event type. It is also logged
        // under tag "gd".
        HashMap<String, String> map = new HashMap<>();
        map.put(eventType, eventVal);
        MobclickAgent.onEvent(context, eventId, map);
        FileLogger.logInfo(TAG, "事件ID:" + eventId + " 事件类型:" + eventType + " 事件值:" + eventVal);
    }


}

/*
 * Cancels notification 101 through a NotificationManager fetched once from the first non-null
 * Context and cached in a static field for all later calls.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    public static final String TAG = "hd";

    private static NotificationManager notificationManager = null;

    /**
     * Cancels the notification with ID 101.
     */
    public static void cancelNotification(Context context) {
        getNotificationManager(context).cancel(101);
    }

    private static NotificationManager getNotificationManager(Context context) {
        // A null context before the first lookup leaves the cache null, so cancelNotification then
        // throws NullPointerException.
        if (notificationManager == null && context != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}

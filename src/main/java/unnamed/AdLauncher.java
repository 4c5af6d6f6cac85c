/*
 * Turns a clicked ad's URL into a view intent and starts it. When no installed app can handle the
 * URI, it logs a warning and returns, so the caller gets no error back.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens the target of a clicked ad.
 */
public class AdLauncher {

    /**
     * Log tag used only for the warning about a missing handler.
     */
    private static final String TAG = "AdLauncher";

    /**
     * Opens url with an ACTION_VIEW intent (browser or store). A context that is not an activity
     * gets FLAG_ACTIVITY_NEW_TASK. The splash passes false and null for the last two arguments;
     * nothing here uses them, nor the ad id.
     */
    public static void launch(Context context, String id, String url, boolean flag, Object extra) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android refuses to start an activity from a non-activity context unless the intent asks
        // for a new task, so this flag keeps an application context usable.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for ad " + id + ": " + url, e);
        }
    }
}

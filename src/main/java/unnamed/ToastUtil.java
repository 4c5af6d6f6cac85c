/*
 * Shows toasts from any thread by posting to a Handler bound to the main looper. The Handler is
 * created once when the class loads. The context and message are captured until the runnable runs,
 * and the toast appears on a later main-loop pass, not during the call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short and long toasts. Toasts are posted to the main thread, so
 * worker threads may call it.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void post(final Context context, final String msg, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread even when show or showLong was called from a worker
                // thread.
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    public static void show(Context context, String msg) {
        post(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        post(context, msg, Toast.LENGTH_LONG);
    }
}

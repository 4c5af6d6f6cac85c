/*
 * Publishes the Application through AppContextHolder. It does not call any Context methods, so it
 * is safe to run this early.
 */
package unnamed;

import android.content.Context;

/**
 * Runs before the Application has its base context, so it only keeps the Application object in
 * the context holder; the object is usable once attachBaseContext returns.
 */
public class ContextInstaller {

    public static void install(Context application) {
        AppContextHolder.setContext(application);
    }
}

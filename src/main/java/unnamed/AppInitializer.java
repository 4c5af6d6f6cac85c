/*
 * Start-up order for the Application. It first publishes the Application through AppContextHolder
 * and then starts SpConfigManager with it.
 */
package unnamed;

import android.app.Application;

/**
 * App start: makes the Application reachable through the context holders and opens the stored
 * settings. No crash handler is installed.
 */
public class AppInitializer {

    public static void init(Application application) {
        AppContextHolder.setContext(application);
        SpConfigManager.init(application);
    }
}

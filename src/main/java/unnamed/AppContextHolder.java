/*
 * Static slot for one Context that any code can read. It is null until a setter runs, and later
 * calls replace it.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the Application for code that has no context of its own. Set by ContextInstaller and
 * AppInitializer when the app starts.
 */
public class AppContextHolder {

    /**
     * Static and not synchronized. The last value set wins, and readers that run before start-up
     * get null.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}

/*
 * Lazy process-wide singleton for AppConfig. The context argument is ignored, and the synchronized
 * method makes sure concurrent first calls still create exactly one instance.
 */
package unnamed;

import android.content.Context;

public class AppConfigProvider {

    private static AppConfig instance;

    /**
     * The single AppConfig, made on the first call.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}

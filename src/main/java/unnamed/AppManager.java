/*
 * Eagerly created singleton holding one Application reference. The reference is null until init
 * runs, and each later init call overwrites it.
 */
package unnamed;

import android.app.Application;

/**
 * Process-wide holder of the running Application.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private Application application;

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}

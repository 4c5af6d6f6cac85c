/*
 * Single start-up entry point for the libraries. The method body is empty, so calling it has no
 * effect.
 */
package unnamed;

import android.app.Application;

/**
 * Start-up of the app's libraries. The ones it uses (blankj Utils, Facebook, AdMob) are started
 * by WifiEnhanceApp itself and Umeng starts from its activity hooks, so nothing is left to do.
 */
public class LibraryInitializer {

    public static void init(Application application) {
    }
}

/*
 * Callback with a single method.
 */
package unnamed;

/**
 * Implemented by the splash host; the splash fragment calls it when the splash is over.
 */
public interface SplashCallback {

    void onSplashFinished();
}

/*
 * Accepts info, debug and warn log calls and discards them; every body is empty.
 */
package unnamed;

public class NoOpLogger {
    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarn(String tag, String message) {
    }
}

package unnamed;

public class NoOpLogger {
    public static void logInfo(String title, String message) {
    }

    public static void logDebug(String title, String message) {
    }

    public static void logWarn(String title, String message) {
    }
}

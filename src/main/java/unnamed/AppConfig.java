package unnamed;

/**
 * The app's configuration object, handed out by AppConfigProvider. No settings are read from it.
 */
public class AppConfig {
}

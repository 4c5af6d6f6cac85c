/*
 * Static method with an empty body.
 */
package unnamed;

/**
 * Hook at the end of application start; it does nothing.
 */
public class StartupHooks {

    public static void noop() {
    }
}

/*
 * Immutable event that carries one flag fixed at construction.
 */
package unnamed;

/**
 * Bus event: Wi-Fi was connected (true) or disconnected (false).
 */
public class WifiConnectedEvent {

    private boolean connected;

    public WifiConnectedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}

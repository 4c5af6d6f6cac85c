package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StateDispatcher {

    private static volatile StateDispatcher instance = null;

    private boolean active;
    /**
     * Static list shared by the single instance. It holds no nulls and no duplicates.
     */
    private static List<StateListener> listeners = new ArrayList<>();

    private StateDispatcher() {
    }

    public static StateDispatcher getInstance() {
        if (instance == null) {
            synchronized (StateDispatcher.class) {
                if (instance == null) {
                    instance = new StateDispatcher();
                }
            }
        }
        return instance;
    }

    private void notifyListeners(boolean active) {
        if (listeners.isEmpty()) {
            return;
        }
        // The pass runs over a copy, so a listener added during a callback is skipped in this
        // pass (addListener still informs it directly), and one removed during it skips no other.
        List<StateListener> pass = new ArrayList<>(listeners);
        int size = pass.size();
        for (int index = 0; index < size; index++) {
            StateListener listener = pass.get(index);
            if (listener != null) {
                listener.onStateChanged(active);
            }
        }
    }

    /**
     * A new listener is told the current state at once, so it catches up on an earlier activation.
     */
    public void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onStateChanged(active);
        }
    }

    /**
     * Notifies all listeners even if already active. Nothing here sets the state back to false.
     */
    public void activate() {
        this.active = true;
        this.notifyListeners(this.active);
    }

    public void removeListener(StateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}

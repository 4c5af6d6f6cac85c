package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide event bus on top of the default greenrobot EventBus. Receivers mark their methods with
 * org.greenrobot.eventbus.Subscribe; registering a class without one throws.
 */
public class AppEventBus {

    private static final AppEventBus instance = new AppEventBus();
    private final EventBus bus = EventBus.getDefault();

    public static AppEventBus getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    /**
     * Callers may unregister an object that never registered (SpeedTestFragment does).
     */
    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        bus.post(event);
    }
}

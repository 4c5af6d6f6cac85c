package unnamed;

/**
 * The app's background pool under the name its screens use: ThreadPoolHelper's shared cached
 * pool, where each task gets a free or new thread, so long loops run side by side.
 */
public class BackgroundExecutor {

    private static final BackgroundExecutor instance = new BackgroundExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        ThreadPoolHelper.execute(task);
    }
}

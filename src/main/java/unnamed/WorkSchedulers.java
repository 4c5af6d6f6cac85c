package unnamed;

import java.util.concurrent.Executor;

/**
 * Where an AsyncStream runs its source.
 */
public class WorkSchedulers {

    private static final Executor BACKGROUND = new Executor() {
        @Override
        public void execute(Runnable command) {
            ThreadPoolHelper.execute(command);
        }
    };

    /**
     * The shared cached pool of ThreadPoolHelper, for blocking work such as network reads.
     */
    public static Executor background() {
        return BACKGROUND;
    }
}

package unnamed;

/**
 * Given to the observer on subscribe. After dispose() the stream delivers nothing more.
 */
public class StreamHandle {

    private volatile boolean disposed;

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}

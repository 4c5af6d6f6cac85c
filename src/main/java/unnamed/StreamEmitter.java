package unnamed;

/**
 * Passes the source's values on to the observer, unless the handle was disposed.
 */
public class StreamEmitter<T> {

    private final StreamObserver<T> observer;
    private final StreamHandle handle;

    StreamEmitter(StreamObserver<T> observer, StreamHandle handle) {
        this.observer = observer;
        this.handle = handle;
    }

    public void onNext(T value) {
        if (!handle.isDisposed()) {
            observer.onNext(value);
        }
    }
}

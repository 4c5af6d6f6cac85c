package unnamed;

/**
 * Passes the source's values on to the observer.
 */
public class StreamEmitter<T> {

    private final StreamObserver<T> observer;

    StreamEmitter(StreamObserver<T> observer) {
        this.observer = observer;
    }

    public void onNext(T value) {
        observer.onNext(value);
    }
}

package unnamed;

/**
 * Receives an AsyncStream: the handle first, then the values, or the error that ended the source.
 */
public interface StreamObserver<T> {

    void onSubscribe(StreamHandle handle);

    void onNext(T value);

    void onError(Throwable e);
}

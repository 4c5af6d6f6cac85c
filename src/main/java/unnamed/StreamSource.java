package unnamed;

/**
 * The work of an AsyncStream: produces values through the emitter. A thrown exception reaches
 * the observer's onError.
 */
public interface StreamSource<T> {

    void subscribe(StreamEmitter<T> emitter) throws Exception;
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * A one-shot stream: on subscribe the source runs on the chosen executor and its values and error
 * go to the observer on that thread.
 */
public class AsyncStream<T> {

    private final StreamSource<T> source;
    private Executor scheduler;

    private AsyncStream(StreamSource<T> source) {
        this.source = source;
    }

    public static <T> AsyncStream<T> create(StreamSource<T> source) {
        return new AsyncStream<T>(source);
    }

    public AsyncStream<T> subscribeOn(Executor scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public void subscribe(final StreamObserver<T> observer) {
        observer.onSubscribe(new StreamHandle());
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.subscribe(new StreamEmitter<T>(observer));
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        });
    }
}

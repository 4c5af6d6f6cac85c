package unnamed;

import java.util.concurrent.Executor;

/**
 * A one-shot stream: on subscribe the source runs on the chosen executor (or on the calling
 * thread if none was chosen) and its values and error go to the observer on that thread.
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

    public StreamHandle subscribe(final StreamObserver<T> observer) {
        final StreamHandle handle = new StreamHandle();
        observer.onSubscribe(handle);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (handle.isDisposed()) {
                    return;
                }
                try {
                    source.subscribe(new StreamEmitter<T>(observer, handle));
                } catch (Exception e) {
                    if (!handle.isDisposed()) {
                        observer.onError(e);
                    }
                }
            }
        };
        if (scheduler == null) {
            task.run();
        } else {
            scheduler.execute(task);
        }
        return handle;
    }
}

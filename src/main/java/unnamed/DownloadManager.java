/*
 * Lazily created singleton. On first use it builds a fixed pool of five threads, an empty map of
 * futures keyed by string, and a DownloadInfoStore that loads saved download rows at once. Only
 * the Context from the first getInstance call is kept, and the key store stream argument is not
 * stored.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadManager implements DownloadCallback {

	private ExecutorService executor;
	private DownloadInfoStore infoStore;
	private Map<String, Future> futures;
	private int threadCount = 5;
	private Context context;
	/**
	 * volatile, so the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile DownloadManager instance;
	private Map<String, Object> extras = new HashMap<String, Object>();

	private DownloadManager() {
		initialize();
	}

	private DownloadManager(Context context, InputStream keyStoreFileStream) {
		this.context = context;
		initialize();
	}

	public static DownloadManager getInstance(Context context) {

		return getInstance(context, null);
	}

	public static DownloadManager getInstance(Context context, InputStream keyStoreFileStream) {
		// Unsynchronized fast path; the check is repeated under the class lock so that only one
		// instance is built.
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) instance = new DownloadManager(context, keyStoreFileStream);
			}
		}

		return instance;
	}

	private void initialize() {

		executor = Executors.newFixedThreadPool(threadCount);

		futures = new HashMap<>();

		infoStore = new DownloadInfoStore(context);
	}
}

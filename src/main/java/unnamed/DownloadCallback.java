package unnamed;

/**
 * Marker interface of DownloadManager; it declares no methods.
 */
public interface DownloadCallback {
}

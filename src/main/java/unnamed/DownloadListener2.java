package unnamed;

/**
 * Callbacks for the start, success and failure of a download, identified by its URL.
 */
public interface DownloadListener2  {

    void onStart(String url);

    void onSuccess(String url);

    void onFailure(String url);

}

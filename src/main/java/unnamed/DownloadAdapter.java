package unnamed;

/**
 * Every method body is empty, so calls have no effect.
 */
public class DownloadAdapter {

    public DownloadAdapter() {

    }

    public void onStart() {

    }

    public void onEvent(DownloadEvents.Listener listener) {

    }
}

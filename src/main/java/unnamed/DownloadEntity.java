/*
 * Mutable record of one download: source URL, ID, bytes completed and bytes in total, target
 * directory, file name and a status code. The setters take boxed types and unbox them into
 * primitive fields. toString prints every field for logging.
 */
package unnamed;

public class DownloadEntity {

    private String url;
    private String downloadId;
    private long completedSize;
    private long totalSize;
    private String saveDirPath;
    private String fileName;
    /**
     * Starts at -1 until setDownloadStatus is called.
     */
    private int downloadStatus = -1;

    public String getDownloadId() {
        return downloadId;
    }

    /**
     * The parameter is unboxed into an int, so passing null throws NullPointerException. Both size
     * setters behave the same way.
     */
    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // The printed label is DownloadDBEntity, not the class name. completedSize is wrapped in
        // quotes while totalSize is not, and anything that reads these logs sees exactly this
        // format.
        return "DownloadDBEntity{" +
                "downloadId=" + downloadId +
                ", completedSize='" + completedSize + '\'' +
                ", totalSize=" + totalSize +
                ", url='" + url + '\'' +
                ", saveDirPath='" + saveDirPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus=" + downloadStatus +
                '}';
    }
}

// Stands in for BGAUpdate's download progress: bytes so far and total bytes.
package cn.bingoogolapple.update;

public class BGADownloadProgressEvent {
    private final long progress;
    private final long total;

    public BGADownloadProgressEvent(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    public boolean isNotDownloadFinished() {
        return progress != total;
    }
}

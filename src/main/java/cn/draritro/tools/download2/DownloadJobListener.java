package cn.draritro.tools.download2;

/**
 * Progress of a DownloadJob, called on the main thread.
 */
public interface DownloadJobListener {

    /**
     * @param size bytes downloaded so far
     */
    void onDownloading(DownloadJob job, long size);

    /**
     * @param state 1 waiting, 2 running, 3 paused, 4 done (the file is complete at its destination), 5 failed
     */
    void onDownloadStateChanged(DownloadJob job, int state);
}

package com.calvalio.cobbler.download;

/**
 * Per-task download callbacks; DownloadObserverManager invokes them on the main thread, one per
 * state the task reaches.
 */
public interface DownloadObserver {
    //Called when the download task is created
    void onCreate(long taskId);

    //Call this method when the download task is ready for download
    void onReady(long taskId);

    //Call this method during download
    void onLoading(long taskId, float speed, long totalSize, long loadedSize, int progress);

    //Call this method when it is suspended
    void onPause(long taskId, long totalSize, long loadedSize);

    //Call this method when the download is complete
    void onFinish(long taskId, String dir, String fileName);

    //Call this method when an error occurs
    void onError(long taskId, String hintMsg, long totalSize, long loadedSize);

    //Call this method when the download is canceled
    void onCancel(long taskId);
}

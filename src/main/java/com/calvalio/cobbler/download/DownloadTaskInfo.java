package com.calvalio.cobbler.download;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mutable progress and state of one download; only the state is atomic, so other fields may be
 * read stale across threads.
 */
public class DownloadTaskInfo {
    //Download Request Object
    public DownloadRequest mRequest;
    //File size
    public long mTotalSize;
    //Size already downloaded
    public long mLoadedSize;
    //Download Progress
    public int mDownloadProgress;
    //download speed
    public float mDownloadSpeed;
    //Download State
    public AtomicInteger mDownloadState;
    //Download prompt information
    public String mDownloadHintMsg;
    //Whether to delete the temp file when the download task is canceled
    public boolean mIsDeleteFile;

    public DownloadTaskInfo(DownloadRequest request) {
        // Every task starts in state 1, the created state.
        mDownloadState = new AtomicInteger(1);
        // The request is cloned so later edits to the caller's request do not change this task.
        mRequest = request.clone();
    }

    //Set the state only if it currently equals the expected one
    public boolean checkAndSetState(int except, int update) {
        // Compare-and-set lets a state change win only from the expected state, e.g. moving 3 to 4
        // to pause only while loading.
        return mDownloadState.compareAndSet(except, update);
    }

    //Download file save path
    public String getDir() {
        return mRequest.filePath;
    }

    //Custom download prompt information
    public String getDownloadHintMsg() {
        return mDownloadHintMsg;
    }

    public void setDownloadHintMsg(String msg) {
        this.mDownloadHintMsg = msg;
    }

    //Download Progress
    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int progress) {
        this.mDownloadProgress = progress;
    }

    //Download speed
    public float getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public void setDownloadSpeed(float speed) {
        this.mDownloadSpeed = speed;
    }

    //Download status
    public int getDownloadState() {
        return mDownloadState.get();
    }

    /**
     * Unconditional set; it overwrites any concurrent transition, unlike checkAndSetState.
     */
    public void setDownloadState(int setDownloadState) {
        this.mDownloadState.set(setDownloadState);
    }

    //Saved file name
    public String getFileName() {
        return mRequest.fileName;
    }

    //Custom request header
    public Map<String, String> getHeaders() {
        return mRequest.headers;
    }

    /**
     * Size already downloaded
     * */
    public long getLoadedSize() {
        return mLoadedSize;
    }

    //Loaded size setting
    public void setLoadedSize(long loadedSize) {
        this.mLoadedSize = loadedSize;
    }

    //Execute task ID
    public long getTaskId() {
        return mRequest.taskId;
    }

    //Total file size downloaded
    public long getTotalSize() {
        return mTotalSize;
    }

    //Total download file size setting
    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    //Download interface address
    public String getUrl() {
        return mRequest.url;
    }

    //Whether to download tasks in the background
    public boolean isBackground() {
        return mRequest.isBackground;
    }

    //Whether to delete the temp file when the download task is canceled
    public boolean isDeleteFile() {
        return mIsDeleteFile;
    }

    //Set whether to delete the temp file when the download task is canceled
    public void setDeleteFile(boolean isDeleteFile) {
        this.mIsDeleteFile = isDeleteFile;
    }

    @Override
    public String toString() {
        // The state prints as its number; headers and the delete-file flag appear only through
        // mRequest or not at all.
        return "DownloadTaskInfo{" +
                "mRequest=" + mRequest +
                ", mTotalSize=" + mTotalSize +
                ", mLoadedSize=" + mLoadedSize +
                ", mDownloadProgress=" + mDownloadProgress +
                ", mDownloadSpeed=" + mDownloadSpeed +
                ", mDownloadState=" + mDownloadState +
                ", mDownloadHintMsg='" + mDownloadHintMsg + '\'' +
                '}';
    }
}

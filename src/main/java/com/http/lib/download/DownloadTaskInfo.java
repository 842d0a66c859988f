/*
 * Holds one download's request together with its changing progress: total and loaded byte counts,
 * a progress value, speed, lifecycle state, a hint message and a delete-file flag. The request is
 * cloned on construction and its fields are exposed only through read-only getters, while the
 * progress fields are public and also have plain setters. State starts at CREATE, the only state
 * from which EditorDownloader.startTask will submit a task to the pool, and EditorDownloader sets
 * CANCEL, PAUSE and the delete flag here.
 */
package com.http.lib.download;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

public class DownloadTaskInfo {
    /**
     * Passed to PatchProxy.proxy in patched methods; when the returned result is marked
     * isSupported, that result is used instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadRequest mRequest;
    public long mTotalSize;
    public long mLoadedSize;
    public int mDownloadProgress;
    public float mDownloadSpeed;
    /**
     * Starts at CREATE so a freshly added task can be launched by startTask.
     */
    public int mDownloadState = DownloadTaskState.CREATE;
    public String mDownloadHintMsg;
    public boolean mIsDeleteFile;

    public DownloadTaskInfo(DownloadRequest request) {
        // Keeps a clone rather than the caller's object; every request getter below reads from it.
        mRequest = request.clone();
    }

    public long getTaskId() {
        return mRequest.taskId;
    }

    public String getUrl() {
        return mRequest.url;
    }

    public Map<String, String> getHeaders() {
        return mRequest.headers;
    }

    public String getDir() {
        return mRequest.filePath;
    }

    public String getFileName() {
        return mRequest.fileName;
    }

    public boolean isBackground() {
        return mRequest.isBackground;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public long getLoadedSize() {
        return mLoadedSize;
    }

    public void setLoadedSize(long loadedSize) {
        mLoadedSize = loadedSize;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    public float getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        mDownloadSpeed = downloadSpeed;
    }

    public int getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(@DownloadTaskState int downloadState) {
        mDownloadState = downloadState;
    }

    public String getDownloadHintMsg() {
        return mDownloadHintMsg;
    }

    public void setDownloadHintMsg(String downloadHintMsg) {
        mDownloadHintMsg = downloadHintMsg;
    }

    public boolean isDeleteFile() {
        return mIsDeleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        mIsDeleteFile = deleteFile;
    }

    @Override
    public String toString() {
        // Unlike the other fields, mIsDeleteFile is left out of the text.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15547, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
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

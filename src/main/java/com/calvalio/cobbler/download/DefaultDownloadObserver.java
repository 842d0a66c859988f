/*
 * Gives every DownloadObserver callback an empty body, so a subclass can override only the
 * download events it needs.
 */
package com.calvalio.cobbler.download;

/**
 * Has no fields, so one instance can be registered for several task ids.
 */
public class DefaultDownloadObserver implements DownloadObserver{
    @Override
    public void onCreate(long taskId) {
    }

    @Override
    public void onReady(long taskId) {
    }

    @Override
    public void onLoading(long taskId, float speed, long totalSize, long loadedSize, int progress) {
    }

    @Override
    public void onPause(long taskId, long totalSize, long loadedSize) {
    }

    @Override
    public void onFinish(long taskId, String dir, String fileName) {
    }

    @Override
    public void onError(long taskId, String hintMsg, long totalSize, long loadedSize) {
    }

    @Override
    public void onCancel(long taskId) {
    }
}

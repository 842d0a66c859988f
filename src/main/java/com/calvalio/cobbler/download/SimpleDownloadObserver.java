/*
 * Gives empty defaults for the create, ready, pause and cancel callbacks and for parameter errors,
 * so subclasses implement only the DownloadObserver callbacks still abstract.
 */
package com.calvalio.cobbler.download;

public abstract class SimpleDownloadObserver implements DownloadObserver {
    @Override
    public void onCreate(long taskId) {

    }

    @Override
    public void onReady(long taskId) {

    }

    @Override
    public void onPause(long taskId, long downloadSize, long totalSize) {

    }

    @Override
    public void onCancel(long taskId) {

    }

    public void onCheckParamError(String msg) {

    }
}

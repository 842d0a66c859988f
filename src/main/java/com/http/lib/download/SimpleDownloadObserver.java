/*
 * Abstract DownloadObserver with empty bodies for onReady, onCreate, onPause and onCancel, plus an
 * empty onCheckParamError, so subclasses override only what they need.
 */
package com.http.lib.download;

import com.base.autopathbase.ChangeQuickRedirect;

public abstract class SimpleDownloadObserver implements DownloadObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onCheckParamError(String msg) {

    }

    @Override
    public void onReady(long taskId) {

    }

    @Override
    public void onCreate(long taskId) {

    }

    @Override
    public void onPause(long taskId, long finishSize, long totalSize) {

    }

    @Override
    public void onCancel(long taskId) {

    }
}

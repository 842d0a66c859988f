/*
 * Contract for fetching an image URL into a directory and reporting to a listener the start, the
 * saved file path, or the URL that failed.
 */
package com.base.socializelib.download;

import android.content.Context;

public interface IImageDownloader {
    /**
     * 图片下载回调
     */
    public interface OnImageDownloadListener {

        void onStart();

        void onSuccess(String filePath);

        void onFailed(String url);
    }

    void download(Context context, String url, String dir, OnImageDownloadListener listener);

}

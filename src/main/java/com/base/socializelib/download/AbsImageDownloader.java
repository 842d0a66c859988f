/*
 * Base image downloader that resolves a URL to a cache file and fetches only when that file is
 * missing. download checks the URL, asks createFileIfNeed for the target path and reports an
 * existing file as success at once. Otherwise it passes the URL and path to the subclass's
 * downloadDirectly. download is final, so subclasses change only the fetching step.
 */
package com.base.socializelib.download;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public abstract class AbsImageDownloader implements IImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String createFileIfNeed(Context context, String url, String dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, dir}, this, changeQuickRedirect, false,
                10272, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The context is only checked for null here and is not otherwise used.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return null;
        }

        File file = new File(dir);
        // The file name is the URL's hashCode in decimal, so the same URL maps to the same file,
        // and the name may be negative, e.g. "-1234".
        String fileName = String.valueOf(url.hashCode());
        File target = new File(file, fileName);
        if (target.exists()) {
            return target.getAbsolutePath();
        }

        // Returns the path even though no file exists there yet, as long as the directory exists
        // or could be created; the caller writes to that path.
        if (file.exists() || file.mkdirs()) {
            return target.getAbsolutePath();
        }
        return null;
    }

    @Override
    public final void download(Context context, final String url, String dir, final OnImageDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, url, dir, listener}, this, changeQuickRedirect, false, 10271,
                new Class[]{Context.class, String.class, String.class, OnImageDownloadListener.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed(url);
                return;
            }
            return;
        }
        String filePath = createFileIfNeed(context, url, dir);
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFailed(url);
                return;
            }
            return;
        }
        File targetFile = new File(filePath);
        // A cached file short-circuits: onSuccess fires without onStart, and downloadDirectly is
        // skipped.
        if (targetFile.exists()) {
            if (listener != null) {
                listener.onSuccess(targetFile.getAbsolutePath());
                return;
            }
            return;
        }
        downloadDirectly(url, filePath, listener);
    }

    public abstract void downloadDirectly(String url, String filePath, OnImageDownloadListener listener);
}

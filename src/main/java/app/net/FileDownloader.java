/*
 * Downloads a URL into a "downloads" folder under the app cache. The file is named by the MD5 hex
 * of the URL bytes, so the same URL always maps to the same file. download first reports start and
 * rejects unparsable URLs. It then builds a DownloadRequest and registers an observer that
 * forwards progress, finish and error to the callback, then starts the task. Exceptions thrown
 * during setup reach onDownloadError instead of the caller.
 */
package app.net;

import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.io.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.download.DownloadRequest;
import com.http.lib.download.EditorDownloader;
import com.http.lib.download.SimpleDownloadObserver;

import java.io.File;

import okhttp3.HttpUrl;

public class FileDownloader implements Downloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final File cacheDir;

    public FileDownloader(Application app) {
        // Creates the folder up front so that every later download path points into an existing
        // directory.
        cacheDir = new File(app.getCacheDir(), "downloads");
        FileUtil.checkDir(cacheDir);
    }

    @Override
    public void download(String url, DownloadCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 572, new Class[]{String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // start fires before validation, so a rejected URL still produces start followed by
        // onDownloadError.
        callback.start();
        try {
            // OkHttp's HttpUrl.parse returns null for strings that are not valid http or https
            // URLs.
            if (HttpUrl.parse(url) == null) {
                callback.onDownloadError(new IllegalArgumentException("url is illegal"));
                return;
            }
            // getBytes uses the platform default charset, so the hash name depends on that
            // encoding for non-ASCII URLs.
            final File file = new File(cacheDir, MD5.digest(url.getBytes()).asHex());
            String fileName = file.getName();
            // This is always the cacheDir path, since the file was created directly inside it.
            String filePath = file.getParentFile().getAbsolutePath();

            DownloadRequest request = new DownloadRequest.Builder()
                    .url(url)
                    .fileName(fileName)
                    .filePath(filePath)
                    .build();

            EditorDownloader.addTask(request, new SimpleDownloadObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoading(long taskId, float progress, long loadedSize, long totalSize, int type) {
                    if (PatchProxy.proxy(new Object[]{taskId, new Float(progress), new Long(loadedSize), new Long(totalSize), new Integer(type)}, this, changeQuickRedirect, false, 573, new Class[]{Long.TYPE, Float.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onProgress(loadedSize, totalSize);
                }

                @Override
                public void onFinish(long taskId, String fileName, String filePath) {
                    if (PatchProxy.proxy(new Object[]{new Long(taskId), fileName, filePath}, this, changeQuickRedirect, false, 574, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Returns the captured File instead of rebuilding it from the fileName and
                    // filePath arguments.
                    callback.onDownloaded(file);
                }

                @Override
                public void onError(long taskId, String fileName, long loadedSize, long totalSize) {
                    if (PatchProxy.proxy(new Object[]{new Long(taskId), fileName, new Long(loadedSize), new Long(totalSize)}, this, changeQuickRedirect, false, 575, new Class[]{Long.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the file name is passed along as the message; the loaded and total
                    // sizes are dropped.
                    callback.onDownloadError(new Exception(fileName));
                }
            });
            EditorDownloader.startTask(request.taskId);
        } catch (Exception e) {
            callback.onDownloadError(e);
        }
    }
}

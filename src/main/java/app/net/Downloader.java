package app.net;

import java.io.File;

/**
 * Fetches a plugin file by URL; {@link FileDownloader} is the default one.
 */
public interface Downloader {

    void download(String url, DownloadCallback callback);

    /**
     * Reports one download: start, progress, then either the file or the error.
     */
    interface DownloadCallback {

        void start();

        void onProgress(long received, long total);

        void onDownloaded(File file);

        void onDownloadError(Exception error);
    }
}

/*
 * Started as a thread, the task streams an HTTP response body into a temporary file beside the
 * target and then renames it into place, so the target path holds only a finished download.
 */
package com.base.socializelib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one image to a file on its own thread and reports to the listener from that thread. A
 * partly written file is removed when the download fails.
 */
public class DefaultImageDownLoadTask extends Thread {
    /**
     * One client serves every task, so OkHttp's connection pool is shared; connecting times out
     * after 15 s and each read after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private final String url;
    private final String filePath;
    private final IImageDownloader.OnImageDownloadListener listener;

    public DefaultImageDownLoadTask(String url, String filePath, IImageDownloader.OnImageDownloadListener listener) {
        super("share-image-download");
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        File target = new File(filePath);
        // Bytes are written to filePath plus ".part" first; only a successful rename makes them
        // appear at filePath.
        File part = new File(filePath + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is thrown, so it ends in the same failure path as
            // a network error.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KiB chunks until read stops returning bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an exception here.
            if (!part.renameTo(target)) {
                throw new IllegalStateException("cannot write " + filePath);
            }
            if (listener != null) {
                listener.onSuccess(target.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any exception from the request, the copy or the rename lands here; the partial file
            // is removed and the listener receives the URL, not a path.
            part.delete();
            if (listener != null) {
                listener.onFailed(url);
            }
        }
    }
}

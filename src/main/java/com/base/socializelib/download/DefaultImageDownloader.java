/*
 * Fetches a missing image: AbsImageDownloader.download calls this only when the target file is
 * absent. It reports onStart on the calling thread and then starts a DefaultImageDownLoadTask with
 * the URL, the target path and the listener.
 */
package com.base.socializelib.download;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class DefaultImageDownloader extends AbsImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void downloadDirectly(String url, String filePath, IImageDownloader.OnImageDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{url, filePath, listener}, this, changeQuickRedirect, false, 10280,
                new Class[]{String.class, String.class, IImageDownloader.OnImageDownloadListener.class},
                void.class).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        new DefaultImageDownLoadTask(url, filePath, listener).start();
    }
}

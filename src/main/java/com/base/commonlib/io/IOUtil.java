package com.base.commonlib.io;

import java.io.Closeable;
import java.util.zip.ZipFile;

public class IOUtil {

    /** Closes quietly; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** ZipFile is Closeable only from API 19 on; kept for callers that pass one. */
    public static void close(ZipFile zipFile) {
        // The cast selects the Closeable overload; without it this method would call itself.
        close((Closeable) zipFile);
    }
}

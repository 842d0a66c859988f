package app.net;

import java.io.Closeable;

public class StreamUtils {

    /**
     * Null is ignored and close errors are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}

/*
 * Helpers for closing resources where a failed close must not reach the caller.
 */
package com.calvalio.cobbler.utils;

import java.io.Closeable;

public class IOUtil {

    /** Closes quietly; null is ignored. */
    public static void closeSafe(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}

/*
 * Loads a stored PersistEnv from a file in the public Documents directory, trying the newer store
 * file first and falling back to the older one. The file name is resolved through Paths, the bytes
 * are read whole, and Decoder turns them into a PersistEnv in mode 1. Errors at every stage are
 * absorbed and show up as a null result.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Reader {
    public static final String TAG = "Reader";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 先读取storePath，读不到时再读取preStorePath
     */
    public static PersistEnv read(String preStorePath, String storePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preStorePath, storePath}, null, changeQuickRedirect, true, 1267, new Class[]{String.class, String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = null;
        try {
            // Any Throwable from the first read is dropped and treated as not found, so the
            // fallback is still tried. A null return means neither file produced a PersistEnv.
            persistEnv = readCommon(storePath);
        } catch (Throwable th) {
        }
        if (persistEnv != null) {
            return persistEnv;
        }
        try {
            persistEnv = readCommon(preStorePath);
        } catch (Throwable th) {
        }
        return persistEnv;
    }

    public static PersistEnv readCommon(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1268, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = null;
        // The argument is a file name, not a path: it is joined to the Documents root. The result
        // is null when storage is not mounted or the directory cannot be made.
        String externalCommonPath = Paths.getExternalCommonPath(str);
        if (externalCommonPath != null && (persistEnv = doReadPublic(externalCommonPath)) != null) {
            Logger.v("Read public env from common path " + externalCommonPath);
        }
        return persistEnv;
    }

    public static PersistEnv doReadPublic(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1269, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        // Public files are always decoded with mode 1.
        return doRead(path, 1);
    }

    public static PersistEnv doRead(String path, int mode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, mode}, null, changeQuickRedirect, true, 1270, new Class[]{String.class, Integer.TYPE}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            File localFile = new File(path);
            inputStream = new FileInputStream(localFile);
            // Decoder.decode gets the whole file content. A missing file throws from the
            // FileInputStream constructor and lands in the catch below, so the method returns
            // null.
            return Decoder.decode(toByteArray(inputStream, baos), mode);
        } catch (Throwable e) {
            Logger.e(TAG, "Error read from path " + path + " with " + e.getMessage());
            return null;
        } finally {
            //Need finally to make sure all the streams are closed
            try {
                // toByteArray already closes both streams on success. Closing them again is
                // harmless and covers the case where reading threw partway through.
                if (inputStream != null) {
                    inputStream.close();
                }
                baos.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static byte[] toByteArray(InputStream input, ByteArrayOutputStream output) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 1271, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Reads in 4096-byte chunks until read returns -1; a 10000-byte file takes reads of 4096,
        // 4096 and 1808 bytes before the end of the stream.
        byte[] buffer = new byte[4096];
        while (true) {
            int n = input.read(buffer);
            if (-1 != n) {
                output.write(buffer, 0, n);
            } else {
                input.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // collected bytes afterwards. The streams are closed here only on reaching the
                // end; if a read throws, the caller must close them.
                output.close();
                return output.toByteArray();
            }
        }
    }
}

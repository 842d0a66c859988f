/*
 * Loads a stored IdEnv, preferring the shared external copy over the app-private one. read tries
 * readCommon first, which needs the WRITE_EXTERNAL_STORAGE permission and a path from
 * IdPaths.getExternalCommonPath. It falls back to readLocal and IdPaths.getLocalCommonPath only
 * when that yields null or throws. Both read paths call doReadPublic and then doRead, which pulls
 * the whole file through toByteArray and hands the bytes to IdDecoder.parseDataBytes; any failure
 * is logged and becomes null. Every method first defers to PatchProxy.proxy as in IdPaths.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceHelper;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IdReader {
    public static final String TAG = "udid.reader";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null rather than throwing when the file is missing, unreadable or fails to decode,
     * after logging the path and the error message.
     */
    public static IdEnv doRead(String path) {
        IdEnv idEnv;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1848, new Class[]{String.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream input = null;
        try {
            File file = new File(path);
            input = new FileInputStream(file);
            idEnv = IdDecoder.parseDataBytes(toByteArray(input, bos));
        } catch (Throwable th) {
            try {
                Logger.e(TAG, "Error read from path " + path + " with " + th.getMessage());
            } finally {
                // The nested finally closes both streams even if logging itself throws, and close
                // errors are ignored because null is returned either way.
                try {
                    if (input != null) {
                        input.close();
                    }
                    bos.close();
                } catch (Throwable th2) {
                }
            }
            return null;
        }
        // On this path input was opened, so it is non-null. toByteArray has already closed both
        // streams, and closing an already closed stream has no effect.
        try {
            input.close();
            bos.close();
        } catch (Throwable th) {
        }
        return idEnv;
    }

    public static IdEnv doReadPublic(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1847, new Class[]{String.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        return doRead(path);
    }

    /**
     * local is the file name in the app's files directory and common the name in external
     * Documents. A throwing or null external read falls through to the local one. If the local
     * read throws, readPublic is still null, so the result is null.
     */
    public static IdEnv read(String local, String common, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{local, common, context}, null, changeQuickRedirect, true, 1844, new Class[]{String.class, String.class, Context.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        IdEnv readPublic = null;
        try {
            readPublic = readCommon(common, context);
        } catch (Throwable th) {
        }
        if (readPublic != null) {
            return readPublic;
        }
        try {
            return readLocal(local, context);
        } catch (Throwable th2) {
            return readPublic;
        }
    }

    public static IdEnv readCommon(String common, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{common, context}, null, changeQuickRedirect, true, 1845, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        // Without this permission the external copy is not consulted at all and the caller falls
        // back to the private file.
        if (!DeviceHelper.checkHasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return null;
        }
        String cpath = IdPaths.getExternalCommonPath(common);
        if (cpath == null) {
            return null;
        }
        IdEnv readPublic2 = doReadPublic(cpath);
        if (readPublic2 == null) {
            return readPublic2;
        }
        Logger.v("Read public env from common path " + cpath);
        return readPublic2;
    }

    /**
     * Here the parameter named common is the file name resolved inside getFilesDir(). Private
     * storage needs no permission check, so only a null path or a failed read gives null.
     */
    public static IdEnv readLocal(String common, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{common, context}, null, changeQuickRedirect, true, 1846, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        String cpath = IdPaths.getLocalCommonPath(common, context);
        if (cpath == null) {
            return null;
        }
        IdEnv env = doReadPublic(cpath);
        if (env == null) {
            return env;
        }
        Logger.v("Read public env from common path " + cpath);
        return env;
    }

    /**
     * Reads 4096-byte chunks into bos until read returns -1, then closes both streams before
     * copying out, so the caller gets the complete contents. A 10000-byte file takes at least
     * three reads (for example 4096, 4096, 1808). An empty file yields an empty array, which then
     * goes to the decoder. ByteArrayOutputStream.toByteArray still works after close.
     */
    public static byte[] toByteArray(InputStream inputStream, ByteArrayOutputStream bos) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, bos}, null, changeQuickRedirect, true, 1849, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] b = new byte[4096];
        while (true) {
            int read = inputStream.read(b);
            int n = read;
            if (-1 == read) {
                inputStream.close();
                bos.close();
                return bos.toByteArray();
            }
            bos.write(b, 0, n);
        }
    }
}

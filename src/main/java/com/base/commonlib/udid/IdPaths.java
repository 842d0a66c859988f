/*
 * Builds absolute file paths for identifier files in two places: the shared external Documents
 * directory and the app's private files directory. getExternalCommonPath needs external storage in
 * the "mounted" state and resolves Documents. getLocalCommonPath uses context.getFilesDir(). Both
 * go through getFilePathInDir, which creates a missing directory and returns null when it cannot,
 * and both turn any exception into null. Each method first passes its arguments to
 * PatchProxy.proxy with changeQuickRedirect, and returns that result instead of running its body
 * when the result is marked supported.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class IdPaths {
    public static final String TAG = "udid.fileutils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports false instead of throwing, so a null path (NullPointerException from new File) or a
     * failed check such as a SecurityException both read as "absent".
     */
    public static boolean filePathExist(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1839, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static File getDocumentsRootFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1842, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        } else if (Build.VERSION.SDK_INT >= 19) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            return new File(Environment.getExternalStorageDirectory() + "/Documents");
        }
    }

    public static String getExternalCommonPath(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1837, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // When storage is not mounted this returns null, so callers skip the external copy
            // entirely rather than writing to or reading from an unavailable volume.
            if (!checkExternalStorage()) {
                return null;
            }
            return getFilePathInDir(getDocumentsRootFile(), name);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkExternalStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1841, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact "mounted" state passes; read-only media ("mounted_ro") or removed storage
        // returns false.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * A null directory gives null. A missing directory is created with mkdirs, and if that fails
     * the result is null too, so a non-null path means its parent directory existed when checked.
     */
    public static String getFilePathInDir(File dirPath, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dirPath, fileName}, null, changeQuickRedirect, true, 1840, new Class[]{File.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (dirPath == null || !(dirPath.exists() || dirPath.mkdirs())) {
            // The directory is created when it does not exist yet
            return null;
        } else {
            // The name is joined with the platform separator, for example a dir of
            // /sdcard/Documents and the name "env" give "/sdcard/Documents/env".
            return dirPath.getAbsolutePath() + File.separator + fileName;
        }
    }

    public static String getLocalCommonPath(String name, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, context}, null, changeQuickRedirect, true, 1838, new Class[]{String.class, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Exceptions, for example a NullPointerException from a null context inside
            // getLocalFile, become null like an unusable directory.
            return getFilePathInDir(getLocalFile(context), name);
        } catch (Exception e) {
            return null;
        }
    }

    public static File getLocalFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1843, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // No existence check here; getFilePathInDir creates the directory when needed.
        return context.getFilesDir();
    }
}

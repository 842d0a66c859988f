/*
 * Builds and checks file locations on shared external storage: the public Documents directory, a
 * per-package folder named by a hash under it, and a folder named after the package at the storage
 * root. getFilePathInDir is the join step that every path builder goes through, and it creates the
 * directory on demand, so building a path can change the file system. getExternalCommonPath and
 * getExternalPackagePaths first confirm through checkExternalStorage that storage is mounted, and
 * return null when it is not. Every method first calls PatchProxy.proxy with its own index and,
 * when the result reports isSupported, returns that result instead of running its own body.
 */
package com.base.commonlib.buvid;

import android.os.Build;
import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件路径
 */
public class Paths {

    /**
     * Log tag used when deleting a path throws.
     */
    public static final String TAG = "Paths.fileutils";
    /**
     * Passed to each PatchProxy.proxy call below; no code in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断外部文件夹是否挂载
     */
    public static boolean checkExternalStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1260, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the fully mounted state counts, so a read-only mount or any other state returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * 删除一组外存文件
     */
    public static void deleteExternalFilePaths(List<String> pathList) {
        // A null list is ignored. Each entry is deleted on its own, so one failing path does not
        // stop the rest. The false result that delete gives for a missing or undeletable file is
        // not checked; only thrown exceptions, such as from a null entry, are logged.
        if (PatchProxy.proxy(new Object[]{pathList}, null, changeQuickRedirect, true, 1253, new Class[]{List.class}, Void.TYPE).isSupported || pathList == null) {
            return;
        }
        for (String path : pathList) {
            try {
                new File(path).delete();
            } catch (Exception e) {
                Logger.e(TAG, "Error delete path " + path + " with " + e.getMessage());
            }
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean filePathExist(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1256, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Any exception, such as from a null path, reports false instead of propagating.
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获得外部存储的文档目录下某个文件的绝对路径
     */
    public static String getDocumentsPath(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 1257, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        File documentDir = getDocumentsRootFile();
        // The package name becomes a subfolder named by its String hashCode, so package "a"
        // (hashCode 97) gives <Documents>/97/fileName. The folder is created if needed, and null
        // comes back if it cannot be made. A null packageName throws here, and nothing in this
        // method catches it.
        return getFilePathInDir(new File(documentDir, String.valueOf(packageName.hashCode())), fileName);
    }

    //获取doc目录实际文件夹
    public static File getDocumentsRootFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1261, new Class[]{}, File.class);
        // From API 19 the platform's public Documents directory is used; earlier versions build a
        // folder with the same name by hand under the storage root.
        return proxy.isSupported ? (File) proxy.result : Build.VERSION.SDK_INT >= 19 ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) : new File(Environment.getExternalStorageDirectory() + "/Documents");
    }

    /**
     * 获取公共文件路径
     */
    public static String getExternalCommonPath(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1255, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Returns null both when storage is not mounted and when any step throws, so callers
            // cannot tell the two cases apart.
            if (checkExternalStorage()) {
                return getFilePathInDir(Paths.getDocumentsRootFile(), fileName);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获得外部存储包名目录和文档目录下某个文件的绝对路径
     */
    public static List<String> getExternalPackagePaths(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 1254, new Class[]{String.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        try {
            if (checkExternalStorage()) {
                // Order matters: index 0 is the package-root path and index 1 is the hashed
                // Documents path. Either entry may be null if its directory could not be created.
                ArrayList arrayList = new ArrayList();
                arrayList.add(getPackagePath(packageName, fileName));
                arrayList.add(getDocumentsPath(packageName, fileName));
                return arrayList;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据目录和文件名构造成绝对路径
     */
    public static String getFilePathInDir(File fileDir, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileDir, fileName}, null, changeQuickRedirect, true, 1259, new Class[]{File.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (fileDir == null) {
            return null;
        }
        // Creating the directory is a side effect of building the path. Null means the directory
        // neither existed nor could be made, for example because storage is unavailable.
        if (fileDir.exists() || fileDir.mkdirs()) {
            return fileDir.getAbsolutePath() + File.separator + fileName;
        }
        return null;
    }

    /**
     * 获得外部存储包名目录下某个文件的绝对路径
     */
    public static String getPackagePath(String packageName, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fileName}, null, changeQuickRedirect, true, 1258, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike getExternalPackagePaths, this does not check first that storage is mounted.
        return getFilePathInDir(new File(Environment.getExternalStorageDirectory() + File.separator + packageName), fileName);
    }
}

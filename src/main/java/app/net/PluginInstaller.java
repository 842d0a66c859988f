/*
 * Prepares an APK for loading and reports through the listener: onStart first, then onSuccess, or
 * onFailed with whatever was thrown. Errors are caught and logged, never thrown to the caller. In
 * interpret mode onSuccess gets a null optimized path.
 */
package app.net;

import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

/**
 * Prepares a plugin APK for loading: optimizes its dex into the odex folder, or, in interpret mode, only checks
 * that the APK opens and leaves the code to run interpreted.
 */
public class PluginInstaller {

    public interface InstallListener {

        void onStart(File apkFile, File optimizedFile);

        void onSuccess(File apkFile, File optimizedFile, String optimizedPath);

        void onFailed(File apkFile, File optimizedDirectory, Throwable thr);
    }

    @SuppressWarnings("deprecation")
    public static void install(File apkFile, File odexDir, boolean interpret, InstallListener listener) {
        if (listener != null) {
            listener.onStart(apkFile, odexDir);
        }
        try {
            String optimizedPath = null;
            if (interpret) {
                // Opening and closing the APK as a zip is the whole check in this mode.
                new ZipFile(apkFile).close();
            } else {
                FileUtil.checkDir(odexDir);
                // Example: com.demo.apk gives odexDir/com.demo.dex.
                File odex = new File(odexDir, apkFile.getName().replace(".apk", "") + ".dex");
                // loadDex writes the optimized file at that path. The DexFile is closed at once,
                // and only the path is kept for onSuccess.
                DexFile dex = DexFile.loadDex(apkFile.getAbsolutePath(), odex.getAbsolutePath(), 0);
                dex.close();
                optimizedPath = odex.getAbsolutePath();
            }
            PluginLog.debug("BgcPlugin", "installed %s (interpret=%s)", apkFile, interpret);
            if (listener != null) {
                listener.onSuccess(apkFile, odexDir, optimizedPath);
            }
        } catch (Throwable t) {
            PluginLog.errorWithThrowable("BgcPlugin", t, "install failed: %s", apkFile);
            if (listener != null) {
                listener.onFailed(apkFile, odexDir, t);
            }
        }
    }
}

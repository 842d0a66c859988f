package app.net;

import android.content.pm.PackageInfo;

import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.framework.InstalledPluginManager;

import java.io.File;

/**
 * A debug plugin: an APK put into the config's plugin folder (see
 * {@link com.base.bgcplugin.broadcast.DebugPluginReceiver}). Its package name and version come from the APK; it is
 * installed from there like a downloaded one.
 */
public class DebugPluginInfo extends InstalledPlugin {

    public final File source;

    public DebugPluginInfo(InstalledPluginManager pluginManager, File apk) throws InitializationException {
        super(pluginManager);
        this.source = apk;
        // Flags 0: only package name and version code are needed; null means the file is not a
        // readable APK.
        PackageInfo info = pluginManager.getHostContext().getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) {
            throw new InitializationException("not a plugin apk: " + apk);
        }
        // The version code as text, e.g. 7 becomes "7".
        setup(info.packageName, String.valueOf(info.versionCode), "debug", true);
    }

    /**
     * Both file getters point at the APK in the debug folder.
     */
    @Override
    public File getFile() {
        return source;
    }

    @Override
    public File getApkFile() {
        return source;
    }

    /**
     * Installed once the APK has been copied into its plugin folder.
     */
    @Override
    public boolean isInstalled() {
        return false;
    }
}

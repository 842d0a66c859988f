package app.net;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * One plugin as the framework sees it: a package name and version, the APK file that holds it and, once installed,
 * its optimized dex and native library folders. {@link #load(Context)} turns an installed plugin into a
 * {@link LoadedPlugin}.
 */
public interface PluginInfo {

    String getPackageName();

    String getVersion();

    String getType();

    boolean isSystem();

    boolean isEnabled();

    /**
     * The plugin APK file.
     */
    File getFile();

    void delete() throws PluginException;

    /**
     * The plugin's own Application once it is loaded, else null.
     */
    Application getApplication();

    LoadedPlugin load(Context context) throws PluginException;

    /**
     * The name listeners are registered under: the plugin's package name.
     */
    default String getPluginName() {
        return getPackageName();
    }

    default File getApkFile() {
        return getFile();
    }

    /**
     * Null unless the plugin has its own installed folders.
     */
    default File getOdexFile() {
        return null;
    }

    default File getLibDir() {
        return null;
    }

    default String getPluginUrl() {
        return null;
    }

    default String getMd5() {
        return null;
    }

    /**
     * False unless an implementation with files on disk overrides it.
     */
    default boolean isInstalled() {
        return false;
    }

    /**
     * Follows isEnabled unless overridden. A plugin that does not load ends its run with the
     * install.
     */
    default boolean shouldLoad() {
        return isEnabled();
    }

    default void disable() {
    }
}

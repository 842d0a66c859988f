package app.net;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What {@link PluginManager} needs from its host: whether plugins are on, the plugin list, where debug plugins are
 * dropped, how plugin files are downloaded, logged and their errors reported. The host's config extends this class
 * and overrides what it sets.
 */
public class PluginManagerConfig {

    public final Application application;

    /**
     * The application is held for the whole life of the config and answers getHostVersion and
     * getPluginDir.
     */
    public PluginManagerConfig(Application application) {
        this.application = application;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isDebugMode() {
        return false;
    }

    /**
     * The host app's version name.
     */
    public String getHostVersion() {
        // Any failure of the package lookup gives null rather than an exception, so callers must
        // accept a null version.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Where debug plugin APKs are put (by {@link com.base.bgcplugin.broadcast.DebugPluginReceiver}) and read from in
     * debug mode.
     */
    public File getPluginDir() {
        // A new File for each call, always the same path under the app's files directory.
        return new File(application.getFilesDir(), "bgc_plugins");
    }

    /**
     * The signature plugins must be signed with (hex SHA-1 of the signing certificate); null or empty loads plugins
     * whatever their signature.
     */
    public String getSignature() {
        return null;
    }

    public ErrorHandler getErrorHandler() {
        // A new handler for each call; overrides decide whether it is shared.
        return new ErrorHandler();
    }

    /**
     * Null downloads with {@link FileDownloader}.
     */
    public Downloader getDownloader() {
        return null;
    }

    /**
     * Null keeps the logcat logger.
     */
    public PluginLogger getLogger() {
        return null;
    }

    public PluginLogger getDebugLogger() {
        return null;
    }

    /**
     * The plugin list: the plugins to download, install and load.
     */
    public List<PluginEntry> getPreinstalledPlugins() {
        return new ArrayList<>();
    }

    /**
     * The per-plugin settings that installed plugins are read with (whether each one loads); the plugin list.
     */
    public List<PluginEntry> getPluginConfigs() {
        // Defaults to the same list as getPreinstalledPlugins, so a host overriding only that one
        // gets both.
        return getPreinstalledPlugins();
    }

    /**
     * Package name to the lowest plugin version that may be used without downloading; null for none.
     */
    public Map<String, Integer> getMinVersions() {
        return null;
    }
}

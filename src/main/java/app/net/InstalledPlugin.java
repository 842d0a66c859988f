/*
 * A plugin kept in its own folder under the manager's work directory. setup fixes the name,
 * version and load flag and derives every path from package and version. init runs setup, then
 * checks the folders and puts the APK in place. The path getters, isInstalled, delete and load all
 * read those derived fields, so setup or init has to run first. load checks the APK, builds the
 * LoadedPlugin and keeps its Application for getApplication.
 */
package app.net;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.commonlib.io.FileUtil;

import java.io.File;

/**
 * A plugin installed in the plugin work directory: its folder (one per package and version) holds the APK, the
 * optimized dex folder "oat" and the native library folder "lib". Loading it builds a {@link LoadedPlugin}.
 */
public class InstalledPlugin implements PluginInfo {

    public final InstalledPluginManager pluginManager;

    public String packageName;
    public String version;
    public String type;
    public boolean enabled = true;
    public File dir;
    public File apkFile;
    public File odexDir;
    public File libDir;
    /**
     * Null until load has built the plugin. It is volatile so a value written by load is seen by
     * readers on other threads.
     */
    public volatile Application application;

    public InstalledPlugin(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * Takes the plugin's name, version and load flag, and puts its APK into the plugin's folder (copied there when
     * it lies elsewhere).
     */
    public void init(PluginInfo source) throws PluginException {
        // Must come first: dir, odexDir, libDir and apkFile used below are derived here.
        setup(source.getPackageName(), source.getVersion(), source.getType(), source.shouldLoad());
        File from = source.getFile();
        try {
            if (!FileUtil.checkDir(dir) || !FileUtil.checkDir(odexDir) || !FileUtil.checkDir(libDir)) {
                throw new PluginException("can't create plugin dir " + dir);
            }
            // Canonical paths are compared so an APK already at its target, reached by another
            // spelling of the path, is not copied onto itself. With no source file nothing is
            // copied.
            if (from != null && !from.getCanonicalPath().equals(apkFile.getCanonicalPath())) {
                FileUtil.copyFile(from, apkFile);
            }
        } catch (PluginException e) {
            // Rethrown as is so the generic catch below does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            throw new PluginException("install copy failed: " + from, e);
        }
    }

    /**
     * Example: package com.demo and version 3 give the folder <work dir>/com.demo_3, holding
     * com.demo.apk and the oat and lib folders.
     */
    public final void setup(String packageName, String version, String type, boolean enabled) {
        this.packageName = packageName;
        this.version = version;
        this.type = type;
        this.enabled = enabled;
        this.dir = new File(pluginManager.getPluginWorkDir(), NameUtil.dirName(packageName, version));
        this.apkFile = new File(dir, NameUtil.fileName(packageName));
        this.odexDir = new File(dir, "oat");
        this.libDir = new File(dir, "lib");
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isSystem() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public File getFile() {
        return apkFile;
    }

    @Override
    public File getApkFile() {
        return apkFile;
    }

    @Override
    public File getOdexFile() {
        return odexDir;
    }

    @Override
    public File getLibDir() {
        return libDir;
    }

    @Override
    public boolean isInstalled() {
        // False before setup, while apkFile is still null, and when the APK is missing or is not a
        // regular file.
        return apkFile != null && apkFile.isFile();
    }

    @Override
    public void delete() throws PluginException {
        try {
            // Removes the whole folder, so the oat and lib contents go with the APK.
            FileUtil.forceDelete(dir);
        } catch (Exception e) {
            throw new PluginException("delete failed: " + dir, e);
        }
    }

    @Override
    public Application getApplication() {
        return application;
    }

    /**
     * Loads the installed APK; a missing APK fails verification.
     */
    @Override
    public LoadedPlugin load(Context context) throws PluginException {
        // A VerifyException here makes PluginCallbacks keep the plugin in flight until its
        // uninstall is reported.
        if (!isInstalled()) {
            throw new VerifyException("plugin apk missing: " + apkFile);
        }
        LoadedPlugin plugin = new LoadedPlugin(pluginManager, context, this);
        application = plugin.getApplication();
        return plugin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PluginInfo)) return false;
        PluginInfo other = (PluginInfo) o;
        return StoreRecord.eq(getPackageName(), other.getPackageName()) && StoreRecord.eq(getVersion(), other.getVersion());
    }

    @Override
    public int hashCode() {
        return (packageName == null ? 0 : packageName.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
    }

    @Override
    public String toString() {
        return "InstalledPlugin{" + packageName + ":" + version + "}";
    }
}

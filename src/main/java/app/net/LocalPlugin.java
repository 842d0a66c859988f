/*
 * Describes one plugin kept on disk, backed by a PluginEntry that holds its package name, version,
 * type, URL, md5 and enabled flag. The constructor fixes the file location from the package name
 * and version, and fails with FileDirCreateException when FileUtil.checkDir rejects that
 * directory. Equality and hashing use only package name and version, so any two PluginInfo objects
 * for the same pair compare equal. The plugin cannot load itself: load fails unless PatchProxy
 * supplies a result, and getApplication returns null.
 */
package app.net;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.commonlib.io.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/**
 * 类LocalPlugin
 * 插件信息实现类，不支持直接加载
 */
public class LocalPlugin implements PluginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept by reference and mutable: disable writes its enabled flag, so every holder of the same
     * PluginEntry sees the change.
     */
    public final PluginEntry config;

    public final File file;

    /**
     * The exception is thrown before file is assigned, so a constructed instance always has a
     * non-null file.
     */
    public LocalPlugin(PluginEntry config, File folder) throws FileDirCreateException {
        this.config = config;
        File dir = new File(folder, NameUtil.dirName(config.packageName, config
                .version));
        if (FileUtil.checkDir(dir)) {
            file = new File(dir, NameUtil.fileName(config.packageName));
        } else {
            throw new FileDirCreateException(dir);
        }
    }

    @Override
    public boolean isSystem() {
        return false;
    }

    @Override
    public String getType() {
        return config.type;
    }

    public void disable() {
        if (config != null) {
            config.enabled = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return config.enabled;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void delete() throws PluginException {
        // When PatchProxy marks the call as supported, the deletion is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 967, new Class[0], void.class).isSupported) {
            return;
        }
        File file = getFile();
        // Only the plugin file is removed and the version directory stays; the boolean from
        // File.delete is not checked, so a failed deletion throws nothing.
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 968,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) {
            return true;
        }
        // Any PluginInfo can match, not only a LocalPlugin; package name and version are each
        // compared null-safely, so two nulls count as equal.
        if (!(o instanceof PluginInfo)) {
            return false;
        }
        PluginInfo pluginInfo = (PluginInfo) o;
        if (getPackageName() != null ? !getPackageName().equals(pluginInfo.getPackageName()) : pluginInfo.getPackageName() != null) {
            return false;
        }
        if (getVersion() != null ? !getVersion().equals(pluginInfo.getVersion()) : pluginInfo.getVersion() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 969, new Class[0],
                int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int i = 0;
        // Example: a package hash of 10 and a version hash of 3 give 10*31+3 = 313. A null counts
        // as 0, which keeps this consistent with equals.
        int result = (getPackageName() != null ? getPackageName().hashCode() : 0) * 31;
        if (getVersion() != null) {
            i = getVersion().hashCode();
        }
        return result + i;
    }

    @Override
    public String getPackageName() {
        return config.packageName;
    }

    @Override
    public String getVersion() {
        return config.version;
    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public LoadedPlugin load(Context context) throws PluginException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 966,
                new Class[]{Context.class}, LoadedPlugin.class);
        // Without a supported proxy result, loading is refused with "Not allowed".
        if (!result.isSupported) {
            throw new PluginException("Not allowed");
        }
        return (LoadedPlugin) result.result;
    }

    public String getPluginUrl() {
        return config.pluginUrl;
    }

    @Override
    public String getMd5() {
        return config.md5;
    }

}

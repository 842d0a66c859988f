/*
 * Keeps the plugin entries to update and turns them into local plugin tasks. setPlugins copies the
 * given list and sorts it by version with VersionUtils.compare. createTasks then creates a
 * LocalPlugin for each entry whose state is not "2", in the plugin manager's work directory. A
 * directory-creation failure is passed to the callbacks and the loop carries on. setPlugins must
 * run before createTasks, since plugins is null until then.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述： 存储更新配置列表数据
 */
public class PluginList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<PluginEntry> plugins;
    public final InstalledPluginManager pluginManager;
    public PluginList(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setPlugins(List<PluginEntry> newPlugins) {
        if (PatchProxy.proxy(new Object[]{newPlugins}, this, changeQuickRedirect, false, 528, new Class[]{java.util.List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes an empty one. Otherwise the list is copied, so sorting never
        // reorders the caller's list. Collections.sort is stable, so entries with equal versions
        // keep their input order.
        if (newPlugins == null) {
            this.plugins = new ArrayList<>();
        } else {
            this.plugins = new ArrayList<>(newPlugins);
            Collections.sort(this.plugins, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public int compareVersions(PluginEntry plugin1, PluginEntry plugin2) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plugin1, plugin2}, this, changeQuickRedirect, false, 530, new Class[]{PluginEntry.class, PluginEntry.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    return VersionUtils.compare(plugin1.getVersion(), plugin2.getVersion());
                }

                @Override
                public int compare(Object o1, Object o2) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 531, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    return compareVersions((PluginEntry) o1, (PluginEntry) o2);
                }
            });
        }
    }

    public List<LocalPlugin> createTasks(PluginCallbacks callbacks) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callbacks}, this, changeQuickRedirect, false, 529, new Class[]{PluginCallbacks.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Throws NullPointerException if setPlugins has not been called.
        List<LocalPlugin> tasks = new ArrayList<>(this.plugins.size());
        File cacheDirForRemotePlugin = this.pluginManager.getPluginWorkDir();
        for (PluginEntry plugin : this.plugins) {
            // Compared literally, so an entry with a null state is still turned into a task.
            if("2".equals(plugin.state)) {
                continue;
            }
            try {
                tasks.add(new LocalPlugin(plugin, cacheDirForRemotePlugin));
            } catch (FileDirCreateException ex) {
                // The failed entry is left out of the result; callbacks must be non-null whenever
                // this happens.
                callbacks.onError(ex);
            }
        }
        return tasks;
    }
}

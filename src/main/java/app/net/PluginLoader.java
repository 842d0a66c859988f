package app.net;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the installed plugins in the {@link LocalStore}: reads them back grouped by package name, records each new
 * install, and drops plugins that failed or left the plugin list.
 */
public class PluginLoader {

    public final LocalStore store;
    public final PluginCallbacks callbacks;

    public PluginLoader(LocalStore store, PluginCallbacks callbacks) {
        this.store = store;
        this.callbacks = callbacks;
    }

    /**
     * The installed plugins whose APK is still there, by package name, newest version first. Each one loads as its
     * entry in configs says (loads when it has none).
     */
    public Map<String, List<PluginInfo>> scanPlugins(InstalledPluginManager pluginManager, List<PluginEntry> configs)
            throws PluginException {
        List<StoreRecord> records = store.load();
        Map<String, List<PluginInfo>> plugins = new HashMap<>();
        // No stored records gives an empty map.
        if (records == null) return plugins;
        for (StoreRecord record : records) {
            InstalledPlugin plugin = new InstalledPlugin(pluginManager);
            // The enabled flag comes from the current configs, not the stored record, so a change
            // in the list takes effect at the next scan.
            plugin.setup(record.packageName, record.version, record.type, isEnabled(configs, record.packageName));
            // A record whose APK has gone is skipped but stays in the store.
            if (!plugin.isInstalled()) continue;
            List<PluginInfo> list = plugins.get(record.packageName);
            if (list == null) {
                list = new ArrayList<>(2);
                plugins.put(record.packageName, list);
            }
            list.add(plugin);
        }
        for (List<PluginInfo> list : plugins.values()) {
            Collections.sort(list, new Comparator<PluginInfo>() {
                @Override public int compare(PluginInfo o1, PluginInfo o2) {
                    // The arguments are swapped to put the newest version first.
                    return VersionUtils.compare(o2.getVersion(), o1.getVersion());
                }
            });
        }
        return plugins;
    }

    public static boolean isEnabled(List<PluginEntry> configs, String packageName) {
        if (configs != null) {
            for (PluginEntry config : configs) {
                // The first entry with the package name wins and null entries are skipped. A
                // package missing from configs loads.
                if (config != null && packageName.equals(config.packageName)) {
                    return config.enabled;
                }
            }
        }
        return true;
    }

    public void onInstalled(PluginInfo plugin) {
        try {
            store.load();
            List<StoreRecord> update = new ArrayList<>(1);
            // Only this one record is saved.
            update.add(new StoreRecord(plugin));
            store.save(update);
        } catch (PluginException e) {
            callbacks.onError(e);
        }
    }

    /**
     * Drops the record of a plugin that failed to load; the caller deletes its files.
     */
    public void markFailed(PluginInfo plugin, PluginException error) {
        // The record goes first, then listeners hear the uninstall.
        removeRecords(Collections.singletonList(plugin));
        callbacks.unInstallPlugin(plugin, error);
    }

    /**
     * Deletes the plugins and their records; errors.get(i) is why plugin i goes.
     */
    public void removePlugins(List<PluginInfo> remove, List<PluginException> errors) {
        if (remove == null || remove.isEmpty()) return;
        // Records are removed before the files. A failed delete then leaves files without a
        // record, which scanPlugins never sees.
        removeRecords(remove);
        for (int i = 0; i < remove.size(); i++) {
            PluginInfo plugin = remove.get(i);
            try {
                plugin.delete();
            } catch (PluginException e) {
                // A failed delete is reported, and the uninstall event still goes out.
                callbacks.onError(e);
            }
            // A missing or shorter errors list gives a null reason.
            callbacks.unInstallPlugin(plugin, errors != null && i < errors.size() ? errors.get(i) : null);
        }
    }

    public final void removeRecords(List<PluginInfo> plugins) {
        try {
            List<StoreRecord> records = store.load();
            if (records == null) return;
            List<StoreRecord> remove = new ArrayList<>();
            for (StoreRecord record : records) {
                for (PluginInfo plugin : plugins) {
                    // One matching plugin is enough to drop a record.
                    if (record.matches(plugin)) {
                        remove.add(record);
                        break;
                    }
                }
            }
            // All matches go out in one remove call, which may get an empty list.
            store.remove(remove);
        } catch (PluginException e) {
            callbacks.onError(e);
        }
    }
}

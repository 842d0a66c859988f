/*
 * Fans the plugin framework's events out to listeners grouped by package name. It also remembers
 * enough of the current run to bring late listeners up to date. start and finish set the started
 * and finished flags and reach every registered listener. Per-plugin events reach only the
 * listeners of that plugin's package, looked up through of. loadPluginSuccess and unInstallPlugin
 * keep the loaded map current, and add replays the flags and map to each new listener.
 */
package app.net;

import com.base.bgcplugin.exception.PluginException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners registered per plugin package name ({@link PluginManager#addListener}). Each plugin event goes to
 * the listeners of that plugin's package; start and finish go to all. A listener registered while a run is going
 * or after it hears at once what it missed: that the run started, that its plugin loaded, that the run finished.
 */
public class CallbackRegistry implements PluginEventListener {

    /**
     * The lists are copy-on-write, so a listener may add or remove listeners while an event is
     * being delivered without breaking the loop.
     */
    public final Map<String, List<PluginEventListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Plugins loaded in the current run, by package name, kept only for the replay in add.
     */
    public final Map<String, PluginInfo> loaded = new ConcurrentHashMap<>();
    public volatile boolean started;
    public volatile boolean finished;

    public void add(String packageName, PluginEventListener listener) {
        // A null package or listener is ignored.
        if (packageName == null || listener == null) return;
        List<PluginEventListener> list = listeners.get(packageName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(packageName, list);
        }
        // A listener added twice is ignored, so it neither receives events twice nor hears the
        // replay again.
        if (list.contains(listener)) return;
        list.add(listener);

        // The replay follows the run's own order. For example, a listener added after a run in
        // which its plugin loaded hears start, loadPluginSuccess and then finish.
        if (started) listener.start();
        PluginInfo plugin = loaded.get(packageName);
        if (plugin != null) listener.loadPluginSuccess(plugin);
        if (finished) listener.finish();
    }

    public void remove(String packageName, PluginEventListener listener) {
        // Removing from a package with no listeners, or removing a listener that is not there,
        // does nothing.
        if (packageName == null) return;
        List<PluginEventListener> list = listeners.get(packageName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public List<PluginEventListener> of(PluginInfo plugin) {
        // For a null plugin or a package with no listeners, this returns a new empty list, so the
        // event methods loop without null checks.
        List<PluginEventListener> list = plugin == null ? null : listeners.get(plugin.getPackageName());
        return list == null ? new CopyOnWriteArrayList<PluginEventListener>() : list;
    }

    @Override
    public void start() {
        // The previous run's loads and finish are cleared before listeners hear start, so a
        // listener added during the new run is not told of stale plugins.
        loaded.clear();
        finished = false;
        started = true;
        for (List<PluginEventListener> list : listeners.values()) {
            for (PluginEventListener listener : list) {
                listener.start();
            }
        }
    }

    @Override
    public void finish() {
        // The flag is set before the broadcast, so a listener added from inside a finish callback
        // also hears finish.
        finished = true;
        for (List<PluginEventListener> list : listeners.values()) {
            for (PluginEventListener listener : list) {
                listener.finish();
            }
        }
    }

    @Override
    public void startDownloadPlugin(PluginInfo pluginInfo) {
        for (PluginEventListener listener : of(pluginInfo)) listener.startDownloadPlugin(pluginInfo);
    }

    @Override
    public void downloadPluginSuccess(PluginInfo pluginInfo) {
        for (PluginEventListener listener : of(pluginInfo)) listener.downloadPluginSuccess(pluginInfo);
    }

    @Override
    public void downloadPluginFailed(PluginInfo pluginInfo, Exception exception) {
        for (PluginEventListener listener : of(pluginInfo)) listener.downloadPluginFailed(pluginInfo, exception);
    }

    @Override
    public void startInstallPlugin(PluginInfo pluginInfo) {
        for (PluginEventListener listener : of(pluginInfo)) listener.startInstallPlugin(pluginInfo);
    }

    @Override
    public void installPluginSuccess(PluginInfo pluginInfo) {
        for (PluginEventListener listener : of(pluginInfo)) listener.installPluginSuccess(pluginInfo);
    }

    @Override
    public void installPluginFailed(PluginInfo pluginInfo, PluginException exception) {
        for (PluginEventListener listener : of(pluginInfo)) listener.installPluginFailed(pluginInfo, exception);
    }

    @Override
    public void startLoadPlugin(PluginInfo pluginInfo) {
        for (PluginEventListener listener : of(pluginInfo)) listener.startLoadPlugin(pluginInfo);
    }

    @Override
    public void loadPluginSuccess(PluginInfo pluginInfo) {
        // The plugin is recorded before notifying, so a listener added from within this callback
        // still receives the load through the replay.
        loaded.put(pluginInfo.getPackageName(), pluginInfo);
        for (PluginEventListener listener : of(pluginInfo)) listener.loadPluginSuccess(pluginInfo);
    }

    @Override
    public void loadPluginFailed(PluginInfo pluginInfo, PluginException exception) {
        for (PluginEventListener listener : of(pluginInfo)) listener.loadPluginFailed(pluginInfo, exception);
    }

    @Override
    public void unInstallPlugin(PluginInfo pluginInfo, PluginException exception) {
        // Forgetting the plugin stops later listeners from being told it is loaded.
        loaded.remove(pluginInfo.getPackageName());
        for (PluginEventListener listener : of(pluginInfo)) listener.unInstallPlugin(pluginInfo, exception);
    }
}

/*
 * Runs a plugin system for an Android host app through one process-wide instance. initManager
 * builds that instance, which wires an event dispatcher (PluginCallbacks, with a CallbackRegistry
 * and a PluginStore registered on it), a downloader, and the installed-plugin, package-manager and
 * loader components. init hooks the framework, and startLoad or startPreload then runs
 * loadAllPlugins on a worker thread. That pass matches plugins found on disk against the
 * configured list, removes stale ones, starts downloads for missing ones and hands the rest to
 * LoadTask, which installs or loads each. Install, load and download completion re-post themselves
 * to the worker pool when they are called on the UI thread.
 */
package app.net;

import android.app.Application;
import android.content.pm.PackageManager;

import com.base.bgcplugin.broadcast.DebugPluginReceiver;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.PluginMd5Exception;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.InstallPluginWorker;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.framework.PluginPackageManager;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.io.FileUtil;
import com.base.commonlib.utils.StringUtil;
import com.base.commonlib.utils.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PluginManager {
    /**
     * Set by init so that a second init call is rejected, and cleared again if framework setup
     * throws an InitializationException.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * startPreload and startLoad share this guard, so only the first of the two ever schedules a
     * load pass.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public final PluginManagerConfig config;
    public final Application application;

    /**
     * This and the component fields below stay null when the config is disabled; addListener and
     * removeListener check for null for that reason.
     */
    public CallbackRegistry listeners;
    public PluginStore pluginStore;
    public PluginCallbacks callbacks;
    public Downloader downloader;

    public InstalledPluginManager installedPlugins;
    public PluginPackageManager packageManager;
    public PluginLoader pluginLoader;

    /**
     * Volatile so that getInstance and peekInstance, called from worker threads, see the instance
     * that initManager publishes under its lock.
     */
    public static volatile PluginManager instance;

    public String getHostVersion() {
        return config.getHostVersion();
    }

    public File getPluginDir() {
        return config.getPluginDir();
    }


    public PackageManager getPackageManager() {
        return packageManager;
    }

    /**
     * A disabled config makes the constructor return before it checks application, leaving every
     * component null. callbacks is created first so the registry and store can be registered on
     * it, and the loader comes last because it needs the work directory of installedPlugins.
     */
    public PluginManager(Application application, PluginManagerConfig config) throws InitializationException {
        this.application = application;
        this.config = config;
        if (!config.isEnabled()) return;

        if (application == null) {
            throw new InitializationException("host context is null");
        }

        ErrorHandler errors = this.config.getErrorHandler();
        callbacks = new PluginCallbacks(errors);

        listeners = new CallbackRegistry();
        callbacks.register(listeners);

        pluginStore = new PluginStore();
        callbacks.register(pluginStore);

        downloader = this.config.getDownloader();
        // Falls back to a FileDownloader when the config supplies no downloader.
        if (downloader == null) {
            downloader = new FileDownloader(application);
        }

        PluginLog.setLogger(this.config.getLogger());
        PluginLog.setDebugLogger(this.config.getDebugLogger());

        installedPlugins = new InstalledPluginManager(application, this.config.getSignature());
        packageManager = new PluginPackageManager(application, installedPlugins);
        pluginLoader = new PluginLoader(new CollectionStore(application, installedPlugins.getPluginWorkDir()), callbacks);
    }

    public void addListener(String packageName, PluginEventListener listener) {
        if (listeners != null) {
            listeners.add(packageName, listener);
        }
    }

    public void removeListener(String packageName, PluginEventListener listener) {
        if (listeners != null) {
            listeners.remove(packageName, listener);
        }
    }

    public static PluginManager getInstance() {
        return instance;
    }


    /**
     * Passes autoInit as true, so the framework is hooked right after construction.
     */
    public static synchronized void initManager(Application application, PluginManagerConfig config) throws InitializationException {
        initManager(application, config, true);
    }

    /**
     * A second call throws, and a disabled config returns with instance still null, so getInstance
     * then yields null. readCpuAbiInfo runs even when autoInit is false. Any throwable goes to the
     * config's error handler and is rethrown as an InitializationException, wrapped if it is not
     * one already.
     */
    public static synchronized void initManager(Application application, PluginManagerConfig config, boolean autoInit) throws InitializationException {
        try {
            if (instance != null) {
                throw new InitializationException("plugin has already init");
            }

            if (application == null) {
                throw new InitializationException("application context is null");
            }

            if (!config.isEnabled()) return;

            instance = new PluginManager(application, config);

            instance.readCpuAbiInfo();

            if (autoInit) {
                instance.init();
            }
        } catch (Throwable e) {
            ErrorHandler errors = config.getErrorHandler();
            if (errors != null) {
                errors.handle(e);
            }
            if (e instanceof InitializationException) throw (InitializationException) e;

            throw new InitializationException(e);
        }
    }

    public final void initFramework() throws HookException {
        PluginFramework.init(application, installedPlugins, callbacks);
    }

    public final void init() throws InitializationException {
        // getAndSet makes a repeated or concurrent call log and return instead of hooking the
        // framework twice.
        if (initialized.getAndSet(true)) {
            PluginLog.error("PluginManager", "already init!!!");
            return;
        }
        try {
            initFramework();
            if (config.isDebugMode()) {
                DebugPluginReceiver.init(application);
            }
        } catch (InitializationException err) {
            // Clearing the flag lets a later init call retry after setup fails.
            initialized.set(false);
            throw err;
        }
    }

    /**
     * Returns one entry per scanned group, taken from the group's first PluginInfo. For example, a
     * group listing versions "3" then "2" maps its package to "3". The result is null, not an
     * empty map, when the scan fails or finds nothing.
     */
    public Map<String, String> getPluginVersions() {
        Map<String, List<PluginInfo>> plugins = null;
        try {
            plugins = pluginLoader.scanPlugins(installedPlugins, config.getPluginConfigs());
        } catch (PluginException e) {
            e.printStackTrace();
            callbacks.onError(e);
        }
        if (plugins == null || plugins.isEmpty()) return null;

        Map<String, String> versions = new HashMap<>(plugins.size());
        for (List<PluginInfo> list : plugins.values()) {
            if (list == null || list.isEmpty()) continue;
            PluginInfo info = list.get(0);
            versions.put(info.getPackageName(), info.getVersion());
        }

        return versions;
    }

    public final void readCpuAbiInfo() {
        PluginFramework.readAppCpuAbiInfo(application, callbacks);
    }

    /**
     * Unlike startLoad, this needs no prior init. It passes true as the emulator flag, so the pass
     * reconciles, removes and reports plugins but never dispatches them to LoadTask.
     */
    public void startPreload() {
        if (!config.isEnabled()) return;

        if (started.getAndSet(true)) {
            PluginLog.error("PluginManager", "is started!!!");
            return;
        }

        final LoadCallback task = new LoadTask();
        WorkerPool.getExecutor().execute(new Runnable() {

            @Override public void run() {
                try {
                    loadPlugins(PluginManager.this, task, true);
                } finally {
                    // finish is called in finally, so it still fires when loadAllPlugins throws.
                    callbacks.finish();
                }
            }
        });
    }

    public void startLoad() {
        if (!config.isEnabled()) return;

        // Returning here leaves started unset, so startLoad can run once init has completed.
        if (!initialized.get()) {
            PluginLog.error("PluginManager", "not init!!!");
            return;
        }

        if (started.getAndSet(true)) {
            PluginLog.error("PluginManager", "is started!!!");
            return;
        }

        final LoadCallback task = new LoadTask();
        WorkerPool.getExecutor().execute(new Runnable() {

            @Override public void run() {
                try {
                    loadPlugins(PluginManager.this, task, false);
                } finally {
                    callbacks.finish();
                }
            }
        });
    }

    /**
     * Casts the pass result to a list of PluginInfo. Installed entries are loaded, the rest are
     * installed, and it always reports true. Both paths go through peekInstance, so the singleton
     * must be set.
     */
    public static class LoadTask implements LoadCallback {

        @Override public boolean run(Object extra) throws PluginException {
            @SuppressWarnings({"unchecked"}) List<PluginInfo> list = (List<PluginInfo>) extra;
            return dispatchPlugins(list);
        }

        public boolean dispatchPlugins(List<PluginInfo> list) {
            for (PluginInfo plugin : list) {
                if (plugin.isInstalled()) {
                    loadPluginOnUi(PluginManager.peekInstance(), plugin);
                } else {
                    installPluginOnUi(PluginManager.peekInstance(), plugin);
                }
            }
            return true;
        }

    }

    public static void installPluginOnUi(final PluginManager it, final PluginInfo plugin) {
        it.installPlugin(plugin);
    }

    public static void loadPluginOnUi(final PluginManager it, final PluginInfo plugin) {
        it.loadPlugin(plugin);
    }

    /**
     * These static helpers forward to the instance methods and are what the posted runnables and
     * LoadTask call.
     */
    public static void loadPlugins(final PluginManager it, final LoadCallback task, final boolean emulator) {
        it.loadAllPlugins(task, emulator);
    }

    /**
     * On the UI thread the call re-posts itself. The worker then re-enters here off the UI thread
     * and takes the else branch.
     */
    public final void loadPlugin(final PluginInfo plugin) {
        if (ThreadUtil.isUIThread()) {
            WorkerPool.getExecutor().execute(new Runnable() {

                @Override public void run() {
                    loadPluginOnUi(PluginManager.this, plugin);
                }
            });
        } else {
            try {
                callbacks.startLoadPlugin(plugin);
                LoadedPlugin localPlugin = plugin.load(application);
                // The LoadedPlugin is registered with installedPlugins before the success
                // callback, so getLoadedPlugin can find it when listeners hear of the load.
                installedPlugins.addLoadedPlugin(localPlugin);

                callbacks.loadPluginSuccess(plugin);
            } catch (PluginException e) {
                callbacks.loadPluginFailed(plugin, e);
                // Only a VerifyException also marks the plugin failed in the loader and deletes
                // its files. Other PluginExceptions are only reported.
                if (e instanceof VerifyException) {
                    pluginLoader.markFailed(plugin, e);
                    uninstallPlugin(plugin);
                }
            }
        }
    }

    /**
     * Ignores null. A failed delete is logged and not rethrown.
     */
    public final void uninstallPlugin(final PluginInfo plugin) {
        if (plugin == null) return;
        PluginLog.debug("PluginManager", "prepare uninstall plugin '%s'", plugin.getPackageName());

        try {
            plugin.delete();
        } catch (PluginException e) {
            e.printStackTrace();
            PluginLog.exception("PluginManager", e, "uninstall failed for ''" + plugin.getPackageName());
        }
    }

    /**
     * The null and already-installed checks run only on the worker branch, and an
     * already-installed plugin returns without any callback. If worker.run returns false, neither
     * a success nor a failure callback fires.
     */
    public final void installPlugin(final PluginInfo plugin) {
        if (ThreadUtil.isUIThread()) {
            PluginLog.info("PluginManager", ">>> install plugin in ui thread");

            WorkerPool.getExecutor().execute(new Runnable() {

                @Override public void run() {
                    installPluginOnUi(PluginManager.this, plugin);
                }
            });
        } else {
            if (plugin == null) return;

            if (plugin.isInstalled()) return;
            callbacks.startInstallPlugin(plugin);

            PluginLog.debug("PluginManager", "prepare install plugin '%s'", plugin.getPackageName());
            try {
                InstallPluginWorker worker = new InstallPluginWorker(installedPlugins);
                if (worker.run(plugin)) {
                    callbacks.installPluginSuccess(plugin);
                    pluginLoader.onInstalled(plugin);
                    if (plugin.shouldLoad()) {
                        // Loads the plugin the worker installed rather than the input. The load
                        // runs on this same worker thread because it is not the UI thread.
                        loadPlugin(worker.installedPlugin());
                    }
                }
            } catch (PluginException e) {
                e.printStackTrace();
                callbacks.installPluginFailed(plugin, e);
            }
        }
    }


    /**
     * The emulator flag disables each download task and stops the pass before dispatch.
     */
    public final void loadAllPlugins(LoadCallback<List<PluginInfo>> task, boolean emulator) {
        callbacks.start();

        PluginList remote = new PluginList(installedPlugins);
        remote.setPlugins(config.getPreinstalledPlugins());

        List<PluginInfo> local;
        local = new ArrayList<>();
        List<PluginInfo> remove;
        remove = new ArrayList<>();

        List<LocalPlugin> download;
        // Download tasks come from the preinstalled list in the config, checked against
        // installedPlugins.
        download = remote.createTasks(callbacks);

        Map<String, List<PluginInfo>> plugins = null;
        try {
            plugins = pluginLoader.scanPlugins(installedPlugins, config.getPluginConfigs());
        } catch (PluginException e) {
            e.printStackTrace();
            callbacks.onError(e);
        }

        // scanned plugins still listed for download are kept, the others are removed
        if (plugins != null && !plugins.isEmpty()) {
            for (List<PluginInfo> list : plugins.values()) {
                for (PluginInfo plugin : list) {
                    // This relies on equals matching a scanned PluginInfo against a download task.
                    // For example, configured A and B with scanned A and C give local A, removed C
                    // and download B.
                    if (download.remove(plugin)) {
                        local.add(plugin);
                    } else {
                        remove.add(plugin);
                    }
                }
            }
        }

        List<PluginException> errors;
        // One "config remove" exception is made per removed plugin, paired with it by index.
        errors = new ArrayList<>(remove.size());
        for (int i = 0; i < remove.size(); i++) {
            errors.add(new PluginException("config remove"));
        }
        pluginLoader.removePlugins(remove, errors);

        Map<String, Integer> minVersions = config.getMinVersions();
        if (minVersions == null) {
            minVersions = new HashMap<>(0);
        }
        // A task whose package has a minimum version at or below its parsed version is loaded as
        // already present instead of downloaded. For example, a minimum of 5 with version "7"
        // skips the download. Version "4" is downloaded, and so is "x", because the parse failure
        // is swallowed.
        for (LocalPlugin plugin : download) {
            if (emulator) {
                plugin.disable();
            }

            if (minVersions.containsKey(plugin.getPackageName())) {
                try {
                    int ver = Integer.parseInt(plugin.getVersion());
                    int min = minVersions.get(plugin.getPackageName());
                    if (min <= ver) {
                        local.add(new LoadedPluginInfo(plugin.getPackageName(), ver, plugin.shouldLoad()));
                        continue;
                    }
                } catch (Exception ignored) {
                }
            }

            // The callbacks object receives this download's lifecycle events through the listener.
            downloader.download(plugin.getPluginUrl(), new DownloadListener(plugin, callbacks));
        }

        // In debug mode, plugins found in the plugin directory are appended without any version or
        // download check.
        if (config.isDebugMode()) {
            List<DebugPluginInfo> debugPlugins = PluginFramework.resolveDebugPlugins(config.getPluginDir());
            if (debugPlugins != null) {
                local.addAll(debugPlugins);
                PluginLog.debug("PluginManager", "read debug plugins count=%d", debugPlugins.size());
            }
        }

        // Fires even for an empty list, and in preload mode too, before the early returns.
        callbacks.onPluginsLoaded(local);

        if (local.isEmpty()) {
            PluginLog.warn("PluginManager", "no plugin need load");
            return;
        }

        if (emulator) return;

        try {
            task.run(local);
        } catch (PluginException e) {
            e.printStackTrace();
            callbacks.onError(e);
        }
    }

    /**
     * Routes one plugin's download events to the given handler, then verifies the file and
     * installs it.
     */
    public static class DownloadListener implements Downloader.DownloadCallback {

        public final ErrorHandler errorHandler;
        public final PluginInfo plugin;

        public DownloadListener(PluginInfo plugin, ErrorHandler errorHandler) {
            this.plugin = plugin;
            this.errorHandler = errorHandler;
        }

        @Override public void start() {
            errorHandler.startDownloadPlugin(plugin);
        }

        @Override public void onProgress(long received, long total) {
            // Only the received byte count is logged; total is not used.
            PluginLog.debug("BgcPlugin", "download progress '%d'", received);
        }


        /**
         * On the UI thread the call re-posts itself to the worker pool and returns.
         */
        @Override public void onDownloaded(final File file) {
            if (ThreadUtil.isUIThread()) {
                WorkerPool.getExecutor().execute(new Runnable() {

                    @Override public void run() {
                        onDownloaded(file);
                    }
                });
                return;
            }
            try {
                // The plugin's existing files are deleted before the download is copied to the
                // plugin's own file location.
                plugin.delete();
                // This local File shadows the field, which is why the PluginInfo is reached
                // through this.plugin below.
                File plugin = this.plugin.getFile();
                FileUtil.copyFile(file, plugin);
                String md5 = MD5.digest(plugin).asHex();
                String expect = this.plugin.getMd5();
                // The MD5 is compared as hex text, ignoring case, against the plugin's expected
                // value.
                if (StringUtil.equalsIgnoreCase(md5, expect)) {

                } else {
                    // On a mismatch both the downloaded and copied files are deleted, and the
                    // failure is reported as a PluginMd5Exception.
                    FileUtil.forceDelete(file);
                    FileUtil.forceDelete(plugin);

                    onDownloadError(new PluginMd5Exception());

                    return;
                }
            } catch (Throwable error) {
                error.printStackTrace();
                // Any other failure during delete, copy or digest is converted to a
                // PluginException and reported, and the install is skipped.
                errorHandler.downloadPluginFailed(plugin, PluginException.convert(error));

                return;
            }

            errorHandler.downloadPluginSuccess(plugin);

            // Installation runs on the current thread through the singleton, which is a worker
            // thread by this point.
            installPluginOnUi(PluginManager.peekInstance(), plugin);
        }

        @Override public void onDownloadError(Exception error) {
            errorHandler.downloadPluginFailed(plugin, error);
        }
    }

    /**
     * Answers from the PluginStore registered with the callbacks, not from installedPlugins.
     */
    public PluginInfo getInstalledPlugin(String name) {
        return pluginStore.get(name);
    }

    public boolean isInstalled(String name) {
        return pluginStore.contains(name);
    }

    /**
     * Returns what loadPlugin registered in installedPlugins.
     */
    public LoadedPlugin getLoadedPlugin(String name) {
        return installedPlugins.getLoadedPlugin(name);
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static PluginManager peekInstance() {
        return instance;
    }

    public Application getApplication() {
        return this.application;
    }

}

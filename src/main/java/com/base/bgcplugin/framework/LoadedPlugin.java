/*
 * Builds one loaded plugin in a fixed order inside the constructor: parse and resolve the APK
 * manifest, set the data and native library directories, check the signing certificate, then
 * create the class loader, resources and PluginContext, resolve receivers, and last create and
 * start the Application. A failing step throws a PluginException subtype and the constructor goes
 * no further. PluginContext reads this object's fields on every call, so it shares their current
 * state and keeps no copies. The lookup and query methods read the parsed manifest held in
 * packageInfo and wrap each match in a new ResolveInfo.
 */
package com.base.bgcplugin.framework;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.VerifyException;
import com.base.commonlib.digest.SHA1;

import app.net.InstalledPlugin;
import app.net.PluginLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import dalvik.system.DexClassLoader;

/**
 * One plugin APK loaded into the host: its parsed package ({@link PluginPackageInfo}), a class loader over its dex
 * with the host's as parent, its own resources, a context that serves both, and its Application, created and
 * started on the main thread. Component lookups (activities, services, receivers, providers) answer from the
 * plugin's manifest.
 */
public class LoadedPlugin {

    public final InstalledPluginManager pluginManager;
    public final Context hostContext;
    public final InstalledPlugin plugin;
    public final PluginPackageInfo packageInfo;
    public final ClassLoader classLoader;
    public final Resources resources;
    public final Context pluginContext;
    /**
     * Not final because it stays null until makeApplication returns in the constructor, so
     * PluginContext.getApplicationContext falls back to the host's context while the plugin's
     * Application is built and its onCreate runs.
     */
    public Application application;

    public LoadedPlugin(InstalledPluginManager pluginManager, Context context, InstalledPlugin plugin) throws PluginException {
        this.pluginManager = pluginManager;
        // Keeps the application context when the given context has one, so the plugin holds the
        // long-lived context rather than the caller's; falls back to the given context when
        // getApplicationContext returns null.
        this.hostContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.plugin = plugin;
        File apk = plugin.getApkFile();

        // Parsing must come before resolving, and both before anything reads packageInfo; a
        // resolve failure is wrapped, together with the APK path, in a LoadException.
        packageInfo = new PluginPackageInfo(hostContext);
        packageInfo.parsePackage(apk);
        try {
            packageInfo.resolvePackage(apk);
        } catch (Exception e) {
            throw new LoadException("resolve package failed: " + apk, e);
        }
        // The plugin's data directory is taken to be the directory that holds its odex file.
        packageInfo.setDataDir(plugin.getOdexFile().getParent());
        packageInfo.setNativeLibraryDir(plugin.getLibDir().getAbsolutePath());
        // Runs before the class loader exists, so a plugin with the wrong certificate has none of
        // its code loaded or run.
        verifySignature();

        // The host's class loader is the parent, and with the usual parent-first delegation a
        // class present in both the host and the plugin resolves to the host's copy; native
        // libraries are searched in the plugin's lib directory.
        classLoader = new DexClassLoader(apk.getAbsolutePath(), plugin.getOdexFile().getAbsolutePath(),
                plugin.getLibDir().getAbsolutePath(), hostContext.getClassLoader());
        resources = createResources(hostContext, apk);
        // Created only after classLoader and resources are set, because its overrides return those
        // fields directly.
        pluginContext = new PluginContext(hostContext, this);
        try {
            // Receiver classes are loaded through the plugin's class loader; any Throwable,
            // linkage errors included, becomes a LoadException naming the package.
            packageInfo.resolveReceivers(classLoader);
        } catch (Throwable e) {
            throw new LoadException("register receivers failed: " + getPackageName(), e);
        }
        // Left to the end because the Application is instantiated through classLoader and attached
        // to pluginContext, so both must already be set.
        application = makeApplication();
        PluginLog.debug("BgcPlugin", "loaded plugin %s (%s)", getPackageName(), plugin.getVersion());
    }

    /**
     * Plugins must be signed with the certificate the host expects, when it names one.
     */
    public final void verifySignature() throws VerifyException {
        String expected = pluginManager.getSignature();
        // A null or empty expected value turns the check off and every plugin passes.
        if (TextUtils.isEmpty(expected)) return;
        Signature[] signatures = packageInfo.getSignature();
        if (signatures != null) {
            for (Signature signature : signatures) {
                try {
                    // Each certificate's SHA-1 digest in hex is compared case-insensitively, and
                    // one match is enough. A certificate whose digest throws counts as no match
                    // and the loop moves on to the next one.
                    if (expected.equalsIgnoreCase(SHA1.digest(signature.toByteArray()).asHex())) return;
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when the plugin reports no signatures at all or none of them matched.
        throw new VerifyException("signature mismatch: " + getPackageName());
    }

    /**
     * Builds a Resources over the plugin APK's assets alone, using the host's display metrics and
     * configuration so density and locale follow the host. addAssetPath returns 0 when the path
     * cannot be added, and that becomes a LoadException.
     */
    @SuppressWarnings("deprecation")
    public static Resources createResources(Context hostContext, File apk) throws LoadException {
        try {
            AssetManager assets = new AssetManager();
            if (assets.addAssetPath(apk.getAbsolutePath()) == 0) {
                throw new LoadException("can't add asset path " + apk);
            }
            Resources host = hostContext.getResources();
            return new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        } catch (LoadException e) {
            throw e;
        } catch (Throwable e) {
            throw new LoadException("create resources failed: " + apk, e);
        }
    }

    /**
     * Creates the plugin's Application (the host's Application class when the plugin names none) on the main
     * thread and runs its onCreate there.
     */
    public final Application makeApplication() throws LoadException {
        // Uses the manifest's application class name, or android.app.Application itself when the
        // manifest names none.
        final String className = TextUtils.isEmpty(packageInfo.getApplicationInfo().className)
                ? Application.class.getName() : packageInfo.getApplicationInfo().className;
        // Holds either the created Application or the Throwable that stopped it, so the outcome
        // passes from the main thread to the waiting caller; AtomicReference also makes the write
        // visible to that thread.
        final AtomicReference<Object> result = new AtomicReference<>();
        Runnable create = new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation instrumentation = PluginFramework.getHostInstrumentation();
                    Application app = instrumentation.newApplication(classLoader, className, pluginContext);
                    instrumentation.callApplicationOnCreate(app);
                    result.set(app);
                } catch (Throwable t) {
                    result.set(t);
                }
            }
        };
        // On the main thread the work runs inline, because posting to the main looper and then
        // blocking that same thread would never let the posted task run. A thread without a looper
        // has myLooper null, so it takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            create.run();
        } else {
            // The latch is counted down after create.run returns, and run catches every Throwable,
            // so a failed creation still releases the waiting thread.
            final CountDownLatch done = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    create.run();
                    done.countDown();
                }
            });
            try {
                // Waits at most 30 seconds for the main thread; await returns false when that time
                // runs out.
                if (!done.await(30, TimeUnit.SECONDS)) {
                    throw new LoadException("create application timed out: " + className);
                }
            } catch (InterruptedException e) {
                throw new LoadException("create application interrupted: " + className, e);
            }
        }
        // Once the wait has succeeded, result holds one of the two outcomes set in create;
        // anything that is not an Application is the Throwable, and it is passed on as the cause.
        Object created = result.get();
        if (created instanceof Application) {
            return (Application) created;
        }
        throw new LoadException("create application failed: " + className, (Throwable) created);
    }

    public String getPackageName() {
        return packageInfo.getPackageName();
    }

    public InstalledPlugin getPlugin() {
        return plugin;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    public AssetManager getAssets() {
        return resources.getAssets();
    }

    public Context getPluginContext() {
        return pluginContext;
    }

    public Application getApplication() {
        return application;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo.packageInfo;
    }

    public ActivityInfo getActivityInfo(ComponentName componentName) {
        return packageInfo.getActivityInfo(componentName);
    }

    public ServiceInfo getServiceInfo(ComponentName componentName) {
        return packageInfo.getServiceInfo(componentName);
    }

    public ActivityInfo getReceiverInfo(ComponentName componentName) {
        // Returns null without calling getReceiverInfo while packageInfo's mReceiverInfos is null.
        return packageInfo.mReceiverInfos == null ? null : packageInfo.getReceiverInfo(componentName);
    }

    public ProviderInfo getProviderInfo(ComponentName componentName) {
        return packageInfo.getProviderInfo(componentName);
    }

    /**
     * The flags are not used; the provider is looked up by the given name alone.
     */
    public ProviderInfo resolveContentProvider(String name, int flags) {
        return packageInfo.getProviderInfo(name);
    }

    /**
     * Returns the first match in the manifest's declaration order, and the flags are not used. If
     * two declared activities both match an implicit intent, the one declared first is returned.
     */
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        List<ResolveInfo> query = queryIntentActivities(intent);
        return query.isEmpty() ? null : query.get(0);
    }

    /**
     * The flags are passed on to queryIntentServices, which does not read them.
     */
    public ResolveInfo resolveService(Intent intent, int flags) {
        List<ResolveInfo> query = queryIntentServices(intent, flags);
        return query.isEmpty() ? null : query.get(0);
    }

    /**
     * An explicit intent matches the plugin activity of the same class name (whatever package it names); an
     * implicit one matches by the activities' intent filters.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent) {
        List<ResolveInfo> result = new ArrayList<>();
        ComponentName component = intent.getComponent();
        // Each match gets a new ResolveInfo whose activityInfo is the parsed manifest's own
        // ActivityInfo object and not a copy, so any change a caller makes to it is seen by later
        // lookups.
        for (PackageParser.Activity activity : packageInfo.mPackage.activities) {
            if (matches(intent, component, activity.info.name, activity.intents)) {
                ResolveInfo info = new ResolveInfo();
                info.activityInfo = activity.info;
                result.add(info);
            }
        }
        return result;
    }

    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        List<ResolveInfo> result = new ArrayList<>();
        ComponentName component = intent.getComponent();
        for (PackageParser.Service service : packageInfo.mPackage.services) {
            if (matches(intent, component, service.info.name, service.intents)) {
                ResolveInfo info = new ResolveInfo();
                info.serviceInfo = service.info;
                result.add(info);
            }
        }
        return result;
    }

    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        List<ResolveInfo> result = new ArrayList<>();
        ComponentName component = intent.getComponent();
        // Receivers are parsed as PackageParser.Activity, so their info goes into activityInfo
        // just as it does for activities.
        for (PackageParser.Activity receiver : packageInfo.mPackage.receivers) {
            if (matches(intent, component, receiver.info.name, receiver.intents)) {
                ResolveInfo info = new ResolveInfo();
                info.activityInfo = receiver.info;
                result.add(info);
            }
        }
        return result;
    }

    public final boolean matches(Intent intent, ComponentName component, String className,
            List<? extends PackageParser.IntentInfo> filters) {
        // An explicit component decides the match by itself: filters are never consulted and the
        // component's package is not compared. A component naming package x and class p.Main
        // matches a plugin activity named p.Main.
        if (component != null) {
            return component.getClassName().equals(className);
        }
        // A component with no intent filters can never match an implicit intent.
        if (filters == null) return false;
        for (PackageParser.IntentInfo filter : filters) {
            // IntentFilter.match returns a negative code on a mismatch and a positive match
            // category otherwise; true lets it resolve the intent's data type through the host's
            // content resolver, and the last argument is only the log tag.
            if (filter.match(hostContext.getContentResolver(), intent, true, "BgcPlugin") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context plugin code runs with: the host's, with the plugin's class loader, resources and package manager.
     */
    public static class PluginContext extends ContextWrapper {

        public final LoadedPlugin plugin;

        public PluginContext(Context base, LoadedPlugin plugin) {
            super(base);
            this.plugin = plugin;
        }

        @Override
        public Context getApplicationContext() {
            // Falls back to the host's application context until plugin.application is set, which
            // covers the plugin Application's own construction and its onCreate.
            return plugin.application != null ? plugin.application : super.getApplicationContext();
        }

        @Override
        public ClassLoader getClassLoader() {
            return plugin.classLoader;
        }

        @Override
        public Resources getResources() {
            return plugin.resources;
        }

        @Override
        public AssetManager getAssets() {
            return plugin.resources.getAssets();
        }

        @Override
        public Resources.Theme getTheme() {
            // A new Theme is built on each call, so styles applied to one returned theme do not
            // show up in another; it uses the manifest's application theme, or the device default
            // theme when that is 0.
            Resources.Theme theme = plugin.resources.newTheme();
            theme.applyStyle(plugin.packageInfo.getApplicationInfo().theme != 0
                    ? plugin.packageInfo.getApplicationInfo().theme : android.R.style.Theme_DeviceDefault, true);
            return theme;
        }

        @Override
        public android.content.pm.PackageManager getPackageManager() {
            // Falls back to the host context's package manager when there is no PluginManager
            // instance or it has no package manager.
            app.net.PluginManager manager = app.net.PluginManager.getInstance();
            return manager != null && manager.getPackageManager() != null
                    ? manager.getPackageManager() : super.getPackageManager();
        }
    }
}

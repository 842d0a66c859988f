/*
 * Installs the plugin runtime into the host process by swapping Android framework internals
 * through reflection. init stores the application context and plugin manager in static fields,
 * then, in order, replaces the LayoutInflater constructor cache on API 23 and below, installs a
 * HookInstrumentation as both the ActivityThread instrumentation and its handler callback, and
 * wraps the activity manager singleton in a dynamic proxy. The instrumentation and activity
 * manager hooks restore whatever they had already changed and throw HookException on failure,
 * while a failed inflater hook only goes to the error handler. readAppCpuAbiInfo fills the shared
 * appCpuAbi on a worker thread, and resolveDebugPlugins builds DebugPluginInfo entries from loose
 * APKs using the stored plugin manager.
 */
package com.base.bgcplugin.framework;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.ActivityThread;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Singleton;
import android.view.LayoutInflater;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.framework.compatibility.InflaterSysCacheConstructorMap;
import com.base.bgcplugin.utils.Reflector;
import com.base.commonlib.io.IOUtil;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.ActivityManagerProxy;
import app.net.DebugPluginInfo;
import app.net.ErrorHandler;
import app.net.PluginLog;
import app.net.WorkerPool;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Plugin framework.
 */
public class PluginFramework {
    
    public static final String TAG = "Framework";
    
    public static final String DEFAULT_CHECK_SO = "libcheck-only.so";
    
    /**
     * Passed to the PatchProxy.proxy guard at the top of most methods; when the returned result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * ABI name chosen for the app. It starts as "armeabi" and is overwritten either from
     * ApplicationInfo.primaryCpuAbi or by the worker thread in readAppCpuAbiInfo, so the
     * AtomicReference makes that background write visible to readers on other threads.
     */
    public static AtomicReference<String> appCpuAbi = new AtomicReference<String>("armeabi");
    
    /**
     * Application context stored by init. hookSystemServices uses its class loader for the proxy,
     * so init must have run first.
     */
    public static Context hostContext;
    
    /**
     * Cached lazily by getHostInstrumentation and null until its first call.
     */
    public static Instrumentation hostInstrumentation;
    
    /**
     * Set by init and read by createInstrumentation, hookSystemServices and resolveDebugPlugins,
     * which all see null if init has not run.
     */
    public static InstalledPluginManager pluginManager;
    
    /**
     * Set only after hookInstrumentation has installed the hook both as mInstrumentation and as
     * the handler callback.
     */
    public static Instrumentation pluginInstrumentation;
    
    /**
     * Builds the invocation handler that hookSystemServices hands to Proxy.newProxyInstance,
     * wrapping the real activity manager together with the plugin manager.
     */
    public static ActivityManagerProxy createActivityManagerProxy(IActivityManager activityManager,
            InstalledPluginManager pluginManager) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityManager, pluginManager}, null,
                changeQuickRedirect, true, 695, new Class[]{IActivityManager.class, InstalledPluginManager.class},
                ActivityManagerProxy.class);
        if (result.isSupported) {
            return (ActivityManagerProxy) result.result;
        }
        return new ActivityManagerProxy(activityManager, pluginManager);
    }
    
    /**
     * Reads the static pluginManager, so it gives the hook a null manager unless init has stored
     * one first.
     */
    public static HookInstrumentation createInstrumentation(Instrumentation origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 698,
                new Class[]{Instrumentation.class}, HookInstrumentation.class);
        if (result.isSupported) {
            return (HookInstrumentation) result.result;
        }
        return new HookInstrumentation(pluginManager, origin);
    }
    
    /**
     * Reads the hidden primaryCpuAbi field of the ApplicationInfo by reflection. A non-empty value
     * is stored in appCpuAbi and true is returned. An empty, null or unreadable field (any
     * Throwable is swallowed) leaves appCpuAbi unchanged and returns false, so the caller falls
     * back to scanning the APK.
     */
    public static boolean deriveApplicationInfoAbi(ApplicationInfo appInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appInfo}, null, changeQuickRedirect, true, 692,
                new Class[]{ApplicationInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String cpuAbi = (String) Reflector.with(appInfo).field("primaryCpuAbi").get();
            if (!TextUtils.isEmpty(cpuAbi)) {
                appCpuAbi.set(cpuAbi);
                PluginLog.d("BgcPlugin", "read cpu abi from appInfo : %s", cpuAbi);
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }
    
    /**
     * Fetches the instrumentation from the current ActivityThread on first use and caches it,
     * throwing LoadException if none can be obtained. If the first call comes after
     * hookInstrumentation, the cached value is the hook itself, because ActivityThread then
     * returns the installed hook.
     */
    public static Instrumentation getHostInstrumentation() throws LoadException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 700, new Class[0],
                Instrumentation.class);
        if (result.isSupported) {
            return (Instrumentation) result.result;
        }
        if (hostInstrumentation == null) {
            try {
                hostInstrumentation = ActivityThread.currentActivityThread().getInstrumentation();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (hostInstrumentation == null) {
                throw new LoadException("can't get host instrumentation...");
            }
        }
        return hostInstrumentation;
    }
    
    public static InstalledPluginManager getPluginManager() {
        return pluginManager;
    }
    
    public static void hookInstrumentation() throws HookException {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 696, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Declared outside the try so the catch block can hand whatever was captured so far to
        // resetInstrumentation.
        Instrumentation originInstrumentation = null;
        Object originCallback = null;
        try {
            ActivityThread activityThread = ActivityThread.currentActivityThread();
            originInstrumentation = activityThread.getInstrumentation();
            Instrumentation hookInstrumentation = createInstrumentation(originInstrumentation);
            // The instrumentation is swapped first. If any later step throws, resetInstrumentation
            // puts originInstrumentation back.
            Reflector.with(activityThread).field("mInstrumentation").set(hookInstrumentation);
            // The ActivityThread's handler is obtained through its getHandler method, and that
            // handler's mCallback field is then read and replaced, so the same hook object also
            // acts as the Handler.Callback.
            Reflector callbackField = Reflector.with(
                    (Handler) Reflector.with(activityThread)
                            .method("getHandler", new Class[0]).call(new Object[0])).field("mCallback");
            originCallback = callbackField.get();
            ((HookInstrumentation) hookInstrumentation).setOriginCallback((Handler.Callback) originCallback);
            callbackField.set(hookInstrumentation);
            pluginInstrumentation = hookInstrumentation;
            PluginLog.log("BgcPlugin", "hookInstrumentationAndHandler succeed : " + pluginInstrumentation);
        } catch (Throwable e) {
            PluginLog.log("BgcPlugin", e);
            // Any swap already done is rolled back, and the failure then reaches init's caller as
            // a HookException.
            resetInstrumentation(originInstrumentation, originCallback);
            throw new HookException("hook instrumentation", e);
        }
    }
    
    /**
     * Only on API 23 and below, replaces LayoutInflater's static sConstructorMap with an
     * InflaterSysCacheConstructorMap; setOn(null, ...) targets the static field. A failure does
     * not stop init: it is wrapped in a HookException and passed to errorHandler.
     */
    public static void hookLayoutInflater(ErrorHandler errorHandler) {
        if (PatchProxy.proxy(new Object[]{errorHandler}, null, changeQuickRedirect, true, 699,
                new Class[]{ErrorHandler.class}, void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 23) {
            try {
                Reflector.on(LayoutInflater.class).field("sConstructorMap").setOn(null,
                        new InflaterSysCacheConstructorMap());
            } catch (Exception e) {
                PluginLog.log("BgcPlugin", e);
                errorHandler.handle(new HookException("hook layoutInflater", e));
            }
        }
    }
    
    public static void hookSomethingUseless() {
    }
    
    public static void hookSystemServices() throws HookException {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 693, new Class[0],
                void.class).isSupported) {
            return;
        }
        Singleton<IActivityManager> singleton = null;
        IActivityManager origin = null;
        IActivityManager activityManager = null;
        try {
            // From API 26 the activity manager singleton lives in
            // ActivityManager.IActivityManagerSingleton; on earlier releases it is
            // ActivityManagerNative.gDefault.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                singleton = (Singleton<IActivityManager>) Reflector.on(ActivityManager.class)
                        .field("IActivityManagerSingleton").get();
            } else {
                singleton = (Singleton<IActivityManager>) Reflector.on(ActivityManagerNative.class)
                        .field("gDefault").get();
            }
            origin = singleton.get();
            // The dynamic proxy implements only IActivityManager and routes every call to the
            // ActivityManagerProxy handler, which is built around origin.
            activityManager = (IActivityManager) Proxy.newProxyInstance(hostContext.getClassLoader(),
                    new Class[] {
                            IActivityManager.class
                    },
                    createActivityManagerProxy(origin, pluginManager));
            // Overwrites the singleton's cached mInstance so that later lookups return the proxy.
            Reflector.with(singleton).field("mInstance").set(activityManager);
            // The value is read back to confirm the write took effect. Only then does the plugin
            // manager receive the proxy and success get logged; a failed check throws nothing.
            if (singleton.get() == activityManager) {
                pluginManager.setActivityManager(activityManager);
                PluginLog.log("BgcPlugin", "hookSystemServices succeed : " + activityManager);
            }
        } catch (Exception e) {
            PluginLog.log("BgcPlugin", e);
            // resetSystemServices restores origin only while the singleton still holds this proxy.
            resetSystemServices(singleton, origin, activityManager);
            throw new HookException("hook SystemServices", e);
        }
    }
    
    /**
     * Synchronized so that concurrent callers cannot interleave hook installation. hostContext and
     * pluginManager must be set before the hooks, because createInstrumentation and
     * hookSystemServices read them. A HookException from hookInstrumentation ends init before
     * hookSystemServices runs.
     */
    public synchronized static void init(Context context, InstalledPluginManager pm,
            ErrorHandler handler) throws HookException {
        if (PatchProxy.proxy(new Object[]{context, pm, handler}, null, changeQuickRedirect, true, 690,
                new Class[]{Context.class, InstalledPluginManager.class, ErrorHandler.class},
                void.class).isSupported) {
            return;
        }
        hostContext = context.getApplicationContext();
        pluginManager = pm;
        hookLayoutInflater(handler);
        hookInstrumentation();
        hookSomethingUseless();
        hookSystemServices();
    }
    
    /**
     * Returns at once: the scan runs on WorkerPool's executor, its result lands in appCpuAbi, and
     * every failure reaches handler as a HookException rather than the caller.
     */
    public static void readAppCpuAbiInfo(final Context context, final ErrorHandler handler) {
        if (PatchProxy.proxy(new Object[]{context, handler}, null, changeQuickRedirect, true, 691,
                new Class[]{Context.class, ErrorHandler.class}, void.class).isSupported) {
            return;
        }
        WorkerPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                ZipFile zipFile = null;
                try {
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    // A value already present in ApplicationInfo wins; the APK scan below runs
                    // only when it is missing.
                    if (deriveApplicationInfoAbi(appInfo)) {
                        return;
                    }
                    // The ABI folder name is the path segment right before lib*.so
                    Pattern abiPattern = Pattern.compile("\\S*/(\\S*)/lib\\S*\\.so");
                    zipFile = new ZipFile(appInfo.sourceDir);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    // LinkedHashSet keeps folder names in discovery order and collapses the many
                    // libraries that share one folder into a single entry.
                    Set<String> abiSet = new LinkedHashSet<String>(8);
                    while (entries.hasMoreElements()) {
                        ZipEntry zipEntry = entries.nextElement();
                        String fileEntry = zipEntry.getName();
                        if (fileEntry.endsWith(".so")) {
                            // For example, "lib/arm64-v8a/libfoo.so" matches, and group 1 is
                            // "arm64-v8a".
                            Matcher matcher = abiPattern.matcher(fileEntry);
                            if (matcher.matches() && matcher.groupCount() > 0) {
                                abiSet.add(matcher.group(1));
                            }
                        } else if (!abiSet.isEmpty()) {
                            break;
                        }
                    }
                    boolean found = false;
                    // On Lollipop and above, Build.SUPPORTED_ABIS is walked in the device's
                    // preference order, and the first ABI that some collected folder name ends
                    // with is stored. For example, ABIs {arm64-v8a, armeabi-v7a, armeabi} with
                    // folders {armeabi-v7a} give armeabi-v7a.
                    if (VersionUtil.isLorHigher()) {
                        outer:
                        for (String abi : Build.SUPPORTED_ABIS) {
                            for (String entry : abiSet) {
                                if (entry.endsWith(abi)) {
                                    appCpuAbi.set(abi);
                                    PluginLog.d("BgcPlugin", "read cpu abi from supported_abis : %s",
                                            abi);
                                    found = true;
                                    break outer;
                                }
                            }
                        }
                    } else {
                        // Older releases expose only the single Build.CPU_ABI to compare against.
                        String abi = Build.CPU_ABI;
                        for (String entry : abiSet) {
                            if (entry.endsWith(abi)) {
                                appCpuAbi.set(abi);
                                PluginLog.d("BgcPlugin", "read cpu abi from cpu_abi : %s", abi);
                                found = true;
                                break;
                            }
                        }
                    }
                    // No match, including an APK with no native libraries, reaches the handler as
                    // a HookException, and appCpuAbi keeps its previous value.
                    if (!found) {
                        PluginLog.e("BgcPlugin", "not found abi from all way");
                        throw new HookException("last dance");
                    }
                } catch (Throwable t) {
                    // Other throwables, such as an unreadable APK, are wrapped so that the handler
                    // always receives a HookException.
                    if (!(t instanceof HookException)) {
                        t = new HookException("derive package abi failed", t);
                    }
                    handler.handle(t);
                } finally {
                    // Also runs on the early return from the ApplicationInfo path, when zipFile is
                    // still null.
                    IOUtil.close(zipFile);
                }
            }
        });
    }
    
    /**
     * Undoes hookInstrumentation step by step. A null original means nothing was captured, a null
     * origin leaves mCallback untouched, each field is written only when it differs from the saved
     * value, and any reflection failure is swallowed.
     */
    public static void resetInstrumentation(Instrumentation original, Object origin) {
        if (PatchProxy.proxy(new Object[]{original, origin}, null, changeQuickRedirect, true, 697,
                new Class[]{Instrumentation.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (original == null) {
            return;
        }
        try {
            ActivityThread activityThread = ActivityThread.currentActivityThread();
            Instrumentation origin2 = activityThread.getInstrumentation();
            // If mInstrumentation already holds the original, the swap never happened, and because
            // the callback is replaced only after that swap, neither field needs restoring.
            if (origin2 == original) {
                return;
            }
            Reflector.with(activityThread).field("mInstrumentation").set(original);
            if (origin == null) {
                return;
            }
            Reflector callbackField = Reflector.with(
                    (Handler) Reflector.with(activityThread)
                            .method("getHandler", new Class[0]).call(new Object[0])).field("mCallback");
            if (origin == callbackField.get()) {
                return;
            }
            callbackField.set(origin);
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * Puts origin back into the singleton only while the proxy target is still installed. If
     * another value replaced it (now != target), or origin is already there, the singleton is left
     * alone. A null argument means the hook stopped before the proxy was installed.
     */
    public static void resetSystemServices(Singleton<IActivityManager> singleton,
            IActivityManager origin, IActivityManager target) {
        if (PatchProxy.proxy(new Object[]{singleton, origin, target}, null, changeQuickRedirect, true, 694,
                new Class[]{Singleton.class, IActivityManager.class, IActivityManager.class},
                void.class).isSupported) {
            return;
        }
        if (singleton == null || origin == null || target == null) {
            return;
        }
        IActivityManager now = singleton.get();
        if (now == origin || now != target) {
            return;
        }
        try {
            Reflector.with(singleton).field("mInstance").set(origin);
        } catch (Exception e) {
            PluginLog.log("BgcPlugin", e);
        }
    }
    
    /**
     * Returns null when debugDir is not a directory. Otherwise it returns one DebugPluginInfo for
     * each .apk file directly inside it; a file whose constructor throws InitializationException
     * is printed and skipped. Uses the static pluginManager set by init.
     */
    public static List<DebugPluginInfo> resolveDebugPlugins(File debugDir) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{debugDir}, null, changeQuickRedirect, true,
                701, new Class[]{File.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        if (!debugDir.isDirectory()) {
            return null;
        }
        List<DebugPluginInfo> result = new ArrayList<DebugPluginInfo>(8);
        for (File file : debugDir.listFiles()) {
            if (file.getName().endsWith(".apk")) {
                try {
                    result.add(new DebugPluginInfo(pluginManager, file));
                } catch (InitializationException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
}

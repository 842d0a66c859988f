/*
 * Keeps the host-side registry of loaded plugins, keyed by package name, along with caches of
 * plugin services, their counters and bound service connections. Each resolve and query method
 * asks every loaded plugin in turn. The resolve methods return the first match, and the query
 * methods merge all matches. Plugin activity launches go through transformIntent, which turns a
 * host-package or implicit intent into the plugin component. They then go through
 * markIntentIfNeeded, which tags the intent with the real target and has dispatchStubActivity swap
 * the class for a host stub chosen by launch mode and theme. mServices and mServiceCounters are
 * changed together under the mServices lock.
 */
package com.base.bgcplugin.framework;

import android.app.IActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.commonlib.io.FileUtil;

import app.net.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 插件安装管理类
 */

public class InstalledPluginManager {

    // 所有已经加载的插件列表
    public final Map<String, LoadedPlugin> mLoadedPlugins;

    // 服务缓存
    public final Map<ComponentName, Service> mServices;
    // 已绑定的服务连接及其 Intent
    public final Map<IBinder, Intent> mBoundServices;

    // 占坑 Activity 信息
    public final StubActivityInfo stubActivityInfo;

    /**
     * Each remembered service gets a counter that starts at 0. forgetService drops the counter
     * along with the service.
     */
    public final Map<Service, AtomicInteger> mServiceCounters;

    // 插件宿主Context
    public final Context mHostContext;
    // 签名
    public final String signature;
    // 宿主包名
    public final String hostPackageName;
    // 插件工作目录，位于宿主的 pp 目录下
    public final File pluginWorkDir;
    // ActivityManager 接口
    public IActivityManager activityManager;

    /**
     * Context.getDir creates the private "pp" directory if needed. If checkDir still rejects it,
     * construction fails with FileDirCreateException.
     */
    public InstalledPluginManager(Context context, String signature) throws InitializationException {
        this.stubActivityInfo = new StubActivityInfo();
        // ConcurrentHashMap lets the resolve and query loops iterate while plugins are added or
        // removed, without ConcurrentModificationException.
        this.mLoadedPlugins = new ConcurrentHashMap<>();

        this.mServices = new HashMap<>();
        this.mBoundServices = new HashMap<>();
        this.mServiceCounters = new HashMap<>();

        this.mHostContext = context;
        this.signature = signature;
        this.hostPackageName = mHostContext.getPackageName();
        this.pluginWorkDir = mHostContext.getDir("pp", Context.MODE_PRIVATE);

        if (!FileUtil.checkDir(this.pluginWorkDir)) {
            throw new FileDirCreateException(pluginWorkDir);
        }
    }

    public IActivityManager getActivityManager() {
        return activityManager;
    }

    public Context getHostContext() {
        return mHostContext;
    }

    public String getSignature() {
        return signature;
    }


    /*判断已经加载的插件是否为空*/
    private boolean loadedPluginEmpty() {
        return mLoadedPlugins.isEmpty();
    }

    public void addLoadedPlugin(LoadedPlugin plugin) {
        // Keyed by package name, so adding a second plugin with the same package replaces the
        // first.
        this.mLoadedPlugins.put(plugin.getPackageName(), plugin);
    }

    public void removeLoadedPlugin(String packageName) {
        this.mLoadedPlugins.remove(packageName);
    }

    public LoadedPlugin getLoadedPlugin(String packageName) {
        return this.mLoadedPlugins.get(packageName);
    }

    public LoadedPlugin getLoadedPlugin(ComponentName component) {
        if (component == null) {
            return null;
        }
        return getLoadedPlugin(component.getPackageName());
    }

    public LoadedPlugin getLoadedPlugin(Intent intent) {
        // Delegates to the ComponentName overload, which returns null when no component is found.
        return getLoadedPlugin(VersionUtils.getPluginComponent(intent));
    }

    public File getPluginWorkDir() {
        return pluginWorkDir;
    }

    public void setActivityManager(IActivityManager activityManager){
        this.activityManager = activityManager;
    }
    public void rememberService(ComponentName component, Service service) {
        synchronized (mServices) {
            mServices.put(component, service);
            // Remembering a service always starts its counter at 0.
            mServiceCounters.put(service, new AtomicInteger(0));
        }
    }

    public boolean isServiceAvailable(ComponentName component) {
        return mServices.containsKey(component);
    }

    public void addIServiceConnection(IBinder binder, Intent intent) {
        synchronized (mBoundServices) {
            mBoundServices.put(binder, intent);
        }
    }

    public Service forgetService(ComponentName component) {
        synchronized (mServices) {
            Service service = mServices.remove(component);
            // When no service was mapped, remove(null) changes nothing and null is returned.
            mServiceCounters.remove(service);
            return service;
        }
    }

    public Intent removeIServiceConnection(IBinder binder) {
        synchronized (mBoundServices) {
            return mBoundServices.remove(binder);
        }
    }

    public Service getService(ComponentName component) {
        return mServices.get(component);
    }

    public AtomicInteger getServiceCounter(Service service) {
        return mServiceCounters.get(service);
    }

    /**
     * Iteration order over the concurrent map is unspecified. If several plugins match, which one
     * wins is not fixed.
     */
    public ResolveInfo resolveService(Intent intent) {
        if (loadedPluginEmpty()) {
            return null;
        }
        for (LoadedPlugin loadedPlugin : mLoadedPlugins.values()) {
            ResolveInfo resolveInfo = loadedPlugin.resolveService(intent, 0);
            if (resolveInfo != null) {
                return resolveInfo;
            }
        }
        return null;
    }

    public ResolveInfo resolveActivity(Intent intent) {
        if (loadedPluginEmpty()) {
            return null;
        }
        for (LoadedPlugin loadedPlugin : mLoadedPlugins.values()) {
            ResolveInfo resolveInfo = loadedPlugin.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                return resolveInfo;
            }
        }
        return null;
    }

    /**
     * 若组件指向已加载插件的包名，将其包名改回宿主包名
     * @param intent
     */
    private void resetIntentPackageName(Intent intent){
        // Example: component (com.plugin, com.plugin.Main) with com.plugin loaded becomes
        // (hostPackageName, com.plugin.Main). Host components and unknown packages are left as
        // they are.
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        String packageName = component.getPackageName();
        if (TextUtils.equals(packageName, hostPackageName)) {
            return;
        }
        LoadedPlugin loadedPlugin = mLoadedPlugins.get(packageName);
        if (loadedPlugin == null) {
            return;
        }
        String className = component.getClassName();
        intent.setComponent(new ComponentName(hostPackageName, className));
    }


    /**
     * The intent must not be null: the reset tolerates null, but the next getComponent call does
     * not.
     */
    public void transformIntent(Intent intent) {
        resetIntentPackageName(intent);

        // 如果有组件的话，最先询问是否为插件组件
        ComponentName component = intent.getComponent();
        if (component != null) {
            // Only host-package components are resolved against plugins. A component from any
            // other package is returned unchanged. After the reset, that means a package that is
            // neither the host nor a loaded plugin.
            ResolveInfo resolveInfo = component.getPackageName().equals(hostPackageName) ? resolveActivity(intent) : null;
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                ActivityInfo info = resolveInfo.activityInfo;
                component = new ComponentName(info.packageName, info.name);
                intent.setComponent(component);
            }
            return;
        }

        // 通过隐式启动寻找组件
        ResolveInfo resolveInfo = resolveActivity(intent);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            ActivityInfo info = resolveInfo.activityInfo;
            component = new ComponentName(info.packageName, info.name);
        }

        // Non-null here only when an implicit intent resolved to a plugin activity. Otherwise the
        // intent keeps no component.
        if (component != null) {
            intent.setComponent(component);
        }
    }

    /**
     * Merges every plugin's matches and returns an empty list, never null, when none match.
     */
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        List<ResolveInfo> result = new ArrayList<>();
        for (LoadedPlugin loadedPlugin : mLoadedPlugins.values()) {
            List<ResolveInfo> resolveInfoList = loadedPlugin.queryBroadcastReceivers(intent, flags);
            if (resolveInfoList == null || resolveInfoList.size() <= 0) {
                continue;
            }
            result.addAll(resolveInfoList);
        }
        return result;
    }
    public List<ResolveInfo> queryIntentActivities(Intent intent) {
        List<ResolveInfo> result = new ArrayList<>();
        for (LoadedPlugin loadedPlugin : mLoadedPlugins.values()) {
            List<ResolveInfo> resolveInfoList = loadedPlugin.queryIntentActivities(intent);
            if (resolveInfoList == null || resolveInfoList.size() <= 0) {
                continue;
            }
            result.addAll(resolveInfoList);
        }
        return result;
    }

    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        List<ResolveInfo> result = new ArrayList<>();
        for (LoadedPlugin loadedPlugin : mLoadedPlugins.values()) {
            List<ResolveInfo> resolveInfoList = loadedPlugin.queryIntentServices(intent, flags);
            if (resolveInfoList == null || resolveInfoList.size() <= 0) {
                continue;
            }
            result.addAll(resolveInfoList);
        }
        return result;
    }

    /**
     * Returns the first plugin provider registered under the given authority name, or null.
     */
    public ProviderInfo resolveContentProvider(String name, int flags) {
        for (LoadedPlugin loadedPlugin : mLoadedPlugins.values()) {
            ProviderInfo resolveContentProvider = loadedPlugin.resolveContentProvider(name, flags);
            if (resolveContentProvider != null) {
                return resolveContentProvider;
            }
        }
        return null;
    }

    /**
     * Route the intent to Stub Activity.
     *
     * @param intent the intent.
     */
    public void markIntentIfNeeded(Intent intent) {
        // Implicit intents are skipped, so transformIntent has to run first to give them a
        // component.
        if (intent.getComponent() == null) {
            return;
        }
        String targetPackageName = intent.getComponent().getPackageName();
        String targetClassName = intent.getComponent().getClassName();
        LoadedPlugin loadedPlugin = getLoadedPlugin(targetPackageName);
        // search in plugin manager
        if (!targetPackageName.equals(mHostContext.getPackageName()) && loadedPlugin != null) {
            // Lets extras holding plugin Parcelable classes be unmarshalled with the plugin's
            // class loader.
            intent.setExtrasClassLoader(loadedPlugin.getClassLoader());
            intent.putExtra("isPlugin", true);
            intent.putExtra("target.package", targetPackageName);
            intent.putExtra("target.activity", targetClassName);
            // Intent.filterEquals compares categories. These tags therefore keep intents for
            // different plugin targets distinct, even when they share one stub class.
            intent.addCategory("com.bgc:tp:"+targetPackageName);
            intent.addCategory("com.bgc:tc:"+targetClassName);
            intent.addCategory("com.bgc:pkg:"+targetPackageName);
            dispatchStubActivity(intent);
        }
    }

    /**
     * Dispatch a StubActivity to run the specified Activity component.
     *
     * @param intent the Intent.
     */
    private void dispatchStubActivity(Intent intent) {
        // Called only from markIntentIfNeeded after the target package was found among loaded
        // plugins.
        ComponentName component = intent.getComponent();
        String targetClassName = intent.getComponent().getClassName();
        LoadedPlugin loadedPlugin = getLoadedPlugin(intent);
        ActivityInfo info = loadedPlugin.getActivityInfo(component);
        if (info == null) {
            // A loaded plugin that does not declare the requested activity makes the launch fail
            // here.
            throw new RuntimeException("can not find " + component);
        }
        int launchMode = info.launchMode;
        // The stub choice can depend on the plugin activity's theme. The theme is built from
        // plugin resources, with force=true so the activity's style overrides existing values.
        Resources.Theme themeObj = loadedPlugin.getResources().newTheme();
        themeObj.applyStyle(info.theme, true);
        String stubActivity = stubActivityInfo.getStubActivity(targetClassName, launchMode, themeObj);
        Log.i("BgcPlugin",
                String.format("dispatchStubActivity,[%s -> %s]", targetClassName, stubActivity ));
        // From here the component names a host stub. The real target survives only in the extras
        // and categories added above.
        intent.setClassName(mHostContext, stubActivity);
    }

}

/*
 * Parses a plugin APK into a PackageParser.Package and rebuilds a PackageInfo and lookup maps from
 * it. parsePackage must run first, because the resolvers and setters read mPackage. resolvePackage
 * then fills packageInfo's basic fields and signatures and calls the instrumentation, activity,
 * service and provider resolvers, each of which builds an unmodifiable map and the matching
 * packageInfo array. Receivers go through resolveReceivers, which needs the plugin class loader
 * because it creates each receiver and registers it with the host context. The get...Info lookups
 * read maps that stay null until the matching resolver has run.
 */
package com.base.bgcplugin.framework;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PackageParseException;
import com.base.bgcplugin.utils.Reflector;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.PackageParserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * PluginPackageInfo is a wrap of {@link PackageParser.Package}. It parse apk with
 * {@link PackageParser} and process <intent-filter/> info.
 */
public class PluginPackageInfo {
    
    /**
     * Passed to the PatchProxy.proxy guard; when the result reports isSupported, the guarded
     * method returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Used to parse the APK, for the fallback signature lookup, and as the context that receivers
     * are registered on.
     */
    public final Context hostContext;
    
    /**
     * Null until parsePackage runs.
     */
    public PackageParser.Package mPackage;
    
    /**
     * Filled in place by resolvePackage and the resolvers rather than replaced.
     */
    public final PackageInfo packageInfo = new PackageInfo();
    
    /**
     * Keyed by component name, unmodifiable, and set by resolveActivities.
     */
    public Map<ComponentName, ActivityInfo> mActivityInfos;
    
    public Map<ComponentName, InstrumentationInfo> mInstrumentationInfos;
    
    /**
     * Keyed by authority; when two providers share an authority, the later one in the parser's
     * list wins.
     */
    public Map<String, ProviderInfo> mProviders;
    
    public Map<ComponentName, ProviderInfo> mProviderInfos;
    
    /**
     * Set only by resolveReceivers; resolvePackage does not touch it.
     */
    public Map<ComponentName, ActivityInfo> mReceiverInfos;
    
    public Map<ComponentName, ServiceInfo> mServiceInfos;
    
    public PluginPackageInfo(Context context) {
        hostContext = context;
    }
    
    /**
     * Returns the parser's own list, not a copy.
     */
    public Iterable<? extends PackageParser.Activity> getActivities() {
        return mPackage.activities;
    }
    
    public ActivityInfo getActivityInfo(ComponentName componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                componentName
        }, this, changeQuickRedirect, false, 710, new Class[] {
                ComponentName.class
        }, ActivityInfo.class);
        if (result.isSupported) {
            return (ActivityInfo) result.result;
        }
        return mActivityInfos.get(componentName);
    }
    
    public ApplicationInfo getApplicationInfo() {
        return packageInfo.applicationInfo;
    }
    
    public InstrumentationInfo getInstrumentationInfo(ComponentName componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                componentName
        }, this, changeQuickRedirect, false, 715, new Class[] {
                ComponentName.class
        }, InstrumentationInfo.class);
        if (result.isSupported) {
            return (InstrumentationInfo) result.result;
        }
        return mInstrumentationInfos.get(componentName);
    }
    
    public String getPackageName() {
        return packageInfo.packageName;
    }
    
    public ProviderInfo getProviderInfo(ComponentName componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                componentName
        }, this, changeQuickRedirect, false, 713, new Class[] {
                ComponentName.class
        }, ProviderInfo.class);
        if (result.isSupported) {
            return (ProviderInfo) result.result;
        }
        return mProviderInfos.get(componentName);
    }
    
    public ActivityInfo getReceiverInfo(ComponentName componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                componentName
        }, this, changeQuickRedirect, false, 712, new Class[] {
                ComponentName.class
        }, ActivityInfo.class);
        if (result.isSupported) {
            return (ActivityInfo) result.result;
        }
        return mReceiverInfos.get(componentName);
    }
    
    public Iterable<? extends PackageParser.Activity> getReceivers() {
        return mPackage.receivers;
    }
    
    public ServiceInfo getServiceInfo(ComponentName componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                componentName
        }, this, changeQuickRedirect, false, 711, new Class[] {
                ComponentName.class
        }, ServiceInfo.class);
        if (result.isSupported) {
            return (ServiceInfo) result.result;
        }
        return mServiceInfos.get(componentName);
    }
    
    public Iterable<? extends PackageParser.Service> getServices() {
        return mPackage.services;
    }
    
    public Signature[] getSignature() {
        return packageInfo.signatures;
    }
    
    public void parsePackage(File apk) throws PackageParseException {
        if (PatchProxy.proxy(new Object[] {
                apk
        }, this, changeQuickRedirect, false, 716, new Class[] {
                File.class
        }, void.class).isSupported) {
            return;
        }
        mPackage = PackageParserHelper.parse(hostContext, apk, 4);
        // The parser keeps application-level meta-data on the package, so it is copied into
        // applicationInfo.metaData to be visible through getApplicationInfo.
        mPackage.applicationInfo.metaData = mPackage.mAppMetaData;
    }
    
    public void resolveActivities(ArrayList<PackageParser.Activity> activities) {
        if (PatchProxy.proxy(new Object[] {
                activities
        }, this, changeQuickRedirect, false, 706, new Class[] {
                ArrayList.class
        }, void.class).isSupported) {
            return;
        }
        Map<ComponentName, ActivityInfo> infos = new HashMap<ComponentName, ActivityInfo>();
        for (final PackageParser.Activity activity : activities) {
            // Component meta-data is parsed onto the wrapper, so it is copied into the
            // ActivityInfo that callers receive.
            activity.info.metaData = activity.metaData;
            infos.put(activity.getComponentName(), activity.info);
        }
        mActivityInfos = Collections.unmodifiableMap(infos);
        // The array is built from the map, so entries with the same component name collapse and
        // the order follows HashMap iteration, not the manifest.
        packageInfo.activities = infos.values().toArray(new ActivityInfo[infos.size()]);
    }
    
    public void resolveInstrumentation(ArrayList<PackageParser.Instrumentation> instrumentations) {
        if (PatchProxy.proxy(new Object[] {
                instrumentations
        }, this, changeQuickRedirect, false, 705, new Class[] {
                ArrayList.class
        }, void.class).isSupported) {
            return;
        }
        final Map<ComponentName, InstrumentationInfo> infos = new HashMap<ComponentName, InstrumentationInfo>();
        for (final PackageParser.Instrumentation instrumentation : instrumentations) {
            infos.put(instrumentation.getComponentName(), instrumentation.info);
        }
        mInstrumentationInfos = Collections.unmodifiableMap(infos);
        packageInfo.instrumentation = infos.values().toArray(
                new InstrumentationInfo[infos.size()]);
    }
    
    public void resolvePackage(File apk) throws PackageManager.NameNotFoundException {
        if (PatchProxy.proxy(new Object[] {
                apk
        }, this, changeQuickRedirect, false, 704, new Class[] {
                File.class
        }, void.class).isSupported) {
            return;
        }
        final String archiveFilePath = apk.getAbsolutePath();
        // packageInfo shares the parser's ApplicationInfo object, so these writes, and later calls
        // to setDataDir or setNativeLibraryDir, show up in both.
        packageInfo.applicationInfo = mPackage.applicationInfo;
        packageInfo.applicationInfo.sourceDir = archiveFilePath;
        packageInfo.applicationInfo.publicSourceDir = archiveFilePath;
        packageInfo.packageName = mPackage.packageName;
        packageInfo.versionCode = mPackage.mVersionCode;
        packageInfo.versionName = mPackage.mVersionName;
        // An empty array rather than null.
        packageInfo.permissions = new PermissionInfo[0];
        // On Android P and above, signatures come from mSigningDetails. Any Throwable there falls
        // back to the host app's own signatures, and that lookup's NameNotFoundException
        // propagates out of this method.
        if (VersionUtil.isPorHigher()) {
            try {
                packageInfo.signatures = mPackage.mSigningDetails.signatures;
            } catch (Throwable t) {
                // Fall back to the host's signatures
                PackageInfo holder = hostContext.getPackageManager().getPackageInfo(
                        hostContext.getPackageName(), PackageManager.GET_SIGNATURES);
                packageInfo.signatures = holder.signatures;
            }
        } else {
            // mSignatures is gone from the current framework: read it where the device still has it
            try {
                packageInfo.signatures = (Signature[]) Reflector.with(mPackage).field("mSignatures").get();
            } catch (Reflector.ReflectedException e) {
                // If the field cannot be read, signatures stay null, and getSignature then returns
                // null.
                packageInfo.signatures = null;
            }
        }
        // Receivers are not resolved here; they need a class loader and go through
        // resolveReceivers.
        resolveInstrumentation(mPackage.instrumentation);
        resolveActivities(mPackage.activities);
        resolveServices(mPackage.services);
        resolveProviders(mPackage.providers);
    }
    
    public void resolveProviders(ArrayList<PackageParser.Provider> providers) {
        if (PatchProxy.proxy(new Object[] {
                providers
        }, this, changeQuickRedirect, false, 708, new Class[] {
                ArrayList.class
        }, void.class).isSupported) {
            return;
        }
        // Two maps hold the same ProviderInfo objects, one keyed by authority for
        // getProviderInfo(String) and one by component name; packageInfo.providers is built from
        // the component map.
        final Map<String, ProviderInfo> authorityInfos = new HashMap<String, ProviderInfo>();
        final Map<ComponentName, ProviderInfo> componentInfos = new HashMap<ComponentName, ProviderInfo>();
        for (final PackageParser.Provider provider : providers) {
            authorityInfos.put(provider.info.authority, provider.info);
            componentInfos.put(provider.getComponentName(), provider.info);
        }
        mProviders = Collections.unmodifiableMap(authorityInfos);
        mProviderInfos = Collections.unmodifiableMap(componentInfos);
        packageInfo.providers = componentInfos.values().toArray(
                new ProviderInfo[componentInfos.size()]);
    }
    
    public void resolveReceivers(ClassLoader classLoader) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        if (PatchProxy.proxy(new Object[] {
                classLoader
        }, this, changeQuickRedirect, false, 709, new Class[] {
                ClassLoader.class
        }, void.class).isSupported) {
            return;
        }
        // Returns without setting mReceiverInfos when nothing was parsed, leaving that map null.
        if (mPackage == null || mPackage.receivers == null) {
            return;
        }
        ArrayList<PackageParser.Activity> receivers = mPackage.receivers;
        final Map<ComponentName, ActivityInfo> infos = new HashMap<ComponentName, ActivityInfo>();
        for (final PackageParser.Activity activity : receivers) {
            infos.put(activity.getComponentName(), activity.info);
            // Each receiver class is loaded from the given loader and created with its no-argument
            // constructor, and that one instance is registered once per intent filter. A load or
            // instantiation failure ends the loop, leaving earlier receivers registered and
            // mReceiverInfos unset.
            BroadcastReceiver broadcastReceiver = (BroadcastReceiver) classLoader.loadClass(
                    activity.getComponentName().getClassName()).newInstance();
            for (PackageParser.ActivityIntentInfo info : activity.intents) {
                hostContext.registerReceiver(broadcastReceiver, info);
            }
            
        }
        mReceiverInfos = Collections.unmodifiableMap(infos);
        packageInfo.receivers = infos.values().toArray(new ActivityInfo[infos.size()]);
    }
    
    public void resolveServices(ArrayList<PackageParser.Service> services) {
        if (PatchProxy.proxy(new Object[] {
                services
        }, this, changeQuickRedirect, false, 707, new Class[] {
                ArrayList.class
        }, void.class).isSupported) {
            return;
        }
        final Map<ComponentName, ServiceInfo> infos = new HashMap<ComponentName, ServiceInfo>();
        for (final PackageParser.Service service : services) {
            infos.put(service.getComponentName(), service.info);
        }
        mServiceInfos = Collections.unmodifiableMap(infos);
        packageInfo.services = infos.values().toArray(new ServiceInfo[infos.size()]);
    }
    
    /**
     * Writes into the parser's ApplicationInfo, which after resolvePackage is the same object as
     * packageInfo.applicationInfo; parsePackage must have run first.
     */
    public void setDataDir(String dataDir) {
        mPackage.applicationInfo.dataDir = dataDir;
    }
    
    public void setNativeLibraryDir(String dir) {
        mPackage.applicationInfo.nativeLibraryDir = dir;
    }
    
    /**
     * Looks up by authority in mProviders, unlike the ComponentName overload, which reads
     * mProviderInfos.
     */
    public ProviderInfo getProviderInfo(String authority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {
                authority
        }, this, changeQuickRedirect, false, 714, new Class[] {
                String.class
        }, ProviderInfo.class);
        if (result.isSupported) {
            return (ProviderInfo) result.result;
        }
        return mProviders.get(authority);
    }
}

/*
 * Wraps the host's PackageManager and overrides its methods, passing most of them straight through
 * to host. Lookups by package name or ComponentName (getPackageInfo with a String,
 * getApplicationInfo, and activity, service, receiver and provider info) first ask pluginManager
 * for a LoadedPlugin and answer from that plugin's parsed manifest when it has the name or
 * component. Intent queries and resolutions ask pluginManager first and turn to the host only when
 * it returns nothing. Flags reach pluginManager only for queryBroadcastReceivers,
 * queryIntentServices and resolveContentProvider; every other plugin answer ignores them. Every
 * AsUser variant, every icon, label and resource call, and every state-changing call reach only
 * the host.
 */
package com.base.bgcplugin.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The package manager that plugin code sees: package, application and component lookups of a loaded plugin (by its
 * package name or components, or by intent) are answered from the plugin's manifest; everything else, and any
 * lookup no plugin answers, goes to the host's package manager.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class PluginPackageManager extends PackageManager {

    public final Context hostContext;
    // Target of every call that no plugin answers.
    public final PackageManager host;
    // Gives the LoadedPlugin for a package name or component, and the plugin side of intent
    // queries and resolutions.
    public final InstalledPluginManager pluginManager;

    public PluginPackageManager(Context context, InstalledPluginManager pluginManager) {
        this.hostContext = context;
        // Read once here. The context passed in must give the real package manager and not this
        // wrapper, or each delegated call would call back into this object without end.
        this.host = context.getPackageManager();
        this.pluginManager = pluginManager;
    }

    // Cross-profile filters, like the other add, remove and preferred-activity calls below, change
    // only the host's state; this wrapper keeps no state of its own to update.
    @Override
    public void addCrossProfileIntentFilter(android.content.IntentFilter a0, int a1, int a2, int a3) {
        host.addCrossProfileIntentFilter(a0, a1, a2, a3);
    }

    @Override
    public void addOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener a0) {
        host.addOnPermissionsChangeListener(a0);
    }

    @Override
    public void addPackageToPreferred(java.lang.String a0) {
        host.addPackageToPreferred(a0);
    }

    // Permissions are added on the host package manager only; plugin manifests are neither read
    // nor changed.
    @Override
    public boolean addPermissionAsync(android.content.pm.PermissionInfo a0) {
        return host.addPermissionAsync(a0);
    }

    @Override
    public boolean addPermission(android.content.pm.PermissionInfo a0) {
        return host.addPermission(a0);
    }

    @Override
    public void addPreferredActivity(android.content.IntentFilter a0, int a1, android.content.ComponentName[] a2, android.content.ComponentName a3) {
        host.addPreferredActivity(a0, a1, a2, a3);
    }

    @Override
    public boolean arePermissionsIndividuallyControlled() {
        return host.arePermissionsIndividuallyControlled();
    }

    @Override
    public boolean canRequestPackageInstalls() {
        return host.canRequestPackageInstalls();
    }

    @Override
    public java.lang.String[] canonicalToCurrentPackageNames(java.lang.String[] a0) {
        return host.canonicalToCurrentPackageNames(a0);
    }

    // Permission checks go to the host even when the package name belongs to a loaded plugin, so a
    // plugin package name gets whatever the host answers for it and not the permissions its
    // manifest requests.
    @Override
    public int checkPermission(java.lang.String a0, java.lang.String a1) {
        return host.checkPermission(a0, a1);
    }

    // Signature comparison by uid uses only the host's view; the certificate check in
    // LoadedPlugin.verifySignature plays no part here.
    @Override
    public int checkSignatures(int a0, int a1) {
        return host.checkSignatures(a0, a1);
    }

    // Comparing by package name also goes to the host, so a plugin package name is not mapped to
    // the plugin's parsed signatures.
    @Override
    public int checkSignatures(java.lang.String a0, java.lang.String a1) {
        return host.checkSignatures(a0, a1);
    }

    // Clearing user data is passed to the host unchanged, whatever package is named.
    @Override
    public void clearApplicationUserData(java.lang.String a0, android.content.pm.IPackageDataObserver a1) {
        host.clearApplicationUserData(a0, a1);
    }

    @Override
    public void clearCrossProfileIntentFilters(int a0) {
        host.clearCrossProfileIntentFilters(a0);
    }

    @Override
    public void clearInstantAppCookie() {
        host.clearInstantAppCookie();
    }

    @Override
    public void clearPackagePreferredActivities(java.lang.String a0) {
        host.clearPackagePreferredActivities(a0);
    }

    // Canonical and current package names come from the host; plugin package names are not
    // translated.
    @Override
    public java.lang.String[] currentToCanonicalPackageNames(java.lang.String[] a0) {
        return host.currentToCanonicalPackageNames(a0);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(java.lang.String a0, int a1, android.content.pm.IPackageDataObserver a2) {
        host.deleteApplicationCacheFilesAsUser(a0, a1, a2);
    }

    @Override
    public void deleteApplicationCacheFiles(java.lang.String a0, android.content.pm.IPackageDataObserver a1) {
        host.deleteApplicationCacheFiles(a0, a1);
    }

    @Override
    public void deletePackageAsUser(java.lang.String a0, android.content.pm.IPackageDeleteObserver a1, int a2, int a3) {
        host.deletePackageAsUser(a0, a1, a2, a3);
    }

    @Override
    public void deletePackage(java.lang.String a0, android.content.pm.IPackageDeleteObserver a1, int a2) {
        host.deletePackage(a0, a1, a2);
    }

    @Override
    public void extendVerificationTimeout(int a0, int a1, long a2) {
        host.extendVerificationTimeout(a0, a1, a2);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int a0) {
        host.flushPackageRestrictionsAsUser(a0);
    }

    @Override
    public void freeStorageAndNotify(java.lang.String a0, long a1, android.content.pm.IPackageDataObserver a2) {
        host.freeStorageAndNotify(a0, a1, a2);
    }

    @Override
    public void freeStorage(java.lang.String a0, long a1, android.content.IntentSender a2) {
        host.freeStorage(a0, a1, a2);
    }

    // Activity banners, like the icons and logos below, are loaded by the host even for plugin
    // components, so the plugin's own Resources from LoadedPlugin are not used for them.
    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getActivityBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityBanner(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getActivityBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getActivityIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityIcon(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getActivityIcon(a0);
    }

    // pluginManager picks the LoadedPlugin by component, and its manifest answers only when it
    // declares that activity; otherwise the host decides, which may throw NameNotFoundException.
    // The flags are used only on the host path, and the plugin's ActivityInfo is looked up twice,
    // once to test and once to return.
    @Override
    public android.content.pm.ActivityInfo getActivityInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        LoadedPlugin plugin = pluginManager.getLoadedPlugin(a0);
        if (plugin != null && plugin.getActivityInfo(a0) != null) {
            return plugin.getActivityInfo(a0);
        }
        return host.getActivityInfo(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getActivityLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getActivityLogo(android.content.Intent a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getActivityLogo(a0);
    }

    // Filters come from the host, so a plugin package's manifest filters are not listed here even
    // though queryIntentActivities matches intents against them.
    @Override
    public java.util.List<android.content.IntentFilter> getAllIntentFilters(java.lang.String a0) {
        return host.getAllIntentFilters(a0);
    }

    @Override
    public java.util.List<android.content.pm.PermissionGroupInfo> getAllPermissionGroups(int a0) {
        return host.getAllPermissionGroups(a0);
    }

    // A plugin's ApplicationInfo, as returned by getApplicationInfo below, is handed to the host
    // unchanged by this and the other ApplicationInfo-taking drawable and label calls.
    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(android.content.pm.ApplicationInfo a0) {
        return host.getApplicationBanner(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationBanner(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getApplicationBanner(a0);
    }

    // The enabled setting is the host's for the named package; plugin package names are not
    // intercepted.
    @Override
    public int getApplicationEnabledSetting(java.lang.String a0) {
        return host.getApplicationEnabledSetting(a0);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(java.lang.String a0, android.os.UserHandle a1) {
        return host.getApplicationHiddenSettingAsUser(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(android.content.pm.ApplicationInfo a0) {
        return host.getApplicationIcon(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationIcon(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getApplicationIcon(a0);
    }

    // Unlike getApplicationInfo, the per-user variant skips pluginManager, so a plugin package
    // name is looked up only in the host.
    @Override
    public android.content.pm.ApplicationInfo getApplicationInfoAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getApplicationInfoAsUser(a0, a1, a2);
    }

    // Any loaded plugin with that package name wins whatever the flags. The result is the
    // applicationInfo object inside the plugin's parsed PackageInfo, shared and not copied, so a
    // caller who changes it changes what every later lookup returns.
    @Override
    public android.content.pm.ApplicationInfo getApplicationInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        LoadedPlugin plugin = pluginManager.getLoadedPlugin(a0);
        if (plugin != null) {
            return plugin.getPackageInfo().applicationInfo;
        }
        return host.getApplicationInfo(a0, a1);
    }

    // The label is loaded by the host from the ApplicationInfo given, whether or not it describes
    // a plugin.
    @Override
    public java.lang.CharSequence getApplicationLabel(android.content.pm.ApplicationInfo a0) {
        return host.getApplicationLabel(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(android.content.pm.ApplicationInfo a0) {
        return host.getApplicationLogo(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getApplicationLogo(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getApplicationLogo(a0);
    }

    @Override
    public android.content.Intent getCarLaunchIntentForPackage(java.lang.String a0) {
        return host.getCarLaunchIntentForPackage(a0);
    }

    @Override
    public android.content.pm.ChangedPackages getChangedPackages(int a0) {
        return host.getChangedPackages(a0);
    }

    // The enabled state of plugin components is not tracked here; the host answers for every
    // component name.
    @Override
    public int getComponentEnabledSetting(android.content.ComponentName a0) {
        return host.getComponentEnabledSetting(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getDefaultActivityIcon() {
        return host.getDefaultActivityIcon();
    }

    @Override
    public java.lang.String getDefaultBrowserPackageNameAsUser(int a0) {
        return host.getDefaultBrowserPackageNameAsUser(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getDrawable(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return host.getDrawable(a0, a1, a2);
    }

    @Override
    public android.content.ComponentName getHomeActivities(java.util.List<android.content.pm.ResolveInfo> a0) {
        return host.getHomeActivities(a0);
    }

    @Override
    public int getInstallReason(java.lang.String a0, android.os.UserHandle a1) {
        return host.getInstallReason(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplicationsAsUser(int a0, int a1) {
        return host.getInstalledApplicationsAsUser(a0, a1);
    }

    // Plugins appear in this and the other installed-package lists only if the host lists them
    // itself; this class adds no entries.
    @Override
    public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplications(int a0) {
        return host.getInstalledApplications(a0);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getInstalledPackagesAsUser(int a0, int a1) {
        return host.getInstalledPackagesAsUser(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getInstalledPackages(int a0) {
        return host.getInstalledPackages(a0);
    }

    // The installer package name comes from the host; a plugin package name is not intercepted.
    @Override
    public java.lang.String getInstallerPackageName(java.lang.String a0) {
        return host.getInstallerPackageName(a0);
    }

    @Override
    public java.lang.String getInstantAppAndroidId(java.lang.String a0, android.os.UserHandle a1) {
        return host.getInstantAppAndroidId(a0, a1);
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return host.getInstantAppCookieMaxBytes();
    }

    @Override
    public int getInstantAppCookieMaxSize() {
        return host.getInstantAppCookieMaxSize();
    }

    @Override
    public byte[] getInstantAppCookie() {
        return host.getInstantAppCookie();
    }

    @Override
    public android.graphics.drawable.Drawable getInstantAppIcon(java.lang.String a0) {
        return host.getInstantAppIcon(a0);
    }

    @Override
    public android.content.ComponentName getInstantAppInstallerComponent() {
        return host.getInstantAppInstallerComponent();
    }

    @Override
    public android.content.ComponentName getInstantAppResolverSettingsComponent() {
        return host.getInstantAppResolverSettingsComponent();
    }

    @Override
    public java.util.List<android.content.pm.InstantAppInfo> getInstantApps() {
        return host.getInstantApps();
    }

    // Instrumentation info is looked up only in the host, even for a component in a loaded plugin.
    @Override
    public android.content.pm.InstrumentationInfo getInstrumentationInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getInstrumentationInfo(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.IntentFilterVerificationInfo> getIntentFilterVerifications(java.lang.String a0) {
        return host.getIntentFilterVerifications(a0);
    }

    @Override
    public int getIntentVerificationStatusAsUser(java.lang.String a0, int a1) {
        return host.getIntentVerificationStatusAsUser(a0, a1);
    }

    @Override
    public android.content.pm.KeySet getKeySetByAlias(java.lang.String a0, java.lang.String a1) {
        return host.getKeySetByAlias(a0, a1);
    }

    // Launch intents are built by the host alone, so a plugin package name gets the host's answer
    // and not an intent for an activity in the plugin's manifest.
    @Override
    public android.content.Intent getLaunchIntentForPackage(java.lang.String a0) {
        return host.getLaunchIntentForPackage(a0);
    }

    @Override
    public android.content.Intent getLeanbackLaunchIntentForPackage(java.lang.String a0) {
        return host.getLeanbackLaunchIntentForPackage(a0);
    }

    @Override
    public int getMoveStatus(int a0) {
        return host.getMoveStatus(a0);
    }

    // Uids are mapped by the host; nothing in this class maps a uid to a plugin package.
    @Override
    public java.lang.String getNameForUid(int a0) {
        return host.getNameForUid(a0);
    }

    @Override
    public java.lang.String[] getNamesForUids(int[] a0) {
        return host.getNamesForUids(a0);
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(android.content.pm.ApplicationInfo a0) {
        return host.getPackageCandidateVolumes(a0);
    }

    @Override
    public android.os.storage.VolumeInfo getPackageCurrentVolume(android.content.pm.ApplicationInfo a0) {
        return host.getPackageCurrentVolume(a0);
    }

    @Override
    public int[] getPackageGids(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageGids(a0);
    }

    @Override
    public int[] getPackageGids(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageGids(a0, a1);
    }

    // The per-user lookup bypasses pluginManager, unlike getPackageInfo with a String.
    @Override
    public android.content.pm.PackageInfo getPackageInfoAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageInfoAsUser(a0, a1, a2);
    }

    // The versioned-package overload also goes only to the host; only the String overload below
    // consults pluginManager.
    @Override
    public android.content.pm.PackageInfo getPackageInfo(android.content.pm.VersionedPackage a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageInfo(a0, a1);
    }

    // Returns the plugin's parsed PackageInfo itself whenever pluginManager has a LoadedPlugin for
    // the name. The flags do not filter which fields are filled, so the caller sees everything
    // parsing produced and shares the object with every other caller.
    @Override
    public android.content.pm.PackageInfo getPackageInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        LoadedPlugin plugin = pluginManager.getLoadedPlugin(a0);
        if (plugin != null) {
            return plugin.getPackageInfo();
        }
        return host.getPackageInfo(a0, a1);
    }

    @Override
    public android.content.pm.PackageInstaller getPackageInstaller() {
        return host.getPackageInstaller();
    }

    @Override
    public void getPackageSizeInfoAsUser(java.lang.String a0, int a1, android.content.pm.IPackageStatsObserver a2) {
        host.getPackageSizeInfoAsUser(a0, a1, a2);
    }

    // Uids for plugin package names are not supplied here; the host answers for any name.
    @Override
    public int getPackageUidAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageUidAsUser(a0, a1);
    }

    @Override
    public int getPackageUidAsUser(java.lang.String a0, int a1, int a2) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageUidAsUser(a0, a1, a2);
    }

    @Override
    public int getPackageUid(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPackageUid(a0, a1);
    }

    // The packages for a uid are the host's; plugin package names are not added.
    @Override
    public java.lang.String[] getPackagesForUid(int a0) {
        return host.getPackagesForUid(a0);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getPackagesHoldingPermissions(java.lang.String[] a0, int a1) {
        return host.getPackagesHoldingPermissions(a0, a1);
    }

    @Override
    public int getPermissionFlags(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        return host.getPermissionFlags(a0, a1, a2);
    }

    @Override
    public android.content.pm.PermissionGroupInfo getPermissionGroupInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPermissionGroupInfo(a0, a1);
    }

    @Override
    public android.content.pm.PermissionInfo getPermissionInfo(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getPermissionInfo(a0, a1);
    }

    @Override
    public int getPreferredActivities(java.util.List<android.content.IntentFilter> a0, java.util.List<android.content.ComponentName> a1, java.lang.String a2) {
        return host.getPreferredActivities(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.PackageInfo> getPreferredPackages(int a0) {
        return host.getPreferredPackages(a0);
    }

    @Override
    public java.util.List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
        return host.getPrimaryStorageCandidateVolumes();
    }

    @Override
    public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
        return host.getPrimaryStorageCurrentVolume();
    }

    // Follows the same order as getActivityInfo: the plugin answers only for a provider it
    // declares, and otherwise the host is asked with the flags.
    @Override
    public android.content.pm.ProviderInfo getProviderInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        LoadedPlugin plugin = pluginManager.getLoadedPlugin(a0);
        if (plugin != null && plugin.getProviderInfo(a0) != null) {
            return plugin.getProviderInfo(a0);
        }
        return host.getProviderInfo(a0, a1);
    }

    // LoadedPlugin.getReceiverInfo returns null while the plugin's receiver infos are unset, and
    // in that case this falls through to the host even for a receiver that belongs to a plugin.
    @Override
    public android.content.pm.ActivityInfo getReceiverInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        LoadedPlugin plugin = pluginManager.getLoadedPlugin(a0);
        if (plugin != null && plugin.getReceiverInfo(a0) != null) {
            return plugin.getReceiverInfo(a0);
        }
        return host.getReceiverInfo(a0, a1);
    }

    // Resources come from the host for every name; a plugin's own Resources are reachable only
    // through LoadedPlugin or its PluginContext.
    @Override
    public android.content.res.Resources getResourcesForActivity(android.content.ComponentName a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getResourcesForActivity(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplicationAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getResourcesForApplicationAsUser(a0, a1);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(android.content.pm.ApplicationInfo a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getResourcesForApplication(a0);
    }

    @Override
    public android.content.res.Resources getResourcesForApplication(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getResourcesForApplication(a0);
    }

    // The plugin answers first when it declares the service; otherwise the host answers with the
    // flags and may throw NameNotFoundException.
    @Override
    public android.content.pm.ServiceInfo getServiceInfo(android.content.ComponentName a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        LoadedPlugin plugin = pluginManager.getLoadedPlugin(a0);
        if (plugin != null && plugin.getServiceInfo(a0) != null) {
            return plugin.getServiceInfo(a0);
        }
        return host.getServiceInfo(a0, a1);
    }

    @Override
    public java.lang.String getServicesSystemSharedLibraryPackageName() {
        return host.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibrariesAsUser(int a0, int a1) {
        return host.getSharedLibrariesAsUser(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibraries(int a0) {
        return host.getSharedLibraries(a0);
    }

    @Override
    public java.lang.String getSharedSystemSharedLibraryPackageName() {
        return host.getSharedSystemSharedLibraryPackageName();
    }

    @Override
    public android.content.pm.KeySet getSigningKeySet(java.lang.String a0) {
        return host.getSigningKeySet(a0);
    }

    @Override
    public android.content.pm.FeatureInfo[] getSystemAvailableFeatures() {
        return host.getSystemAvailableFeatures();
    }

    @Override
    public java.lang.String[] getSystemSharedLibraryNames() {
        return host.getSystemSharedLibraryNames();
    }

    // The host resolves the resource id against the ApplicationInfo given, whether or not it
    // describes a plugin; getXml and getDrawable work the same way.
    @Override
    public java.lang.CharSequence getText(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return host.getText(a0, a1, a2);
    }

    @Override
    public int getUidForSharedUser(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.getUidForSharedUser(a0);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensityNoBackground(android.os.UserHandle a0, int a1) {
        return host.getUserBadgeForDensityNoBackground(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgeForDensity(android.os.UserHandle a0, int a1) {
        return host.getUserBadgeForDensity(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedDrawableForDensity(android.graphics.drawable.Drawable a0, android.os.UserHandle a1, android.graphics.Rect a2, int a3) {
        return host.getUserBadgedDrawableForDensity(a0, a1, a2, a3);
    }

    @Override
    public android.graphics.drawable.Drawable getUserBadgedIcon(android.graphics.drawable.Drawable a0, android.os.UserHandle a1) {
        return host.getUserBadgedIcon(a0, a1);
    }

    @Override
    public java.lang.CharSequence getUserBadgedLabel(java.lang.CharSequence a0, android.os.UserHandle a1) {
        return host.getUserBadgedLabel(a0, a1);
    }

    @Override
    public android.content.pm.VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return host.getVerifierDeviceIdentity();
    }

    @Override
    public android.content.res.XmlResourceParser getXml(java.lang.String a0, int a1, android.content.pm.ApplicationInfo a2) {
        return host.getXml(a0, a1, a2);
    }

    @Override
    public void grantRuntimePermission(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        host.grantRuntimePermission(a0, a1, a2);
    }

    // Device features are read from the host package manager.
    @Override
    public boolean hasSystemFeature(java.lang.String a0) {
        return host.hasSystemFeature(a0);
    }

    @Override
    public boolean hasSystemFeature(java.lang.String a0, int a1) {
        return host.hasSystemFeature(a0, a1);
    }

    @Override
    public int installExistingPackageAsUser(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.installExistingPackageAsUser(a0, a1);
    }

    // Installing an existing package is left entirely to the host; plugin packages are not
    // installed through this class.
    @Override
    public int installExistingPackage(java.lang.String a0) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.installExistingPackage(a0);
    }

    @Override
    public int installExistingPackage(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.installExistingPackage(a0, a1);
    }

    @Override
    public boolean isInstantApp() {
        return host.isInstantApp();
    }

    // Instant-app status for a named package is the host's answer, including for plugin package
    // names.
    @Override
    public boolean isInstantApp(java.lang.String a0) {
        return host.isInstantApp(a0);
    }

    @Override
    public boolean isPackageAvailable(java.lang.String a0) {
        return host.isPackageAvailable(a0);
    }

    @Override
    public boolean isPackageSuspendedForUser(java.lang.String a0, int a1) {
        return host.isPackageSuspendedForUser(a0, a1);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(java.lang.String a0, java.lang.String a1) {
        return host.isPermissionRevokedByPolicy(a0, a1);
    }

    @Override
    public boolean isSafeMode() {
        return host.isSafeMode();
    }

    @Override
    public boolean isSignedByExactly(java.lang.String a0, android.content.pm.KeySet a1) {
        return host.isSignedByExactly(a0, a1);
    }

    @Override
    public boolean isSignedBy(java.lang.String a0, android.content.pm.KeySet a1) {
        return host.isSignedBy(a0, a1);
    }

    @Override
    public boolean isUpgrade() {
        return host.isUpgrade();
    }

    @Override
    public boolean isWirelessConsentModeEnabled() {
        return host.isWirelessConsentModeEnabled();
    }

    @Override
    public android.graphics.drawable.Drawable loadItemIcon(android.content.pm.PackageItemInfo a0, android.content.pm.ApplicationInfo a1) {
        return host.loadItemIcon(a0, a1);
    }

    @Override
    public android.graphics.drawable.Drawable loadUnbadgedItemIcon(android.content.pm.PackageItemInfo a0, android.content.pm.ApplicationInfo a1) {
        return host.loadUnbadgedItemIcon(a0, a1);
    }

    @Override
    public int movePackage(java.lang.String a0, android.os.storage.VolumeInfo a1) {
        return host.movePackage(a0, a1);
    }

    @Override
    public int movePrimaryStorage(android.os.storage.VolumeInfo a0) {
        return host.movePrimaryStorage(a0);
    }

    // The per-user receiver query skips pluginManager, so it never returns plugin receivers.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceiversAsUser(android.content.Intent a0, int a1, int a2) {
        return host.queryBroadcastReceiversAsUser(a0, a1, a2);
    }

    // Returns one list or the other, never both: when pluginManager finds any receiver, the host's
    // receivers are left out. A broadcast matching one plugin receiver and two host receivers
    // returns only the plugin's one; with no plugin match it returns the host's two.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceivers(android.content.Intent a0, int a1) {
        List<ResolveInfo> result = pluginManager.queryBroadcastReceivers(a0, a1);
        return result.isEmpty() ? host.queryBroadcastReceivers(a0, a1) : result;
    }

    // Content provider queries by process name come from the host only.
    @Override
    public java.util.List<android.content.pm.ProviderInfo> queryContentProviders(java.lang.String a0, int a1, int a2) {
        return host.queryContentProviders(a0, a1, a2);
    }

    @Override
    public java.util.List<android.content.pm.InstrumentationInfo> queryInstrumentation(java.lang.String a0, int a1) {
        return host.queryInstrumentation(a0, a1);
    }

    // The per-user activity query skips pluginManager.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivitiesAsUser(android.content.Intent a0, int a1, int a2) {
        return host.queryIntentActivitiesAsUser(a0, a1, a2);
    }

    // pluginManager gets the intent without the flags, and a non-empty result replaces the host's.
    // An implicit intent matched by one plugin activity and one host activity therefore lists only
    // the plugin one.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivities(android.content.Intent a0, int a1) {
        List<ResolveInfo> result = pluginManager.queryIntentActivities(a0);
        return result.isEmpty() ? host.queryIntentActivities(a0, a1) : result;
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentActivityOptions(android.content.ComponentName a0, android.content.Intent[] a1, android.content.Intent a2, int a3) {
        return host.queryIntentActivityOptions(a0, a1, a2, a3);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProvidersAsUser(android.content.Intent a0, int a1, int a2) {
        return host.queryIntentContentProvidersAsUser(a0, a1, a2);
    }

    // Intent queries for content providers skip plugins entirely.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(android.content.Intent a0, int a1) {
        return host.queryIntentContentProviders(a0, a1);
    }

    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentServicesAsUser(android.content.Intent a0, int a1, int a2) {
        return host.queryIntentServicesAsUser(a0, a1, a2);
    }

    // Here the flags are passed to pluginManager, unlike for activities; the same rule applies, a
    // non-empty plugin list replaces the host's.
    @Override
    public java.util.List<android.content.pm.ResolveInfo> queryIntentServices(android.content.Intent a0, int a1) {
        List<ResolveInfo> result = pluginManager.queryIntentServices(a0, a1);
        return result.isEmpty() ? host.queryIntentServices(a0, a1) : result;
    }

    @Override
    public java.util.List<android.content.pm.PermissionInfo> queryPermissionsByGroup(java.lang.String a0, int a1) throws android.content.pm.PackageManager.NameNotFoundException {
        return host.queryPermissionsByGroup(a0, a1);
    }

    // Dex module registration reaches the host only; plugin dex is loaded by each LoadedPlugin's
    // own class loader.
    @Override
    public void registerDexModule(java.lang.String a0, android.content.pm.PackageManager.DexModuleRegisterCallback a1) {
        host.registerDexModule(a0, a1);
    }

    @Override
    public void registerMoveCallback(android.content.pm.PackageManager.MoveCallback a0, android.os.Handler a1) {
        host.registerMoveCallback(a0, a1);
    }

    @Override
    public void removeOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener a0) {
        host.removeOnPermissionsChangeListener(a0);
    }

    @Override
    public void removePackageFromPreferred(java.lang.String a0) {
        host.removePackageFromPreferred(a0);
    }

    @Override
    public void removePermission(java.lang.String a0) {
        host.removePermission(a0);
    }

    @Override
    public void replacePreferredActivity(android.content.IntentFilter a0, int a1, android.content.ComponentName[] a2, android.content.ComponentName a3) {
        host.replacePreferredActivity(a0, a1, a2, a3);
    }

    // The per-user resolution skips pluginManager.
    @Override
    public android.content.pm.ResolveInfo resolveActivityAsUser(android.content.Intent a0, int a1, int a2) {
        return host.resolveActivityAsUser(a0, a1, a2);
    }

    // pluginManager's match, found without the flags, wins whenever it is non-null; the host
    // resolves the intent only when no plugin matches.
    @Override
    public android.content.pm.ResolveInfo resolveActivity(android.content.Intent a0, int a1) {
        ResolveInfo info = pluginManager.resolveActivity(a0);
        return info != null ? info : host.resolveActivity(a0, a1);
    }

    @Override
    public android.content.pm.ProviderInfo resolveContentProviderAsUser(java.lang.String a0, int a1, int a2) {
        return host.resolveContentProviderAsUser(a0, a1, a2);
    }

    // pluginManager receives both the name and the flags, and its non-null answer wins over the
    // host's.
    @Override
    public android.content.pm.ProviderInfo resolveContentProvider(java.lang.String a0, int a1) {
        ProviderInfo info = pluginManager.resolveContentProvider(a0, a1);
        return info != null ? info : host.resolveContentProvider(a0, a1);
    }

    @Override
    public android.content.pm.ResolveInfo resolveServiceAsUser(android.content.Intent a0, int a1, int a2) {
        return host.resolveServiceAsUser(a0, a1, a2);
    }

    // The flags are dropped for the plugin lookup, unlike queryIntentServices; a non-null plugin
    // match wins.
    @Override
    public android.content.pm.ResolveInfo resolveService(android.content.Intent a0, int a1) {
        ResolveInfo info = pluginManager.resolveService(a0);
        return info != null ? info : host.resolveService(a0, a1);
    }

    @Override
    public void revokeRuntimePermission(java.lang.String a0, java.lang.String a1, android.os.UserHandle a2) {
        host.revokeRuntimePermission(a0, a1, a2);
    }

    @Override
    public void setApplicationCategoryHint(java.lang.String a0, int a1) {
        host.setApplicationCategoryHint(a0, a1);
    }

    // Enabling or disabling an application goes to the host, and a plugin package name is not
    // intercepted here.
    @Override
    public void setApplicationEnabledSetting(java.lang.String a0, int a1, int a2) {
        host.setApplicationEnabledSetting(a0, a1, a2);
    }

    @Override
    public boolean setApplicationHiddenSettingAsUser(java.lang.String a0, boolean a1, android.os.UserHandle a2) {
        return host.setApplicationHiddenSettingAsUser(a0, a1, a2);
    }

    // Component enabled state is set on the host only; the plugin's parsed component infos are not
    // touched.
    @Override
    public void setComponentEnabledSetting(android.content.ComponentName a0, int a1, int a2) {
        host.setComponentEnabledSetting(a0, a1, a2);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(java.lang.String a0, int a1) {
        return host.setDefaultBrowserPackageNameAsUser(a0, a1);
    }

    @Override
    public void setInstallerPackageName(java.lang.String a0, java.lang.String a1) {
        host.setInstallerPackageName(a0, a1);
    }

    @Override
    public boolean setInstantAppCookie(byte[] a0) {
        return host.setInstantAppCookie(a0);
    }

    @Override
    public void setUpdateAvailable(java.lang.String a0, boolean a1) {
        host.setUpdateAvailable(a0, a1);
    }

    // The permission rationale decision is the host's.
    @Override
    public boolean shouldShowRequestPermissionRationale(java.lang.String a0) {
        return host.shouldShowRequestPermissionRationale(a0);
    }

    @Override
    public void unregisterMoveCallback(android.content.pm.PackageManager.MoveCallback a0) {
        host.unregisterMoveCallback(a0);
    }

    @Override
    public void updateInstantAppCookie(byte[] a0) {
        host.updateInstantAppCookie(a0);
    }

    // Intent verification status is updated on the host for the named package.
    @Override
    public boolean updateIntentVerificationStatusAsUser(java.lang.String a0, int a1, int a2) {
        return host.updateIntentVerificationStatusAsUser(a0, a1, a2);
    }

    @Override
    public void updatePermissionFlags(java.lang.String a0, java.lang.String a1, int a2, int a3, android.os.UserHandle a4) {
        host.updatePermissionFlags(a0, a1, a2, a3, a4);
    }

    @Override
    public void verifyIntentFilter(int a0, int a1, java.util.List<java.lang.String> a2) {
        host.verifyIntentFilter(a0, a1, a2);
    }

    // Install verification is passed straight to the host with its arguments unchanged.
    @Override
    public void verifyPendingInstall(int a0, int a1) {
        host.verifyPendingInstall(a0, a1);
    }

}

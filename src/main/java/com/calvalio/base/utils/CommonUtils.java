/*
 * Keeps process-wide static references to the Application and to a host and a current Activity,
 * for code that has no Context at hand. Activities are held through WeakReference, so these fields
 * do not keep a finished Activity alive, and the getters then return null.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 保存 Application 以及宿主/当前 Activity 的引用
 */
public class CommonUtils {

    /**
     * Plain strong reference, null until setApplication is called.
     */
    public static Application application = null;
    public static WeakReference<Activity> hostActivity;
    public static WeakReference<Activity> currentActivity;
    /**
     * Shared flag with no logic in this class; callers set and read it directly.
     */
    public static boolean isAgreementFailed=false;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        CommonUtils.application = application;
    }

    public static Activity getHostActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12417, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        // Returns null both when no host was ever set and when the referenced Activity has been
        // garbage collected.
        return hostActivity == null ? null : hostActivity.get();
    }


    public static void setHostActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12418, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the previous reference, and passing null makes later gets return
        // null.
        hostActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12419, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12420, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        currentActivity = new WeakReference<>(activity);
    }

}

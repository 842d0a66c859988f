/*
 * Decides whether a given package counts as logged in. isLogin sets the minimum versionCode from
 * SdkConfig's new-SSO flag and then calls isInLogin, which uses isVisible to check that the
 * package is installed at or above that version. With the flag on, visibility alone is the answer.
 * Otherwise a worker thread also queries a content provider for a logged column, and the caller
 * waits up to two seconds for it. versionCode and logged are shared static state written by these
 * calls, so calling isInLogin directly uses whichever threshold was set last.
 */
package com.calvalio.base.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.SdkConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OAuthUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The worker thread in isInLogin writes this field, and the caller reads it after the join. It
     * keeps its previous value when the query returns a cursor with no rows.
     */
    public static boolean logged;
    public static String[] mLoggedColumnNames = new String[]{"uid", "logged"};
    /**
     * The minimum installed versionCode for isVisible. isLogin resets it before every check.
     */
    public static long versionCode = 512000;

    public static boolean isVisible(String pkgName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 12455, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean z = false;
        // Locking on the class serialises concurrent package checks.
        synchronized (OAuthUtils.class) {
            PackageManager packageManager = CommonUtils.getApplication().getPackageManager();
            try {
                // A package that is not installed throws, and the catch below leaves the result
                // false.
                PackageInfo pi = packageManager.getPackageInfo(pkgName, 16384);
                if (((long) pi.versionCode) >= versionCode) {
                    z = true;
                }
            } catch (Throwable th) {
            }
        }
        return z;
    }

    public static boolean isLogin(String pkgName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 12454, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The new-SSO flag selects the threshold: 512000 when it is enabled, 301000 otherwise.
        if (SdkConfig.getInstance().isUseNewSSOLogin()) {
            versionCode = 512000;
        } else {
            versionCode = 301000;
        }
        return isInLogin(pkgName);
    }

    public static boolean isInLogin(String pkgName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 12456, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean visible = isVisible(pkgName);
        if (!SdkConfig.getInstance().isUseNewSSOLogin()) {
            if (!visible) {
                return false;
            }
            try {
                // Query the login status provider on a worker thread, waiting at most two seconds
                Thread thread = new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12457, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Cursor cur = null;
                        try {
                            // Both uid and logged are requested, but only logged is read below.
                            cur = CommonUtils.getApplication().getContentResolver().query(Uri.parse("content://tv.danmaku.bili.providers.BiliDataProvider/status/logged"), OAuthUtils.mLoggedColumnNames, (String) null, (String[]) null, (String) null);
                            if (cur == null) {
                                OAuthUtils.logged = false;
                                return;
                            }
                            // An empty cursor leaves logged unchanged.
                            if (cur.moveToFirst()) {
                                boolean z = false;
                                // Any positive value counts as logged in; for example 1 gives true
                                // and 0 gives false.
                                if (cur.getInt(cur.getColumnIndex("logged")) > 0) {
                                    z = true;
                                }
                                OAuthUtils.logged = z;
                            }
                        } catch (Throwable th) {
                            OAuthUtils.logged = false;
                        } finally {
                            if (cur != null) {
                                cur.close();
                            }
                        }
                    }
                });
                thread.start();
                // The join waits at most two seconds. If the query is still running at that point,
                // logged is returned as it stands and the thread keeps running, so it may write
                // the field later.
                thread.join(2000);
                return logged;
            } catch (Throwable e) {
                return false;
            }
        } else {
            // On the new-SSO path, being installed at or above the threshold is enough.
            return visible;
        }
    }
}

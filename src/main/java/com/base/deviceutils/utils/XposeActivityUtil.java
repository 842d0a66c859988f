/*
 * A lazily created singleton that ValidateEnvironment fills and whose three getters then read.
 * Before the first ValidateEnvironment call, they report false, false and an empty version.
 * Installation is judged through the package manager, and activity through the system class loader
 * and the current call stack.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Whether the Xposed installer is on the device (and its version), and whether Xposed is active in
 * this process (its bridge class is loadable or on the call stack).
 */
public class XposeActivityUtil {
    private static final String INSTALLER_PACKAGE = "de.robv.android.xposed.installer";
    private static final String BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile XposeActivityUtil instance;

    private boolean mIsXposedInstall;
    private boolean mIsXposedActive;
    private String mXposedVersionName = "";

    public static XposeActivityUtil getInstance() {
        if (instance == null) {
            synchronized (XposeActivityUtil.class) {
                if (instance == null) {
                    instance = new XposeActivityUtil();
                }
            }
        }
        return instance;
    }

    public void ValidateEnvironment(Context context) {
        // Resetting first means that a lookup that throws, as getPackageInfo does for a package
        // that is not installed, leaves not-installed and an empty version rather than the
        // previous run's result.
        mIsXposedInstall = false;
        mXposedVersionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(INSTALLER_PACKAGE, 0);
            mIsXposedInstall = info != null;
            mXposedVersionName = info == null || info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        mIsXposedActive = isBridgeLoadable() || isBridgeOnStack();
    }

    private static boolean isBridgeLoadable() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(BRIDGE_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean isBridgeOnStack() {
        // A fresh Throwable's stack shows the callers of this method, so an Xposed class appears
        // only when it sits in the current call chain.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed.")) {
                return true;
            }
        }
        return false;
    }

    public boolean ismIsXposedInstall() {
        return mIsXposedInstall;
    }

    public boolean isXposedActive() {
        return mIsXposedActive;
    }

    public String getmXposedVersionName() {
        return mXposedVersionName;
    }
}

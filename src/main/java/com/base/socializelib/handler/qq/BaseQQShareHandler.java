/*
 * Wraps the Tencent QQ SDK for the share handlers. checkConfig reads the app id from the "QQ"
 * entry of the platform config, and init builds a single Tencent instance from that id plus a
 * file-provider authority; init only reads mAppId, so checkConfig has to run first for the
 * instance to get an id. Subclasses build a Bundle and hand it to doShareToQQ or doPushToQQ. Both
 * methods run on the main thread, check that the QQ app is installed at version 4.1 or newer, and
 * only then call the subclass's onShare or onPushShare with the shared mUiListener. Results reach
 * the share listener as 200 for success, 201 for cancel and 202 for any failure.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public abstract class BaseQQShareHandler extends BaseShareHandler {

    /**
     * Cached app id; once it is non-empty, checkConfig returns without reading the config again.
     */
    private String mAppId;
    /**
     * Created lazily in init and stays null if creation throws, so the subclasses' onShare and
     * onPushShare test it for null before use.
     */
    protected Tencent mTencent;

    /**
     * One listener serves every share from this handler. It reports under getMedia(), so each
     * subclass's own media name reaches the share listener. onWarning is ignored.
     */
    protected final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object obj) {
            if (getShareListener() != null) {
                getShareListener().onSuccess(getMedia(), 200);
            }
        }

        @Override
        public void onError(UiError e) {
            if (getShareListener() != null) {
                // The SDK's errorMessage is passed through as the failure text.
                getShareListener().onFailure(getMedia(), 202, e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (getShareListener() != null) {
                getShareListener().onCancel(getMedia(), 201);
            }
        }

        @Override
        public void onWarning(int viewType) {

        }
    };

    public BaseQQShareHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    /**
     * May return null or an empty map; checkConfig treats both as no configuration and leaves
     * mAppId unchanged.
     */
    private Map<String, String> getAppConfig() {
        return socializeConfig.getPlatformConfig().getPlatformDevInfo("QQ");
    }

    @Override
    public void checkConfig() {
        if (!TextUtils.isEmpty(mAppId)) {
            return;
        }
        Map<String, String> tempConfig = getAppConfig();
        if (tempConfig != null && !tempConfig.isEmpty()) {
            // If the map has no "app_id" key, mAppId becomes null and the next checkConfig call
            // looks it up again.
            mAppId = tempConfig.get("app_id");
        }
    }

    @Override
    public void init() {
        try {
            // The guard keeps one instance across repeated init calls. Any exception from
            // createInstance is swallowed and leaves mTencent null.
            if (mTencent == null) {
                Context applicationContext = getContext().getApplicationContext();
                // The authority is the host package name plus ".fileprovider", for example
                // "com.example.app.fileprovider".
                mTencent = Tencent.createInstance(mAppId, applicationContext, getContext().getPackageName() + ".fileprovider");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Entry point for the subclasses' normal share path. The checks and the SDK call run inside
     * doOnMainThread, and the Bundle is passed through unchanged to onShare.
     */
    protected void doShareToQQ(final Activity activity, final Bundle params) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no activity, nothing is sent to the SDK and the failure is reported with
                // the fixed text "share Failure".
                if (activity != null) {
                    if (!isMobileQQSupportShare(activity.getApplicationContext())) {
                        // When QQ is missing or too old, a short toast shows the localized
                        // "share_sdk_not_install" text and the same text goes to the listener with
                        // code 202.
                        String tips = activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install"));
                        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, tips);
                        }
                    } else {
                        onShare(activity, mTencent, params, mUiListener);
                    }
                } else {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "share Failure");
                    }
                }
            }
        });
    }

    /**
     * Runs the same checks as doShareToQQ but ends in onPushShare, the publish path of the
     * subclasses.
     */
    protected void doPushToQQ(final Activity activity, final Bundle params) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    if (!isMobileQQSupportShare(activity.getApplicationContext())) {
                        String tips = activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install"));
                        Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, tips);
                        }
                    } else {
                        onPushShare(activity, mTencent, params, mUiListener);
                    }
                } else {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "share Failure");
                    }
                }
            }
        });
    }

    protected abstract void onPushShare(Activity activity, Tencent tencent, Bundle params, IUiListener uiListener);

    protected abstract void onShare(Activity activity, Tencent tencent, Bundle params, IUiListener uiListener);

    /**
     * Returns false when the package "com.tencent.mobileqq" is not installed, since getPackageInfo
     * then throws NameNotFoundException. Otherwise it returns true when the installed versionName
     * compares at or above "4.1".
     */
    private boolean isMobileQQSupportShare(Context context) {
        boolean isSupport = false;
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo("com.tencent.mobileqq", 0);
            if (compareVersion(packageInfo.versionName, "4.1") >= 0) {
                isSupport = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // run when mobileqq's not installed
        }
        return isSupport;
    }

    /**
     * Returns negative, zero or positive, and a null version counts as lower than any non-null
     * one. Dot-separated parts are compared as integers and the first part that differs decides:
     * "4.0.9" against "4.1" gives 4=4, then 0<1, so -1. If a part fails to parse before a
     * difference is found, the plain string compareTo decides: "4.x" against "4.1" compares 'x'
     * with '1' and comes out positive.
     */
    private int compareVersion(String installedVersionName, String lessVersionName) {
        if (installedVersionName == null && lessVersionName == null) return 0;
        if (installedVersionName != null && lessVersionName == null) return 1;
        if (installedVersionName == null && lessVersionName != null) return -1;

        String[] installList = installedVersionName.split("\\.");
        String[] lessList = lessVersionName.split("\\.");

        try {
            int i = 0;
            for (; i < installList.length && i < lessList.length; i++) {
                int installNum = Integer.parseInt(installList[i]);
                int lessNum = Integer.parseInt(lessList[i]);
                if (installNum < lessNum)
                    return -1;
                else if (installNum > lessNum)
                    return 1;
            }
            // When the shared parts are all equal, the longer version wins, so "4.1.2" against
            // "4.1" returns 1.
            if (installList.length > i)
                return 1;
            else if (lessList.length > i)
                return -1;
            return 0;
        } catch (NumberFormatException e) {
            return installedVersionName.compareTo(lessVersionName);
        }
    }

}

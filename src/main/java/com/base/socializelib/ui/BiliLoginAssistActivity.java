package com.base.socializelib.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;
import com.calvalio.webcontainer.util.ResourceUtil;

/**
 * Login with the maker's own app. The library has no handler for it (no sign-in protocol of that
 * app is in the tree), so the login is answered at once: not installed when the app is missing,
 * failed otherwise.
 */
public final class BiliLoginAssistActivity {
    public static final String BILI_PACKAGE = "tv.danmaku.bili";

    public static void start(Activity activity, String subId, String appKey, ILoginListener listener) {
        boolean installed;
        try {
            // Only the lookup's outcome matters: a found package means installed,
            // NameNotFoundException means not.
            activity.getPackageManager().getPackageInfo(BILI_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // The listener always gets a failure before start returns; only the message differs with
        // the install check.
        listener.onFailure(SocializeMedia.BILI,
                activity.getString(ResourceUtil.getStringId(activity, installed ? "login_failed" : "login_sdk_not_install")));
    }
}

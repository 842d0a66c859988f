/*
 * Contract for a share-and-login provider. One share overload takes an explicit SharePlatform, the
 * other does not. Login is driven by a BaseLoginParam subclass, and results come back through
 * ShareLisener or ILoginListener.
 */
package com.base.socializelib.interfcace;

import android.app.Activity;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

/**
 * 分享与登录类必须实现的接口
 */
public interface ISocialize {

    void share(final Activity activity, SharePanel panel, BaseShareParam params, ShareLisener listener);

    void share(final Activity activity, SharePanel panel, final SharePlatform platType, final BaseShareParam data, ShareLisener lisener);

    void login(Activity context, BaseLoginParam loginType, ILoginListener listener);

}

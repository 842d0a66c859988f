/*
 * Drives WeChat authorization login through the WeChat OpenSDK. Either constructor settles the app
 * id, then calls init(), which creates the IWXAPI once and registers it only when WeChat is
 * installed. login() rejects a missing app at once, otherwise it sends a SendAuth request on the
 * main thread. Any failure goes to the login listener under WEIXIN, a request that was sent
 * records a tracking event, and release() detaches the API.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>通过微信授权登录
 */

public class BaseWxLoginHandler extends BaseLoginHandler {
    /**
     * Built once by init(), then used by login() and isSupportWeCha(); release() detaches it.
     */
    private IWXAPI mIWXAPI;
    private String mAppId;

    /**
     * With this constructor the app id comes from the config's "WEIXIN" entry, as the share
     * handlers read it; it stays null when the config has no such entry.
     */
    public BaseWxLoginHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
        Map<String, String> config = socializeConfig.getPlatformConfig().getPlatformDevInfo("WEIXIN");
        mAppId = config != null ? config.get("app_id") : null;
        init();
    }

    /**
     * Takes the app id directly and also passes it on to the base class.
     */
    public BaseWxLoginHandler(Activity context, String appId) {
        super(context, appId);
        mAppId = appId;
        init();
    }

    @Override
    public void init() {
        // The null guard keeps repeated init() calls from building a second API object.
        if (mIWXAPI == null) {
            try {
                mIWXAPI = WXAPIFactory.createWXAPI(getContext(), mAppId, true);
                // Registration is skipped when WeChat is absent, but the API object is still kept.
                if (mIWXAPI.isWXAppInstalled()) {
                    mIWXAPI.registerApp(mAppId);
                }
            } catch (Exception e) {
                // A creation error is reported as an invalid-parameter failure, and only if a
                // listener is already set.
                if (getLoginListener() != null) {
                    String errStrId = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                    getLoginListener().onFailure("WEIXIN", errStrId);
                }
            }
        }
    }

    /**
     * Any exception, including an uncreated API, yields false instead of propagating.
     */
    protected boolean isSupportWeCha() {
        try {
            return mIWXAPI.isWXAppInstalled();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void login(String media, ILoginListener loginListener) {
        super.login(media, loginListener);
        // The install check runs before anything is scheduled, so a missing app fails at once with
        // the not-installed text.
        if (!mIWXAPI.isWXAppInstalled()) {
            String message = getContext().getString(ResourceUtil.getStringId(getContext(), "login_sdk_not_install"));
            if (getLoginListener() != null) {
                getLoginListener().onFailure("WEIXIN", message);
            }
            return;
        }
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Asks for the user-info scope and tags the request with a fixed state string.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "socialize_wx_login";
                // If sendReq refuses, the failure carries an empty message; if it accepts, a
                // pageView event with type openWechat is tracked.
                if (!mIWXAPI.sendReq(req)) {
                    if (getLoginListener() != null) {
                        getLoginListener().onFailure(getMedia(), "");
                    }
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("type", "openWechat");
                    SocializeData.trackData("pageView", "share_custom", "share", data);
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (mIWXAPI != null) {
            mIWXAPI.detach();
        }
    }

    @Override
    public String getMedia() {
        return "WEIXIN";
    }
}

package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WeChat open SDK's factory (the SDK ships only as an AAR; no WeChat app runs
 * here). WeChat counts as installed when the package {@code com.tencent.mm} is installed on the
 * device. {@link IWXAPI#sendReq} only records the request: no payment, login or share happens, so
 * an order paid through it stays unpaid. A response comes back only as the real one does, as
 * extras of the intent that starts the app's entry activity, read by {@link IWXAPI#handleIntent}.
 */
public class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The API level the stand-in reports for an installed WeChat. */
    public static final int SUPPORTED_API = 0x27000D00;

    /** Requests sent through any handle, oldest first. */
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            public String registeredAppId;
            public boolean detached;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? SUPPORTED_API : 0;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (detached || req == null || !req.checkArgs() || !isWXAppInstalled()) {
                    return false;
                }
                SENT.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                // Only responses are read here; unlike WeChat, requests never reach onReq.
                if (extras == null || handler == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
                    return false;
                }
                // A plain BaseResp, so a login reply lacks code and state; WeChat builds the
                // matching subclass.
                BaseResp resp = new BaseResp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
                detached = true;
            }
        };
    }
}

/*
 * Serves user information and logout to the bridge as GscUserInfoModule, replying through the
 * caller's BridgeCallback. The two info methods look up UserInfoService at the router path
 * "/auth/user_info_service", call getUserInfo on it, and reply with an InvocationResultBean
 * wrapping a new UserInfoData. logout delegates to the GSCPubCommon singleton and replies later,
 * from whichever listener method it invokes.
 */
package com.calvalio.pub.modules;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.pub.GSCPubCommon;

@GscModule(name = UserInfoModule.NAME)
public class UserInfoModule extends BaseBridgeHandler {
    public static final String NAME = "GscUserInfoModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void getUserInfo(IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14178, new Class[]{IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The router result is cast straight to UserInfoService; a route bound to another type
        // would throw ClassCastException here.
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoData userInfoData = new UserInfoData();
        service.getUserInfo();

        // The reply is the string form of InvocationResultBean, so the bridge side receives text
        // rather than the object.
        callback.onResult(new InvocationResultBean(userInfoData).toString());
    }

    public void getTouristUserInfo(IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14179, new Class[]{IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same lookup and reply as getUserInfo; the two methods differ only in the patch id given
        // to the proxy guard.
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoData userInfoData = new UserInfoData();
        service.getUserInfo();

        callback.onResult(new InvocationResultBean(userInfoData).toString());
    }

    public void logout(IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14180, new Class[]{IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous listener keeps a reference to callback and answers it from whichever of
        // its three methods GSCPubCommon invokes.
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(ObraTixError obraTixError) {
                if (PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 14183, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onError and onFailed reply identically, wrapping the ObraTixError itself, so the
                // bridge side cannot tell them apart from the reply.
                callback.onResult(new InvocationResultBean(obraTixError).toString());
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 14182, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onResult(new InvocationResultBean(obraTixError).toString());
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14181, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success replies with only the "tips" string; Bundle.getString yields null when
                // that key is absent.
                callback.onResult(new InvocationResultBean(bundle.getString("tips")).toString());
            }
        });
    }

    public static class UserInfoData {
    }
}

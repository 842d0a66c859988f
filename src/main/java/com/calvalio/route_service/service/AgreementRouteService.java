/*
 * Route step "/auth/agreement" that may open the wiki agreement page for a user who is not a
 * tourist, then waits for the page's answer through a "cb_web" callback. process registers the
 * callback first and then either opens the agreement, leaving the step open until the callback
 * runs, or finishes at once. The callback parses the page's JSON. Status "0" logs an offline
 * event, interrupts the chain and tells the game to exit. Status "1" saves the current uid as
 * having accepted. Every answer that does not exit finishes the step.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

@Route(path = "/auth/agreement")
public class AgreementRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/agreement";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14667, new Class[0], void.class).isSupported) {
            return;
        }
        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }
        // Registered before the agreement is opened so the page's answer has somewhere to land; it
        // is registered even when the step then finishes at once.
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14669,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                // Keeps notifyFinish from running after the exit path has already called
                // notifyInterrupt.
                boolean isExit = false;
                try {
                    if (bundle != null) {
                        String value = bundle.getString("bundle_web_value");
                        // A null bundle or an empty value skips parsing and simply finishes the
                        // step.
                        if (!TextUtils.isEmpty(value)) {
                            JSResModel loginResult = new Gson().fromJson(value, JSResModel.class);
                            if (TextUtils.equals(loginResult.status, "0")) {
                                UserInfoUtils.trackData("sdk_offline");
                                notifyInterrupt();
                                UserInfoUtils.callback2GameExit();
                                isExit = true;

                            } else if (TextUtils.equals(loginResult.status, "1")) {
                                GSCBaseConfig.getInstance().saveWikiAgreementUid(userInfoService.getUserInfo().uid);
                            }
                        }
                    }
                } catch (Throwable ignored) {

                }
                if (!isExit) {
                    notifyFinish();
                }
            }
        });

        // Checked again after registering; with no user the step is interrupted and nothing is
        // opened.
        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }

        // Only users who are not tourists, in SDK mode, with the agreement already signed are
        // considered. If the wiki agreement is needed the page opens with (0, 0); otherwise, if it
        // has not been accepted, it opens with (0, 1). Returning leaves completion to the
        // callback.
        if (UserInfoUtils.isNoTourist(userInfoService.getUserInfo().login_type) && GSCBaseConfig.getInstance().isSdkMode() && GSCBaseConfig.getInstance().isAgreementSigned()) {
            if (GSCBaseConfig.getInstance().needsWikiAgreement(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 0);
                return;
            } else if (!GSCBaseConfig.getInstance().hasAcceptedWikiAgreement(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 1);
                return;
            }
        }

        // Tourists, other modes and users who already accepted continue the chain at once.
        notifyFinish();
    }
}

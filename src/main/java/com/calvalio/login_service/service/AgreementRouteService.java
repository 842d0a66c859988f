/*
 * Route processing step that checks user and privacy agreement consent and, when one is
 * outstanding, opens the agreement page and waits for its web result. The result callback is
 * registered first so the page's reply can end the step, refresh stored agreement state or take
 * the SDK offline.
 */
package com.calvalio.login_service.service;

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
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.login_service.agreement.AgreementNavigator;

import com.google.gson.Gson;

/**
 * 协议 转发服务
 */

@Route(path = "/auth/agreement")
public class AgreementRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4713, new Class[0], void.class).isSupported) {
            return;
        }
        //处理网页协议提交 回调
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4715,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                try {
                    if (data != null) {
                        // The value is a JSON string parsed into JSResModel; null data or an empty
                        // string skips parsing and falls through to notifyFinish.
                        String result = data.getString("bundle_web_value");
                        if (!TextUtils.isEmpty(result)) {
                            final JSResModel jsResModel = new Gson().fromJson(result, JSResModel.class);
                            // status "0" is the only path that skips finishing: it reports
                            // offline, interrupts the flow and exits the SDK, in that order.
                            // status "1" with type "3" or "4" refreshes stored agreement state for
                            // the current uid; any other status or type just finishes.
                            if (TextUtils.equals(jsResModel.status, "0")) {
                                // 下线并中断流程
                                SdkUtils.notifyState("sdk_offline");
                                notifyInterrupt();
                                SdkUtils.exitSdk();
                                return;
                            } else if (TextUtils.equals(jsResModel.status, "1")) {
                                // 刷新状态
                                if (TextUtils.equals(jsResModel.type, "3")) {
                                    GSCBaseConfig.getInstance().refreshAgreementState(userInfoService.getUserInfo().uid);
                                } else if (TextUtils.equals(jsResModel.type, "4")) {
                                    GSCBaseConfig.getInstance().refreshAgreementState(userInfoService.getUserInfo().uid);
                                }
                            }
                        }
                    }
                } catch (Throwable ed) {
                }
                // Also reached after any parse or lookup error, since the catch swallows every
                // Throwable, so a malformed reply still ends the step.
                notifyFinish();
            }

        });

        // 满足登录类型及协议开关条件时才继续检测
        if (SdkUtils.needCheckAgreement(userInfoService.getUserInfo().login_type)&&
                GSCBaseConfig.getInstance().isUserAgreementEnabled() &&
                GSCBaseConfig.getInstance().isPrivacyAgreementEnabled()) {
            // Checks run only when the login type needs them and both agreement switches are on.
            // The user agreement comes first: if not yet agreed, only that page is shown (argument
            // 1); otherwise the privacy page (argument 0) is shown when needed. Either way this
            // returns without finishing, leaving that to the callback.
            if (!GSCBaseConfig.getInstance().hasAgreedUserAgreement(userInfoService.getUserInfo().uid)) { //用户协议
                AgreementNavigator.show(context, 1);
                //处理 未同意用户协议的情况
                return;
            } else if (GSCBaseConfig.getInstance().needShowPrivacyAgreement(userInfoService.getUserInfo().uid)) {//隐私协议
                AgreementNavigator.show(context, 0);
                //处理 隐私协议的情况
                return;
            }
        }
        // Reached when no agreement page is needed.
        notifyFinish();
    }

    @Override
    public String name() {
        return "/auth/agreement";
    }
}

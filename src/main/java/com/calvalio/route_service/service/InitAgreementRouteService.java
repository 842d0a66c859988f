/*
 * Runs the agreement step of the init chain. It first registers a "cb_web" result callback, then
 * uses the SDK and account modes, stored tags and config switches to decide whether to open an
 * agreement page. When a page is opened, process returns without finishing, and the step ends only
 * when the page reports back through that callback. Otherwise it reports "key_agreement" and
 * finishes at once. In the callback, a result of "0" interrupts the chain and reports "key_exit",
 * "1" records consent, and a failure to read the result marks the agreement failed but still lets
 * the chain continue.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.TagUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 初始化协议服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/init/agreement"
)
public class InitAgreementRouteService extends BaseRouteProcessService {

    @Override
    public void process() {
        // The callback is registered before any page is opened, so it is in place before the page
        // can report back.
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                if (result != null) {
                    try {
                        String jsonRet = result.getString("bundle_web_value");
                        String value = result.getString("bundle_value");
                        // Two keys are read: the plain value used in SDK mode and the JSON used in
                        // account mode. When both are empty, the throw goes to the catch below,
                        // which treats it as a failed agreement.
                        if (TextUtils.isEmpty(jsonRet) && TextUtils.isEmpty(value)) {
                            throw new IllegalStateException("failed to resolve agreement result");
                        }
                        // In SDK mode, "0" means declined: the chain is interrupted, "key_exit" is
                        // reported, and the return skips the closing "key_agreement". "1" stores
                        // the tag that process checks on later runs. Any other value falls through
                        // with no change.
                        if (GSCBaseConfig.getInstance().isSdkMode()) {
                            if (TextUtils.equals(value, "0")) {
                                notifyInterrupt();
                                CallbackManager.getInstance().getCallback().callback("key_exit", new Bundle());
                                return;
                            } else if (TextUtils.equals(value, "1")) {
                                TagUtils.putInitialAgreementTag();
                                DeviceUtil.getInstance().setAgreePrivacyPolicy();
                            }
                        }

                        if (GSCBaseConfig.getInstance().isAccountMode()) {
                            // jsonRet may be empty if only the plain value was sent. Gson then
                            // yields null, and reading status throws into the catch.
                            JSResModel resModel = new Gson().fromJson(jsonRet, JSResModel.class);
                            if (TextUtils.equals(resModel.status, "0")) {
                                notifyInterrupt();
                                CallbackManager.getInstance().getCallback().callback("key_exit", new Bundle());
                                return;
                            } else if (TextUtils.equals(resModel.status, "1")) {
                                TagUtils.putInitialAgreementTag();
                                // Besides the tag and privacy consent, acceptance saves the
                                // initial agreement version, and it saves the cooperation
                                // agreement uid only when the current uid is non-empty.
                                GSCBaseConfig.getInstance().saveInitialAgreementVersion();
                                DeviceUtil.getInstance().setAgreePrivacyPolicy();

                                String uid = UserDbManager.getInstance().getCurrentUid();
                                if (!TextUtils.isEmpty(uid)) {
                                    GSCBaseConfig.getInstance().saveCooperationAgreementUid(uid);
                                }
                            }
                        }
                    } catch (Throwable ex) {
                        // Any exception here, including the empty-result throw and parse errors,
                        // sets the failed flag. The step still reports "key_agreement" and
                        // finishes, so a broken result does not stall the chain.
                        CommonUtils.isAgreementFailed = true;
                        CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
                        notifyFinish();
                        return;
                    }
                }

                // A null bundle, and any status other than "0", reaches here and ends the step
                // normally.
                CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
                notifyFinish();
            }
        });

        // 单机协议逻辑
        if (GSCBaseConfig.getInstance().isSdkMode() && GSCBaseConfig.getInstance().isPrivacyTipsOn()) {
            // Standalone mode with privacy tips on: if no tag is stored yet, the page is opened
            // with arguments 0, 5, the event is logged, and process returns, leaving the finish to
            // the callback. An existing tag just sets privacy consent.
            if (!TagUtils.isInitialAgreementTagExist()) {
                AgreementUtils.openAgreement(0, 5);
                Map<String, String> param = new HashMap<>();
                param.put("initial_tag_exist", "false");
                logEvent("agreement_wiki_game", param);
                return;
            } else {
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
        }

        // 联运协议逻辑
        if (GSCBaseConfig.getInstance().isAccountMode()) {
            // Account mode checks in order. A first run with the switch on and a link opens
            // arguments 1, 1. Otherwise, an initial-agreement update with update tips and auth
            // content opens 1, 0. Otherwise, the current uid is checked.
            if (!TagUtils.isInitialAgreementTagExist() && GSCBaseConfig.getInstance().isAgreementSwitchOn() && GSCBaseConfig.getInstance().hasAgreementLink()) {
                AgreementUtils.openAgreement(1, 1);
                Map<String, String> param = new HashMap<>();
                param.put("initial_tag_exist", "false");
                logEvent("agreement_cooperation_game", param);
                return;
            } else if (GSCBaseConfig.getInstance().needsInitialAgreement() && GSCBaseConfig.getInstance().isUpdateTipsOn() && GSCBaseConfig.getInstance().hasAuthContent()) {
                AgreementUtils.openAgreement(1, 0);
                Map<String, String> param = new HashMap<>();
                param.put("update", "true");
                logEvent("agreement_cooperation_game", param);
                return;
            } else {
                // With no current uid, the per-user checks are skipped and consent is set
                // directly.
                String uid = UserDbManager.getInstance().getCurrentUid();
                if (!TextUtils.isEmpty(uid)) {
                    // For a logged-in uid, a needed update opens arguments 1, 0, and an agreement
                    // the uid has not accepted opens 1, 1. Each logs the uid and returns, so at
                    // most one page opens per run.
                    if (GSCBaseConfig.getInstance().needsCooperationAgreement(uid) && GSCBaseConfig.getInstance().isUpdateTipsOn() && GSCBaseConfig.getInstance().hasAuthContent()) {
                        AgreementUtils.openAgreement(1, 0);
                        Map<String, String> param = new HashMap<>();
                        param.put("update", "true");
                        param.put("uid", uid);
                        logEvent("agreement_cooperation_game", param);
                        return;
                    } else if (!GSCBaseConfig.getInstance().hasAcceptedCooperationAgreement(uid) && GSCBaseConfig.getInstance().isAgreementSwitchOn()) {
                        AgreementUtils.openAgreement(1, 1);
                        Map<String, String> param = new HashMap<>();
                        param.put("update", "false");
                        param.put("uid", uid);
                        logEvent("agreement_cooperation_game", param);
                        return;
                    }
                }

                // Reached when account mode opens no page; the step then finishes below.
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
        }

        // Reached whenever no branch opened a page, including when neither mode applies, so the
        // chain goes on without waiting for the callback.
        CallbackManager.getInstance().getCallback().callback("key_agreement", new Bundle());
        notifyFinish();
    }

    @Override
    public String name() {
        return "/init/agreement";
    }
}

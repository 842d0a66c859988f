/*
 * Route step at "/auth/triple_no" that routes accounts flagged by code 500031 to an
 * information-completion page. process reads the current user and interrupts if there is none. For
 * a flagged account it picks one of two activities by login type, passing the model as a
 * parcelable. Any other code finishes the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 三无账号信息补充
 */
@Route(path = "/auth/triple_no")
public class TripleNoRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires userInfoService to have been set by the matching Autowired class.
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }

        // Compares against the string "500031"; a null code fails and finishes the step.
        if (TextUtils.equals(String.valueOf(500031), model.code)) {
            // login_type is compared directly with "3" rather than through UserInfoUtils. Any
            // other value, null included, takes the else branch.
            if (TextUtils.equals(model.login_type, "3")) {//苹果三无信息补充
                Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity")
                        .withParcelable("model", model).navigation();
            } else {
                //三方信息补充
                Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity")
                        .withParcelable("model", model).navigation();
            }

        } else {
            // Neither completion branch above notifies, so only this path reports the step done.
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/triple_no";
    }
}

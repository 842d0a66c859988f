/*
 * Handles result code 500031 after login by opening one of two account pages with the user as
 * "model". Every other code lets the step finish.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/triple_no")
public class TripleNoRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    public TripleNoRouteService() {

    }

    @Override
    public String name() {
        return "/auth/triple_no";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            // A login_type of "3" selects the bind page, and any other value, null included,
            // selects the select page. Neither branch calls notifyFinish or notifyInterrupt here.
            if (TextUtils.equals(userInfo.login_type, "3")) {
                Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity").withParcelable("model", userInfo).navigation();
            } else {
                Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity").withParcelable("model", userInfo).navigation();
            }
        } else {
            // Any code other than "500031", including null, lets the flow continue.
            notifyFinish();
        }
    }

}

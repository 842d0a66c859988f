/*
 * Runs the real-name check for a different login step. When a_2.C().m() holds, r.c accepts the
 * user's login_type and realname_verified is not "1", it opens the real-name web page with the
 * user as "model". Otherwise the step finishes.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.a_2;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.r;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/tourist_upgrade_realname")
public class TouristUpgradeRealNameRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    public TouristUpgradeRealNameRouteService() {

    }

    @Override
    public String name() {
        return "/auth/tourist_upgrade_realname";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        // The conditions short-circuit from left to right, so the userInfo fields are checked only
        // once a_2.C().m() is true. Unlike the plain real-name step, this navigation is given
        // this.context.
        if (a_2.C().m() && r.c(userInfo.login_type) && !TextUtils.equals("1", userInfo.realname_verified)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").withString("key_from", "key_from_login").withParcelable("model", userInfo).navigation(this.context);
        } else {
            notifyFinish();
        }
    }

}

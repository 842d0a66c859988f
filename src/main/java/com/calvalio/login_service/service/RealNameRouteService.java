/*
 * Sends a user who has just logged in to the real-name web page when GSCBaseConfig.x().r() holds,
 * the user's realname_verified is not "1" and r.b accepts the login_type. Otherwise the step
 * finishes at once.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.r;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/realname")
public class RealNameRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    public RealNameRouteService() {

    }

    @Override
    public String name() {
        return "/auth/realname";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        // All three conditions must hold, and a null realname_verified counts as not "1". When the
        // page opens, process itself sends neither a finish nor an interrupt signal. The page
        // receives the user as "model" and key_from set to key_from_login.
        if (GSCBaseConfig.x().r() && !TextUtils.equals("1", userInfo.realname_verified) && r.b(userInfo.login_type)) {
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity").withParcelable("model", userInfo).withString("key_from", "key_from_login").navigation();
        } else {
            notifyFinish();
        }
    }

}

/*
 * Routes a user after login to one of two tourist screens, or lets the step finish, based on the
 * result code, message and login_type from userInfoService.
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
import com.calvalio.base.utils.r;
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/tourist_upgrade")
public class TouristUpgradeRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    public TouristUpgradeRouteService() {

    }

    @Override
    public String name() {
        return "/auth/tourist_upgrade";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        // Example: code "500051", message "limit" and r.c true open the anti page with anti_msg
        // "limit" and anti_type "anti_ban". The same code with an empty message falls to the
        // upgrade branch when r.c holds.
        if (TextUtils.equals(String.valueOf(500051), userInfo.code) && !TextUtils.isEmpty(userInfo.message) && r.c(userInfo.login_type)) {
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity").withString("key_from", "key_from_login").withParcelable("model", userInfo).withString("anti_msg", userInfo.message).withString("anti_type", "anti_ban").navigation();
        } else if (r.c(userInfo.login_type)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity").withParcelable("model", userInfo).navigation(this.context);
        } else {
            // This is reached only when r.c rejects the login_type, whatever the code is.
            notifyFinish();
        }
    }

}

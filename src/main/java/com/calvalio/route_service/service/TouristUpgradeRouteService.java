/*
 * Route step at "/auth/tourist_upgrade" that sends tourist accounts either to a ban notice or to
 * the account-upgrade page. process reads the current user and interrupts if there is none. A
 * tourist with code 500051 and a non-empty message goes to the anti activity, any other tourist
 * goes to the upgrade activity, and non-tourists finish the step. The ban check must stay ahead of
 * the plain tourist check, because every banned tourist would also match the second test.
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
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 账号封禁限制
 * 游客是否继续 ： 游客账号升级
 */
@Route(path = "/auth/tourist_upgrade")
public class TouristUpgradeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }

        //游客账号升级
        //1.被封禁
        if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)
                && UserInfoUtils.isTourist(model.login_type)) {
            // The message is passed twice: inside the parcelled model and as anti_msg, with
            // anti_type fixed to "anti_ban".
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", model)
                    .withString("anti_msg", model.message)
                    .withString("anti_type", "anti_ban").navigation();
            // Returns without notifying, so the upgrade check below cannot also fire.
            return;
        }

        //2. 游客转正
        if (UserInfoUtils.isTourist(model.login_type)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                    .withParcelable("model", model).navigation();
            return;
        }
        // Only non-tourist accounts reach this call.
        notifyFinish();

    }

    @Override
    public String name() {
        return "/auth/tourist_upgrade";
    }
}

/*
 * Route step at "/auth/realname" that decides whether an account must pass real-name verification.
 * process reads the current user through the injected userInfoService and interrupts when there is
 * none. It opens the real-name web page for an unverified non-tourist account when the global
 * config enables the check. Otherwise it reports the step finished.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 实名制
 */
@Route(path = "/auth/realname")
public class RealNameRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // userInfoService is set by RealNameRouteService$$Router$$Autowired.inject; if that has
        // not run, this call fails.
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }
        // All three conditions must hold: the config flag is on, realname_verified is anything but
        // "1" (a null value counts as unverified, since TextUtils.equals returns false), and the
        // login type is not a tourist. Neither notify method is called in this branch.
        if (GSCBaseConfig.getInstance().isLoginRealname()
                && !TextUtils.equals("1", model.realname_verified)
                && UserInfoUtils.isNoTourist(model.login_type)) {
            //非游客账号打开WebView
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", model)
                    .withString("key_from", "key_from_login")
                    .navigation();

        } else {
            // Reached when the flag is off, the account is already verified, or it is a tourist
            // account.
            notifyFinish();
        }

    }

    @Override
    public String name() {
        // Returns the same path as the @Route annotation on this class.
        return "/auth/realname";
    }
}

/*
 * Route step at "/auth/welcome" that shows the welcome page after a successful user fetch. process
 * reads the current user and interrupts when it is null. It opens WelcomeActivity when the code is
 * "0" and finishes the step for any other code.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 登录
 */
@Route(path = "/auth/welcome")
public class WelcomeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result is held as BaseResModel because only the code field is read here.
        BaseResModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }

        // The welcome page receives a fresh getUserInfo() result rather than the model checked
        // above. For example, code "0" opens the page, while "500051" or null finishes the step.
        if (TextUtils.equals("0", model.code)) {
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", userInfoService.getUserInfo())
                    .navigation();
        } else {
            // The branch above that opens the page makes no notify call; only this branch reports
            // the step done.
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/welcome";
    }
}

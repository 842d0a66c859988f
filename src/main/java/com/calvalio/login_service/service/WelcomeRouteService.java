/*
 * Route step for "/auth/welcome" that reads the injected user info and, depending on its code,
 * either opens the welcome screen or signals that this step is finished.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

@Route(path = "/auth/welcome")
public class WelcomeRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/welcome";
    }

    @Override
    public void process() {
        // Only code "0" navigates, passing the user info as "model"; any other code, null included
        // since TextUtils.equals accepts null, skips straight to notifyFinish().
        if (TextUtils.equals("0", userInfoService.getUserInfo().code)) {
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", userInfoService.getUserInfo())
                    .navigation(context);
        } else {
            notifyFinish();
        }
    }
}

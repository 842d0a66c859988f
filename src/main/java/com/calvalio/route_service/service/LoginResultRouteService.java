/*
 * Checks the login result held by the injected user info service after a login. A missing result
 * interrupts the chain, and a "0" code stores the user and finishes the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

/**
 * Desc: 登录后服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/auth/login_result"
)
public class LoginResultRouteService extends BaseRouteProcessService {

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        final BaseResModel resModel = userInfoService.getUserInfo();
        if (resModel == null) {
            notifyInterrupt();
            return;
        }

        // Only the exact code "0" counts as success.
        if (TextUtils.equals("0", resModel.code)) {
            // The completed login becomes the SDK's current user, for the later steps and the game.
            UpDataModel.setInfo(userInfoService.getUserInfo());
            notifyFinish();
            return;
        }

        // Any other code, including null, shows custom_message as a toast and then stops the
        // chain.
        ToastUtils.showToast(resModel.custom_message);
        notifyInterrupt();
    }

    @Override
    public String name() {
        return "/auth/login_result";
    }
}

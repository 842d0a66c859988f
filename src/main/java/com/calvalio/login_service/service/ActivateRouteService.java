/*
 * Route processing step that opens the closed-beta code screen, passing the current user model,
 * when the user's code matches, and otherwise ends the step at once.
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

/**
 * 激活码 转发服务
 */
@Route(path = "/auth/activate")
public class ActivateRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4711, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // Compares against the decimal string of 500001: code "500001" navigates, while null or
        // any other value finishes. The navigating path does not call notifyFinish here. User info
        // must already be set, as a null model throws.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            Router.getInstance()
                    .build("/gsc_activate_library/ClosedBetaCodeActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/activate";
    }
}

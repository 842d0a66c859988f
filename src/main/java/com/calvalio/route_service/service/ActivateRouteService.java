/*
 * Route step "/auth/activate" that reads the current user and decides whether to open the
 * closed-beta code screen. With no user the chain is interrupted. A code of "500001" opens
 * ClosedBetaCodeActivity with the model, and any other code finishes the step at once.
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
import com.calvalio.cobbler.patch.PatchProxy;

@Route(path = "/auth/activate")
public class ActivateRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/activate";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14665, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();

        if (userInfoModel==null) {
            notifyInterrupt();
            return;
        }

        // The number is compared as the string "500001". TextUtils.equals treats a null code as
        // unequal, so a null code leads to notifyFinish. In the matching branch the step is left
        // open here.
        if(TextUtils.equals(String.valueOf(500001), userInfoModel.code)){
            Router.getInstance()
                    .build("/gsc_activate_library/ClosedBetaCodeActivity")
                    .withParcelable("model",userInfoModel)
                    .navigation();
        } else {
            notifyFinish();
        }
    }
}

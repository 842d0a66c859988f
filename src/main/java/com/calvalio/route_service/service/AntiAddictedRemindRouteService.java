/*
 * Route step "/auth/anti_remind" that shows a friendly reminder before the chain continues. With
 * no user the chain is interrupted, and an empty friendly_reminder finishes the step at once.
 * Otherwise tourists get TouristAntiActivity and other users get MinorAntiActivity, both with the
 * message and anti_type "anti_remind", and the step is not finished here.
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

@Route(path = "/auth/anti_remind")
public class AntiAddictedRemindRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/anti_remind";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14671, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();

        if (userInfoModel == null) {
            notifyInterrupt();
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either value goes straight to
        // notifyFinish.
        if (!TextUtils.isEmpty(userInfoModel.friendly_reminder)) {
            // Only the tourist screen also receives key_from "key_from_login"; the minor screen
            // gets the model and message without it.
            if (UserInfoUtils.isTourist(userInfoModel.login_type)) {
                Router.getInstance()
                        .build("/gsc_tourist_anti_library/TouristAntiActivity")
                        .withString("key_from", "key_from_login")
                        .withParcelable("model", userInfoModel)
                        .withString("anti_msg", userInfoModel.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation();
            } else {
                Router.getInstance()
                        .build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", userInfoModel)
                        .withString("anti_msg", userInfoModel.friendly_reminder)
                        .withString("anti_type", "anti_remind")

                        .navigation();
            }
        } else {
            notifyFinish();
        }
    }
}

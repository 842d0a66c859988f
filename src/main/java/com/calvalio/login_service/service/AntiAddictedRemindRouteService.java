/*
 * Route processing step that shows an anti-addiction reminder when the current user's model
 * carries a non-empty friendly_reminder, and otherwise finishes at once.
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
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 防沉迷提醒 转发服务
 */
@Route(path = "/auth/anti_remind")
public class AntiAddictedRemindRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4717, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // Both navigating paths pass the model, the reminder text as anti_msg and anti_type
        // anti_remind. Tourist logins go to the tourist screen, which also receives key_from set
        // to key_from_login; any other login type goes to the minor screen. Neither navigating
        // path calls notifyFinish here, and a null model throws before either check.
        if (!TextUtils.isEmpty(userInfoModel.friendly_reminder)) {
            if (SdkUtils.isTouristLogin(userInfoModel.login_type)) {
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

    @Override
    public String name() {
        return "/auth/anti_remind";
    }
}

/*
 * Route processing step that opens the minor anti-addiction screen in ban mode with the server
 * message, and otherwise finishes at once.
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
 * 防沉迷 封号 转发服务
 */
@Route(path = "/auth/anti")
public class AntiAddictedRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // All three must hold: code equal to the string of 500051, a non-empty message, and a
        // non-tourist login. Example: a tourist with that code and a message finishes instead.
        // Unlike the reminder step, only anti_msg and anti_type are passed, not the model.
        if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message) && !SdkUtils.isTouristLogin(userInfoModel.login_type)) {
            Router.getInstance()
                    .build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", userInfoModel.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
        } else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/anti";
    }
}

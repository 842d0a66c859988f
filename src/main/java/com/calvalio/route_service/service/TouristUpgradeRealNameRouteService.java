/*
 * Route step at "/auth/tourist_upgrade_realname" that asks tourist accounts for real-name
 * verification. process reads the current user, interrupts when there is none, and opens the
 * real-name web page when three conditions hold. It finishes the step in every other case. The
 * gate mirrors RealNameRouteService but flips the account test to tourists and uses SdkConfig's
 * guest flag.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 游客转正后，实名制(补) 实名认证给游客账号
 */
@Route(path = "/auth/tourist_upgrade_realname")
public class TouristUpgradeRealNameRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Depends on userInfoService having been filled by the matching Autowired class's inject.
        UserInfoModel model = userInfoService.getUserInfo();
        if (model == null) {
            notifyInterrupt();
            return;
        }
        // Example: with the guest flag on, a tourist whose realname_verified is "0" or null opens
        // the web page, while one whose value is "1" finishes. The order of the two builder extras
        // does not matter, since each sets a distinct key.
        if (SdkConfig.getInstance().isGuestUpdateRealnameVerified()
                && UserInfoUtils.isTourist(model.login_type)
                && !TextUtils.equals("1", model.realname_verified)) {
            //游客账号打开WebView
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", model).navigation();
        } else {
            // Also reached for every non-tourist account, whatever its verification state.
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/tourist_upgrade_realname";
    }
}

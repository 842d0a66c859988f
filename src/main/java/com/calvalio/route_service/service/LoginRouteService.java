/*
 * Starts the login flow by choosing one login screen to navigate to. In a cloud game it always
 * opens the cloud login screen. Otherwise, a "login_type" param selects a screen by name. Without
 * one, it falls back in order to auto login for a logged-in user, the record screen for the first
 * saved user, OAuth login when one is found for the given package, and finally phone login. Unlike
 * the other steps, process calls neither notifyFinish nor notifyInterrupt itself.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.List;

/**
 * Desc: 登录服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/auth/login"
)
public class LoginRouteService extends BaseRouteProcessService {

    /**
     * type holds the login_type param; userInfo holds the model to pass to the chosen screen.
     */
    public String type;
    public UserInfoModel userInfo;

    @Autowired
    public UserInfoService userInfoService;

    /**
     * Maps a login type to its screen's postcard. An empty type, "phone" and any unknown type all
     * give the phone login screen; for example, "qq" goes to PhoneLoginActivity. Only "record" and
     * "auto" set userInfo, taking the first saved user or the logged-in user.
     */
    private Postcard generatePostcardByType(String type) {
        Postcard postcard;

        if (TextUtils.isEmpty(type)) {
            type = "phone";
        }

        switch (type) {
            case "apple":
                postcard = Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity");
                break;

            case "oauth":
                postcard = Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity");
                break;

            case "account":
                postcard = Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity");
                break;

            case "record":
                List<UserInfoModel> userInfoModelList = UserDbManager.getInstance().getRecodeUserList();
                if (userInfoModelList != null && userInfoModelList.size() > 0) {
                    userInfo = userInfoModelList.get(0);
                }
                postcard = Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity");
                break;

            case "again":
                postcard = Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity");
                break;

            case "auto":
                UserInfoModel userInfoModel = UserInfoUtils.isLogin();
                if (userInfoModel != null) {
                    userInfo = userInfoModel;
                }
                postcard = Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity");
                break;

            case "phone":
            default:
                postcard = Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity");
                break;
        }

        // A set model is both attached as the "model" extra and handed to the user info service.
        if (userInfo != null) {
            postcard.withParcelable("model", userInfo);
            userInfoService.setUserInfo(userInfo);
        }

        return postcard;
    }

    @Override
    public void process() {
        // Either cloud check sends the login to the cloud login screen and ignores all params.
        if (CommonTools.isCloudGame() || CommonTools.isCloudGameEnv()) {
            Router.getInstance().build("/gsc_cloud_login_library/YyxLoginActivity").navigation();
        } else {
            // 登入记录参数下发
            if (params != null) {
                // When params is null, type keeps the value it already had.
                type = params.getString("login_type");
            }

            // An explicit type takes precedence over all the stored-login checks below.
            if (!TextUtils.isEmpty(type)) {
                generatePostcardByType(type).navigation();
                return;
            }

            // Without a type, a logged-in user goes to auto login with that model.
            UserInfoModel userInfoModel = UserInfoUtils.isLogin();
            if (userInfoModel != null) {
                Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity")
                        .withParcelable("model", userInfoModel)
                        .navigation();
                return;
            }

            // Next, the first entry of the saved user list, if any, goes to the record screen.
            List<UserInfoModel> userInfoModelList = UserDbManager.getInstance().getRecodeUserList();
            if (userInfoModelList != null && userInfoModelList.size() > 0) {
                Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
                        .withParcelable("model", userInfoModelList.get(0))
                        .navigation();
                return;
            }

            // Last, OAuth login is used if an OAuth login is found for this package; otherwise
            // phone login.
            if (OAuthUtils.isLogin("tv.danmaku.bili")) {
                Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation();
            } else {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            }
        }
    }

    @Override
    public String name() {
        return "/auth/login";
    }
}

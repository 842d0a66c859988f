/*
 * Picks and opens a login screen for the "/auth/login" step. process tests, in order,
 * CommonTools.isCloudGame, an explicit "login_type" in params, a model from r.b, the first entry
 * of b.a(context).b(), and j.b with a package name. It opens the route for the first test that
 * applies and falls back to the phone login route. Only the explicit-type path goes through
 * generatePostcardByType. That method maps the type to a route and, when userInfo is set, attaches
 * it as "model" and passes it to userInfoService.
 */
package com.calvalio.login_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.db.b;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.j;
import com.calvalio.base.utils.r;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

@Route(path = "/auth/login")
public class LoginRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * process reads this from params. It keeps its earlier value when params is null.
     */
    public String type;
    /**
     * generatePostcardByType fills this for the record and auto types. Once it is set on this
     * instance, later calls attach it for every type.
     */
    public UserInfoModel userInfo;
    @Autowired
    public UserInfoService userInfoService;

    public LoginRouteService() {

    }

    private Postcard generatePostcardByType(String type) {
        char c;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4725, new Class[]{String.class}, Postcard.class);
        if (result.isSupported) {
            return (Postcard) result.result;
        }
        // An empty or null type is treated as "phone", which also keeps null out of the string
        // switch below.
        if (TextUtils.isEmpty(type)) {
            type = "phone";
        }
        // The switch only maps the name to a code. Unknown names get 65535, which, like "phone"
        // (6), reaches the final else and builds the phone route. For example, "again" gives 3 and
        // the failure route.
        switch (type) {
            case "account":
                c = 1;
                break;
            case "oauth":
                c = 0;
                break;
            case "apple":
                c = 2;
                break;
            case "record":
                c = 4;
                break;
            case "auto":
                c = 5;
                break;
            case "again":
                c = 3;
                break;
            case "phone":
                c = 6;
                break;
            default:
                c = 65535;
                break;
        }
        Postcard build;
        if (c == 0) {
            build = Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity");
        } else if (c == 1) {
            build = Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity");
        } else if (c == 2) {
            build = Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity");
        } else if (c == 3) {
            build = Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity");
        } else if (c == 4) {
            // The first saved entry, if any, becomes the model. An empty or null list leaves
            // userInfo as it was, and the record route still opens.
            List<UserInfoModel> list = b.a(context).b();
            if (list != null && list.size() > 0) {
                this.userInfo = list.get(0);
            }
            build = Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity");
        } else if (c == 5) {
            // A null result from r.b leaves userInfo unchanged, and the auto route still opens.
            UserInfoModel model = r.b(context);
            if (model != null) {
                this.userInfo = model;
            }
            build = Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity");
        } else {
            build = Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity");
        }
        // Attaching and storing happen together, so the opened screen and userInfoService get the
        // same model.
        if (this.userInfo != null) {
            build.withParcelable("model", this.userInfo);
            userInfoService.setUserInfo(this.userInfo);
        }
        return build;
    }

    @Override
    public String name() {
        return "/auth/login";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is checked first. When it applies, params are not read and the cloud login route
        // opens without a context.
        if (CommonTools.isCloudGame(this.context)) {
            Router.getInstance().build("/gsc_cloud_login_library/YyxLoginActivity").navigation();
            return;
        }
        Bundle bundle = this.params;
        if (bundle != null) {
            this.type = bundle.getString("login_type");
        }
        // An explicit type takes precedence over all the saved data checked below, and only this
        // path navigates with this.context.
        if (!TextUtils.isEmpty(this.type)) {
            generatePostcardByType(this.type).navigation(this.context);
            return;
        }
        // Without a type, a model from r.b is tried first, then the first saved entry, then the
        // j.b check. Each path opens exactly one route.
        UserInfoModel model = r.b(this.context);
        if (model != null) {
            Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity").withParcelable("model", model).navigation();
            return;
        }
        List<UserInfoModel> list = b.a(this.context).b();
        if (list != null && list.size() > 0) {
            Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", list.get(0)).navigation();
        } else if (j.b(this.context, "tv.danmaku.bili")) {
            Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation();
        } else {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
        }
    }
}

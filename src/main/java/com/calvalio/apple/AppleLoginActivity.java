/*
 * Screen that finishes the login after the authorization step, using the token injected into
 * id_token. setPresenter binds a presenter, and initEvent hands the token to it. The presenter
 * reports back through showLoginSuccess or showLoginFailure. Each outcome is tracked and logged.
 * Then the user info goes to userInfoService and routeProcessService is told the flow ended, or
 * the user is routed to a bind or unregister screen, or a toast is shown.
 */
package com.calvalio.apple;

import android.text.TextUtils;
import android.view.View;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:    apple登录回跳
 */
@Route(path = "/gsc_apple_library/AppleLoginActivity")
public class AppleLoginActivity extends BaseActivity<AppleLoginPresenter> implements AppleLoginView {

    /**
     * Filled from the "id_token" intent extra by the generated injector; AppleLoginWebActivity
     * puts the authorization code there.
     */
    @Autowired
    public String id_token;

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onCustomClicks(View v) {

    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_login_empty");
    }

    @Override
    public void setPresenter() {
        // loginWithToken dereferences mPresenter, so this assignment has to happen before
        // initEvent runs.
        mPresenter = new AppleLoginPresenter();
        mPresenter.setView(this);
        mPresenter.loadCachedConfig();
    }

    @Override
    public void initEvent() {
        loginWithToken();
    }

    public final void loginWithToken() {
        // The injected value is passed unchanged and is null when no extra was supplied.
        mPresenter.loginWithToken(id_token);
    }

    @Override
    public void showConfigSuccess(AppleConfigResModel loginRes) {
    }

    @Override
    public void showConfigFailure(AppleConfigResModel loginRes) {

    }

    @Override
    public void showLoginSuccess(UserInfoModel userInfoModel) {
        // Result "1" marks success here, while showLoginFailure sends "2"; type "4" is the same in
        // both.
        trackLogin("login", false, "4", "1");
        logData("login", "apple_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        // Closes the open activities first, then stores the user info and notifies the route
        // service that the flow is finished.
        finishAll();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void showLoginFailure(UserInfoModel userInfoModel) {
        trackLogin("login", false, "4", "2");
        logData("login", "apple_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // Only this screen is closed here, unlike finishAll on success.
        finish();
        // Codes 500001 and 500031 always store the user info and notify finish, and 500051 does so
        // only with a non-empty message. 500065 stores the info and opens the bind screen, and
        // 500101 opens the waiting-period screen without storing anything. Any other code,
        // including a null one, or "500051" with message "", shows custom_message as a toast.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500065), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            Router.getInstance().build("/gsc_apple_library/AppleBindActivity").withParcelable("model", userInfoModel).navigation(this);
        } else if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", userInfoModel).navigation();
        } else {
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    @Override
    public boolean isStatusT() {
        return true;
    }

    /**
     * Packs loginType and result into the event map; the category "3" is fixed for all events sent
     * here.
     */
    public final void trackLogin(String method, boolean isFingerPrint, String loginType, String result) {
        Map<String, String> beanHashMap = new HashMap<>();
        beanHashMap.put("type", loginType);
        beanHashMap.put("result", result);
        trackData("gsc_apple_library", "apple_login", method, isFingerPrint, "3", beanHashMap);
    }
}

/*
 * Login screen that starts cloud-game sign-in as soon as its events are set up, then turns the
 * presenter's result into a route decision. setPresenter creates CloudGameLoginPresenter and
 * registers this activity as its LoginView. initEvent hides the dialog and calls startLogin, which
 * hands off to the presenter. On an accepted result, the user info is stored in userInfoService
 * and routeService is told to finish. For any other success code, a toast is shown, finishAll()
 * runs and the route is interrupted.
 */
package com.calvalio.yyx;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.mvp.CloudGameLoginPresenter;
import com.calvalio.yyx.mvp.LoginView;

@Route(path = "/gsc_cloud_login_library/YyxLoginActivity")
public class YyxLoginActivity extends BaseActivity<CloudGameLoginPresenter> implements LoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by YyxLoginActivity$$Router$$Autowired.inject. It is null until then, and both login
     * callbacks call it.
     */
    @Autowired
    public RouteProcessService routeService;
    @Autowired
    public UserInfoService userInfoService;

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15193, new Class[0], void.class).isSupported) {
            return;
        }
        mPresenter = new CloudGameLoginPresenter();
        mPresenter.setView(this);
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15188, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_yyx");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15189, new Class[0], void.class).isSupported) {
            return;
        }
        hideDialog();
        startLogin();
    }

    public final void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15190, new Class[0], void.class).isSupported) {
            return;
        }
        // mPresenter is assigned in setPresenter, so that must have run before this call.
        mPresenter.initCloudGame();
    }


    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 15192,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // userInfo must be non-null, and its code field chooses the branch below.
        logData("session_change", "bl_oauth_login", "0", userInfo, userInfo.code, userInfo.custom_message);
        // Codes are compared as strings. "500001" and "500031" are accepted as they are, and
        // "500051" only with a non-empty message. Any other code, including null, falls to the
        // interrupt branch.
        if(TextUtils.equals(String.valueOf(500001),userInfo.code)){
            userInfoService.setUserInfo(userInfo);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfo.code) && !TextUtils.isEmpty(userInfo.message)) {
            userInfoService.setUserInfo(userInfo);
            routeService.notifyFinish();
        }else {
            // Rejected result: custom_message is toasted, finishAll() runs, and the route is
            // interrupted instead of finished.
            ToastUtils.showToast(userInfo.custom_message);
            finishAll();
            routeService.notifyInterrupt();
        }
    }

    @Override
    public void onLoginFailure(UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 15191,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // A failure still stores userInfo and calls notifyFinish rather than notifyInterrupt,
        // after finishAll(). The logged text here is message, not custom_message.
        logData("session_change", "bl_oauth_login", "1", userInfo, userInfo.code, userInfo.message);
        finishAll();
        userInfoService.setUserInfo(userInfo);
        routeService.notifyFinish();
    }
}

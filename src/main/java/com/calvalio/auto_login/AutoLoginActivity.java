/*
 * Performs an automatic login for a saved user on a screen with no title or view setup. initEvent
 * shows a dialog, takes the user from the intent or from UserInfoService, and passes it to
 * commonService.doAutoLogin. Success, or a listed failure code when SdkConfig allows the cache and
 * a cached user exists, ends in handleCachedLogin, which stores the user and reports the route
 * process finished. Other failures go to handleLoginResult, which either finishes the same way
 * with the returned model or opens an unregister-waiting, login-record or phone-login screen;
 * onComplete hides the dialog and closes this activity.
 */
package com.calvalio.auto_login;

import android.content.Context;
import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.List;

@Route(path = "/gsc_auto_login_library/AutoLoginActivity")
public class AutoLoginActivity extends BaseActivity {

    /**
     * May be null after injection, in which case loadUserInfo asks the user service.
     */
    @Autowired
    public UserInfoModel userInfo;

    @Autowired
    public RouteProcessService routeProcessService;

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public ICommonService commonService;

    @Override
    public int initLayout() {
        // The layout id is resolved from its resource name at runtime.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_auto_login");
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // With no user from either source, the screen closes, the route process is told to stop
        // through notifyInterrupt, and doAutoLogin is never called.
        showDialog();
        loadUserInfo();
        if (userInfo == null) {
            finishAll();
            routeProcessService.notifyInterrupt();
            return;
        }
        commonService.doAutoLogin(userInfo, mContext, new InAutoLoginCallback() {
            @Override
            public void onSuccess(UserInfoModel response) {
                handleCachedLogin(response);
            }

            @Override
            public void onFailed(UserInfoModel userInfoModel, boolean loadCache) {
                // For code -101 the user's last-login and record state are cleared, then the login
                // record screen opens, preselecting the first remaining record when there is one.
                if (TextUtils.equals(String.valueOf(-101), userInfoModel.code)) {
                    logData("login", "auto_login", "0", userInfo, userInfoModel.code, userInfoModel.message, userInfo.login_type,
                            CommonTools.checkLoginStatusForRenewal3(userInfo), CommonTools.checkLoginStatusForRenewal2(userInfo), "0");
                    ToastUtils.showToast(userInfoModel.custom_message);
                    UserDbManager.getInstance().clearLastLogin(userInfo.uid);
                    UserDbManager.getInstance().resetRecodeState(userInfo.uid);
                    List<UserInfoModel> recordUserList = UserDbManager.getInstance().getRecodeUserList();
                    if (recordUserList != null && recordUserList.size() > 0) {
                        Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
                                .withParcelable("model", recordUserList.get(0))
                                .navigation();
                    } else {
                        Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
                                .navigation();
                    }
                } else {
                    // The cache is tried only when SdkConfig enables it and the code is 60005,
                    // 60006 or -11, or loadCache is true; for example, code -11 with the cache
                    // disabled goes straight to handleLoginResult.
                    if ((TextUtils.equals(String.valueOf(60005), userInfoModel.code)
                            || TextUtils.equals(String.valueOf(60006), userInfoModel.code)
                            || TextUtils.equals(String.valueOf(-11), userInfoModel.code)
                            || loadCache)
                            && SdkConfig.getInstance().isAutoLoginUseCache()) {
                        // The cache is looked up by the original user's uid; a null result falls
                        // through to handleLoginResult.
                        UserInfoModel cache = UserInfoUtils.getCacheUserInfo(getActivityContext(AutoLoginActivity.this), userInfo.uid);
                        if (cache != null) {
                            logData("login", "auto_login", "1", cache, cache.code, cache.message, cache.login_type,
                                    CommonTools.checkLoginStatusForRenewal3(userInfo), CommonTools.checkLoginStatusForRenewal2(userInfo), "1");
                            handleCachedLogin(cache);
                            return;
                        }
                    }
                    handleLoginResult(userInfoModel);
                }
            }

            @Override
            public void onComplete() {
                // Whichever path ran, completion hides the dialog and closes this activity.
                hideDialog();
                finish();
            }
        });
    }

    /**
     * Static accessor used by the anonymous callback to reach mContext.
     */
    public static Context getActivityContext(AutoLoginActivity autoLoginActivity) {
        return autoLoginActivity.mContext;
    }

    /**
     * An injected user takes precedence; the service is asked only when the intent gave none.
     */
    public final void loadUserInfo() {
        if (userInfo == null) {
            userInfo = userInfoService.getUserInfo();
        }
    }

    public void handleLoginResult(UserInfoModel userInfoModel) {
        // The failure is logged first, using custom_message, whereas the other log calls use
        // message.
        logData("login", "auto_login", "0", userInfo, userInfoModel.code, userInfoModel.custom_message, userInfo.login_type,
                CommonTools.checkLoginStatusForRenewal3(userInfo), CommonTools.checkLoginStatusForRenewal2(userInfo), "0");
        // Codes 500001 and 500031, and 500051 with a non-empty message, store the returned model
        // and report the route process finished; 500051 with an empty message falls to the last
        // branch.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code)
                && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            // For 500101 the model goes to the waiting-period screen and the route process is not
            // notified here.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            // Any other code shows its message, then opens the record screen with the first saved
            // record, or phone login when no records exist.
            ToastUtils.showToast(userInfoModel.custom_message);
            List<UserInfoModel> recodeUserList = UserDbManager.getInstance().getRecodeUserList();
            if (recodeUserList != null && recodeUserList.size() > 0) {
                Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
                        .withParcelable("model", recodeUserList.get(0))
                        .navigation();
            } else {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity")
                        .navigation(this);
            }
        }
    }

    public void handleCachedLogin(UserInfoModel userInfoModel) {
        // login_type comes from the original userInfo, not from the model passed in.
        logData("login", "auto_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message, userInfo.login_type,
                CommonTools.checkLoginStatusForRenewal3(userInfoModel), CommonTools.checkLoginStatusForRenewal2(userInfoModel), "0");
        // All screens are closed before the user is stored and the finish is reported.
        finishAll();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }


}

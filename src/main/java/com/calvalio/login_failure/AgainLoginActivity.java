/*
 * Re-login screen that prefills the account from the passed user model and submits the typed
 * password through AccountLoginPresenter, with this activity as the LoginView that receives
 * showLoginSuccess or showLoginError. The BaseActivity hooks build it: setPresenter creates the
 * presenter, initView binds the views, initEvent wires listeners and fills the account, and
 * initTitle swaps the logo for a small title. Outcomes either store the model in UserInfoService
 * and notify RouteProcessService, or route to another screen or show a toast, and the steps are
 * tracked through trackLoginEvent.
 */
package com.calvalio.login_failure;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.mvp.AccountLoginPresenter;
import com.calvalio.login_failure.mvp.LoginView;

import java.util.HashMap;

/**
 * 重新登录
 */
@Route(path = "/gsc_login_failure_library/AgainLoginActivity")
public class AgainLoginActivity extends BaseActivity<AccountLoginPresenter> implements LoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public ISecurityService securityService;
    /**
     * View references bound by initView; the listeners and handlers below assume they are
     * non-null.
     */
    public EditText accountEdit;
    public EditText passwordEdit;
    public CheckBox pwdCheckBox;
    public TextView forgotPwdView;
    public TextView changePhoneView;
    public TextView loginView;
    public ImageView backView;
    public ImageView closeView;
    public ImageView logoView;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleView;

    /**
     * Static accessor the password-toggle listener uses to reach the password field.
     */
    public static EditText getPasswordEdit(AgainLoginActivity activity) {
        return activity.passwordEdit;
    }

    @Override
    public void showLoginError(UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 13397, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure is tracked with result "2", then logged with the code and custom_message.
        trackLoginEvent("again_login", false, "2");
        logData("again_login", "account_login", "0", userInfo, userInfo.code, userInfo.custom_message);

        // Codes are compared as strings, so a code of "500001" matches here. This code and 500031
        // both store the returned model and end the route flow as success does, but without
        // calling finishAll.
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfo.code)) {
            // For 500051 the message field decides: an empty message shows custom_message and
            // keeps the screen open, and any other message proceeds like the two codes above.
            if (TextUtils.isEmpty(userInfo.message)) {
                ToastUtils.showToast(userInfo.custom_message);
            } else {
                userInfoService.setUserInfo(userInfo);
                routeProcessService.notifyFinish();
            }
        } else if (TextUtils.equals(String.valueOf(500101), userInfo.code)) {
            //跳转账号注销等待期
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", userInfo)
                    .navigation();
        } else {
            // Any other code, null included, shows custom_message and leaves the user on this
            // screen to retry.
            ToastUtils.showToast(userInfo.custom_message);
        }
    }

    @Override
    public void showLoginSuccess(UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 13396, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success is tracked with result "1" and logged with message rather than custom_message.
        trackLoginEvent("again_login", false, "1");
        //成功
        logData("again_login", "account_login", "1", userInfo, userInfo.code, userInfo.message);

        // Unlike the error branches that also store the model, success calls finishAll first, then
        // stores the model and notifies the flow.
        finishAll();
        userInfoService.setUserInfo(userInfo);
        routeProcessService.notifyFinish();
    }



    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13388, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Layout and view ids are resolved by name at runtime through ResourceUtil, so a renamed
        // resource breaks the lookup without a compile error.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_again_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records entry to the screen under "relogin"; only "again_login" fills the map, so this
        // call sends an empty one.
        trackLoginEvent("relogin", false, "");
        accountEdit = findViewById(ResourceUtil.getId(mContext, "et_gsc_account_re"));
        passwordEdit = findViewById(ResourceUtil.getId(mContext, "et_gsc_account_pwd_re"));
        pwdCheckBox = findViewById(ResourceUtil.getId(mContext, "cb_gsc_pwd_re"));
        forgotPwdView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd_re"));
        changePhoneView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_change_phone_re"));
        loginView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_login_re"));

        backView = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeView = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoView = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleView = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners go onto the fields that initView binds, so initView must already have run.
        loginView.setOnClickListener(clickListener);
        changePhoneView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        forgotPwdView.setOnClickListener(clickListener);
        loginView.setOnClickListener(clickListener);
        // Checked applies TYPE_TEXT_VARIATION_PASSWORD, which masks the input; unchecked applies
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, which shows it.
        pwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13400, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                getPasswordEdit(AgainLoginActivity.this).setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });

        // Prefills from the injected model; a null userInfo leaves the account field empty.
        fillAccount();
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13394, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each id is looked up by name on every click and compared with the clicked view; a view
        // that matches none does nothing.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            trackLoginEvent("close", true, "");
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_login_re")) {
            // Sends the typed account and password together with the injected security service,
            // passing this activity as the last argument.
            mPresenter.login(accountEdit.getText().toString(),
                    passwordEdit.getText().toString(),
                    securityService,
                    null,
                    0,
                    this
            );
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd_re")) {
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_change_phone_re")) {
            // Passes the same user model under "model", the extra key the injector reads.
            Router.getInstance().build("/gsc_login_failure_library/AgainLoginSmsCodeActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "return" event is tracked only after the default back handling has run.
        super.onBackPressed();
        trackLoginEvent("return", true, "");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logoView.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleView.setText(ResourceUtil.getStringId(mContext, "gsc_string_login_re"));
    }


    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter gets this activity as its view so that login results come back to it.
        mPresenter = new AccountLoginPresenter();
        mPresenter.setView(this);
    }


    //账号自动回显
    public final void fillAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null-safe: with no model the field is set to an empty string.
        accountEdit.setText(userInfo != null ? userInfo.username : "");
    }

    public final void trackLoginEvent(String trackType, boolean isSuccess, String type) {
        if (PatchProxy.proxy(new Object[]{trackType, new Byte(isSuccess ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, 13398, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Worked example: trackLoginEvent("again_login", false, "2") builds {type=1, result=2},
        // while "relogin", "close" or "return" send an empty map. Every call passes
        // gsc_login_failure_library, account_login and "3" as fixed values to trackData.
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(trackType, "again_login")) {
            map.put("type", "1");
            map.put("result", type);
        }

        trackData("gsc_login_failure_library", "account_login",
                trackType, isSuccess, "3", map);

    }
}

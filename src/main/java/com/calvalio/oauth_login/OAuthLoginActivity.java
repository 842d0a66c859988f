/*
 * Shows an authorization-login screen with a terms checkbox, an other-login link and a close
 * button. Authorize, once the terms are checked, starts an external app's SSO activity for request
 * code 1000. SdkConfig.isUseNewSSOLogin picks an action-based or an explicit-component intent, and
 * if neither can start, phone login opens instead. onActivityResult takes the code or access key
 * from the result and passes it to OAuthLoginPresenter.login, whose outcome returns through
 * showLoginSuccess or showLoginError. trackOAuth and logData record each step.
 */
package com.calvalio.oauth_login;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.oauth_login.mvp.OAuthLoginPresenter;
import com.calvalio.oauth_login.mvp.OAuthLoginView;

import java.util.HashMap;

/**
 * 授权登录
 */
@Route(path = "/gsc_oauth_login_library/OAuthLoginActivity")
public class OAuthLoginActivity extends BaseActivity<OAuthLoginPresenter> implements OAuthLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initView; initEvent and onCustomClicks use them, so initView must run first.
     */
    public TextView tvAuth;
    public TextView tvOther;
    public GSCheckTextView tvPhoneTerms;
    public ImageView ivClose;

    //region bind router path
    @Autowired
    public ICommonService commonService;
    @Autowired
    public RouteProcessService routeProcessService;
    @Autowired
    public UserInfoService userInfoService;
    //endregion

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13556, new Class[0],Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }

        // The layout, like every id below, is resolved by name at runtime through ResourceUtil.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_oauth_login");
    }

    @Override
    public void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,13557, new Class[0],Void.TYPE).isSupported){
            return;
        }

        tvAuth = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth"));
        tvOther = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_other"));
        ivClose = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gsc_oauth_close"));
        tvPhoneTerms = (GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
    }

    @Override
    public void initEvent() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,13558, new Class[0],Void.TYPE).isSupported){
            return;
        }

        // All four views share one clickListener; onCustomClicks tells them apart by id.
        tvAuth.setOnClickListener(clickListener);
        tvOther.setOnClickListener(clickListener);
        ivClose.setOnClickListener(clickListener);
        tvPhoneTerms.setOnClickListener(clickListener);
    }

    @Override
    public void setPresenter() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,13559, new Class[0],Void.TYPE).isSupported){
            return;
        }

        // Binds this activity as the presenter's view, so login results arrive at showLoginSuccess
        // and showLoginError.
        mPresenter = new OAuthLoginPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false,13560, new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }

        // Ids are resolved by name on each click; a view matching none of the three, such as
        // tvPhoneTerms, gets no action here.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth")) {
            // 授权登录
            if (!tvPhoneTerms.isChecked()) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gsc_string_tip_terms")));
                return;
            }
            authorize();

        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_other")) {
            // 其他登录
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(OAuthLoginActivity.this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_oauth_close")) {
            // 关闭
            callback2GameClose();
        }
    }


    /**
     * 授权登录
     */
    public final void authorize() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,13561, new Class[0],Void.TYPE).isSupported){
            return;
        }

        // Records the authorize click with type "5" before a route is chosen.
        trackOAuth("oauth", true, "5", "");
        // The same flag decides which result extra and login type onActivityResult uses, so both
        // places must read the same setting.
        if (SdkConfig.getInstance().isUseNewSSOLogin()) {
            Intent intent = new Intent();
            intent.setAction("tv.danmaku.bili.action.sso.authorize");
            // target_subid carries this app's id from UpDataModel.
            intent.putExtra("target_subid", UpDataModel.getApp_id());
            intent.putExtra("target_appkey", "YOUR_APP_KEY");
            try {
                // Throws ActivityNotFoundException when no installed app handles the intent; the
                // catch then falls back to phone login.
                startActivityForResult(intent, 1000);
            } catch (Throwable e) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(OAuthLoginActivity.this);
            }
        } else {
            Intent intent = new Intent();
            // Names an exact package and activity rather than an action, so only that app can
            // answer.
            ComponentName com = new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity");
            intent.setComponent(com);
            // Sends this app's own package name with the request.
            intent.putExtra("package_name", getPackageName());
            intent.setAction("tv.danmaku.bili.action.AUTHORIZE");
            try {
                startActivityForResult(intent, 1000);
            } catch (Throwable e) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(OAuthLoginActivity.this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect,false,13564, new Class[]{int.class,  int.class, Intent.class},Void.TYPE).isSupported){
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, the one authorize uses, is handled.
        if (requestCode == 1000) {
            String tip = getString(ResourceUtil.getStringId(mContext, "gsc_string_oauth_tip"));
            // resultCode 0 is Activity.RESULT_CANCELED; like the two checks below, it is tracked
            // with result "2", logged with "0" and shown as a toast.
            if (resultCode == 0) {
                trackOAuth("oauth", false, "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(mContext, tip);
                return;
            }

            if (data == null || data.getExtras() == null) {
                trackOAuth("oauth", false, "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(mContext, tip);
                return;
            }

            // The extra name follows the same flag as authorize: "code" for the new flow,
            // "access_key" for the old one.
            String accessKey = "";
            if (SdkConfig.getInstance().isUseNewSSOLogin()) {
                accessKey = data.getExtras().getString("code");
            } else {
                accessKey = data.getExtras().getString("access_key");
            }

            // Null means the extra was absent; an empty string is not caught and still goes to
            // login.
            if (accessKey == null) {
                trackOAuth("oauth", false, "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(mContext, tip);
                return;
            }
            logData("oauth", "bl_oauth_login", "1", null, "", "");
            if (SdkConfig.getInstance().isUseNewSSOLogin()) {
                // The second argument marks the flow: "2" for the new one, "0" for the old one.
                mPresenter.login(accessKey, "2");
            } else {
                mPresenter.login(accessKey, "0");
            }
        }
    }

    /**
     * An empty body keeps the back key from leaving this screen.
     */
    @Override
    public void onBackPressed() {
        // 拦截返回键
    }

    @Override
    public void initTitle() {
        // 关闭这里本页的mTitleBar
    }

    @Override
    public void showLoginSuccess(UserInfoModel data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,13566, new Class[]{UserInfoModel.class},Void.TYPE).isSupported){
            return;
        }

        // A successful session change is tracked with result "1".
        trackOAuth("session_change", false, "5", "1");
        logData("session_change", "bl_oauth_login", "1", data, data.code, data.message);
        // finishAll runs before the user info is stored and the route service is told the flow
        // finished.
        finishAll();
        userInfoService.setUserInfo(data);
        routeProcessService.notifyFinish();
    }

    @Override
    public void showLoginError(UserInfoModel data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,13565, new Class[]{UserInfoModel.class},Void.TYPE).isSupported){
            return;
        }

        trackOAuth("session_change", false, "5", "2");
        logData("session_change", "bl_oauth_login", "0", data, data.code, data.custom_message);
        // Codes 500001 and 500031 are handled like a finished login: the returned model is stored
        // and the route service notified.
        if(TextUtils.equals(String.valueOf(500001),data.code)){
            userInfoService.setUserInfo(data);
            routeProcessService.notifyFinish();
        }else if(TextUtils.equals(String.valueOf(500031),data.code)) {
            userInfoService.setUserInfo(data);
            routeProcessService.notifyFinish();
        }else if(TextUtils.equals(String.valueOf(500051),data.code) && !TextUtils.isEmpty(data.message)){
            userInfoService.setUserInfo(data);
            routeProcessService.notifyFinish();
        }else if (TextUtils.equals(String.valueOf(500101),data.code)){
            // 500101 opens the account-unregister waiting-period screen, passing the whole model
            // under "model".
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model",data).navigation();
        }
        else {
            // Any other code only shows custom_message and leaves the screen open.
            ToastUtils.showToast(data.custom_message);
        }
    }

    /**
     * OAuth 登录相关打点
     */
    public final void trackOAuth(String action, boolean isclick_view, String statisticType, String accountType) {
        if(PatchProxy.proxy(new Object[]{action, new Byte(isclick_view ? (byte) 1 : (byte) 0),statisticType,accountType},
                this, changeQuickRedirect, false, 13567, new Class[]{String.class,  boolean.class, String.class,String.class}, Void.TYPE).isSupported){
            return;
        }

        // "type" is always sent; "result" is added only for session_change, e.g.
        // trackOAuth("session_change", false, "5", "2") sends {type=5, result=2}, while the
        // "oauth" calls send only {type=5}.
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("type", statisticType);
        if (TextUtils.equals(action, "session_change")) {
            extMap.put("result", accountType);
        }
        // Sends the event under a fixed module and page name, with "3" as a fixed argument.
        trackData("gsc_oauth_login_library", "bl_oauth_login", action, isclick_view, "3", extMap);
    }
}

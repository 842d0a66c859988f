/*
 * Starts a captcha session through CaptchaService and turns its result into an Action callback for
 * the presenter, reporting the outcome through InfocApi. On success, the type string of the
 * bundle's "captchResult" parcelable selects GEETEST or IMG. Failures show a retry toast and
 * report state 1 with an error code.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obratix.android.CaptchaService;
import com.obratix.android.api.InfocApi;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils2;

public class CaptchaMModel {
    public enum Action{
        GEETEST,IMG
    }

    /**
     * Results arrive in a SimpleTaskCallBackListener bound to the activity; the callback is
     * invoked only for a recognized captcha type.
     */
    public void requestCaptcha(final Activity activity,final PresenterCallback callback){
        CaptchaService.startCaptcha(new SimpleTaskCallBackListener(activity) {
            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null) {
                    CaptchResultModel captchResult = (CaptchResultModel) bundle.getParcelable("captchResult");
                    // A bundle without the parcelable only shows the toast and returns without
                    // reporting anything.
                    if(captchResult == null){
                        ToastUtils2.showToast(activity, "获取安全验证失败，请重试");
                        return;
                    }
                    // A type other than "geetest" or "img" invokes no callback, but success is
                    // still reported below.
                    if (TextUtils.equals("geetest",captchResult.getType())) {
                        callback.onCaptchaAction(Action.GEETEST,captchResult);
                    } else if(TextUtils.equals("img", captchResult.getType())){
                        callback.onCaptchaAction(Action.IMG,captchResult);
                    }
                    reportResult(activity,0, "", 0, "");
                } else {
                    ToastUtils2.showToast(activity, "获取安全验证失败，请重试");
                    // The fixed code -9999 with the message "bundle is null" sets this case apart
                    // from failures that carry a code.
                    reportResult(activity,1,"",-9999,"bundle is null");
                }
            }

            @Override
            public void onFailed(Bundle bundle) {
                ToastUtils2.showToast(activity, "获取安全验证失败，请重试");

                // The message gets the suffix "----start_captcha", which marks the captcha-start
                // step in the report.
                int code = bundle.getInt("e_code");
                String msg = bundle.getString("message");
                reportResult(activity,1, "", code, msg + "----start_captcha");
            }
        });
    }

    /**
     * Sends a login-category report; any Throwable from building or sending it is only logged, so
     * reporting cannot interrupt the captcha flow.
     */
    public void reportResult(Activity context, int state, String data, int code, String msg) {
        try {
            InfocApi report = new InfocApi(context, GameConfig.merchantId, GameConfig.appId, GameConfig.serverId
                    , "", "1", GameConfig.channelId, GameConfig.sdkVersion, "3");
            report.reportLogin(state, data, code, msg);
        } catch (Throwable e) {
            LogUtils.printThrowableStackTrace(e, true);
        }
    }
}

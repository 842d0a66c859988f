/*
 * Asks CaptchaService to send a phone verification code and maps the outcome onto
 * PresenterCallback: the returned "captcha_key" on success, an Action for certain failures, and
 * onFinish when the request ends. Failures are also reported through InfocApi as login-category
 * events.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.CaptchaService;
import com.obratix.android.api.InfocApi;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils2;

public class PhoneGetMModel {

    /**
     * ONE and TWO are sent by failures here; THREE and FOUR are used by PhoneGetPresenter for a
     * received key and for request end.
     */
    public enum Action{
        ONE,
        TWO,
        THREE,
        FOUR
    }

    public void requestPhoneCode(final Activity activity,String access_key,String uname,String type,final CaptchModel captchModel,final PresenterCallback callback){
        CaptchaService.sendPhoneCaptcha(access_key, uname, type, captchModel,new SimpleTaskCallBackListener(activity) {
            @Override
            public void onSuccess(Bundle bundle) {
                String key = bundle.getString("captcha_key");
                ToastUtils2.showToast(activity, "已发送验证码");
                callback.onCaptchaKey(key);
            }

            @Override
            public void onFailed(Bundle bundle) {
                int code = bundle.getInt("e_code");
                String msg = bundle.getString("message");
                // When a captcha model was supplied, the server message is shown and ONE is sent.
                // Without one, only code -105 sends TWO, and any other code sends no action and
                // shows no toast.
                if (captchModel != null) {
                    ToastUtils2.showToast(activity, msg);
                    callback.onPhoneAction(Action.ONE);
                } else {
                    if (code == -105) {
                        callback.onPhoneAction(Action.TWO);
                    }
                }
                reportResult(activity, 1, "", code, msg);
            }

            @Override
            public void onFinish() {
                // The parent's onFinish runs before the presenter is told the request has ended.
                super.onFinish();
                callback.onFinish();
            }
        });
    }

    /**
     * Sends a login-category report; errors while reporting are caught and logged so they never
     * reach the caller.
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

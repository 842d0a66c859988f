/*
 * Binds a tourist account to a phone number through CaptchaService.bindTourist and passes the
 * success bundle on to the callback. Failures show the server message and are reported through
 * InfocApi as register-category events.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.CaptchaService;
import com.obratix.android.api.InfocApi;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils2;

public class TouristBindModel {
    public void bindTourist(final Activity activity, String access_key_fortou, String username_fortourist, String verifypassword, String tel, String region, String captcha_key, final PresenterCallback callback){
        // The arguments go in a different order from this method's parameters: verifypassword
        // comes before username_fortourist.
        CaptchaService.bindTourist(access_key_fortou, verifypassword, username_fortourist, tel, region, captcha_key, new SimpleTaskCallBackListener(activity) {
            @Override
            public void onSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
            }

            @Override
            public void onFailed(Bundle bundle) {
                // The code defaults to -1 when the bundle has no e_code. No callback is invoked on
                // failure, so the presenter learns only of success.
                int code = bundle.getInt("e_code", -1);
                String msg = bundle.getString("message");
                ToastUtils2.showToast(activity, msg);
                reportResult(activity, 1, "", code, msg);
            }
        });
    }

    /**
     * Any Throwable while building or sending the report is logged and not rethrown.
     */
    public void reportResult(Activity context, int state, String data, int code, String msg) {
        try {
            InfocApi report = new InfocApi(context, GameConfig.merchantId, GameConfig.appId, GameConfig.serverId
                    , "", "1", GameConfig.channelId, GameConfig.sdkVersion, "3");
            report.reportRegister(state, data, code, msg);
        } catch (Throwable e) {
            LogUtils.printThrowableStackTrace(e, true);
        }
    }
}

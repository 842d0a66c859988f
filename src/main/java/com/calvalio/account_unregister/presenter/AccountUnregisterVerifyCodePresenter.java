/*
 * Builds the request parameters for the two steps of closing an account, requesting a one-time
 * code and applying for closure with that code, and decodes the answers. Each method fills a fresh
 * map, including a new random request_id, and passes it to AccountUnregisterVerifyCodeModel, whose
 * string result is parsed with Gson into that step's response model. A response code of "0" is
 * success; other codes go to onFailure, with -1 when nothing was parsed and -2 when the code is
 * not an integer. Unlike the model, these wrappers never pass onComplete on to the caller.
 */
package com.calvalio.account_unregister.presenter;

import android.text.TextUtils;

import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.account_unregister.model.AccountUnregisterCodeResModel;
import com.calvalio.account_unregister.model.AccountUnregisterVerifyCodeModel;
import com.calvalio.base.mvp.LoadCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountUnregisterVerifyCodePresenter {

    public AccountUnregisterVerifyCodeModel model = new AccountUnregisterVerifyCodeModel();

    public void getCode(final String accessKey, final String captchaType, final String otpChannelCategory,
                        final String challenge, final String validate, final String seccode,
                        final String ctoken, final String imgCode, final LoadCallback<AccountUnregisterCodeResModel> callback) {
        // Null arguments are stored as null values, and all captcha fields (challenge, validate,
        // seccode, ctoken, img_code) are put in whatever captchaType is.
        Map map = new HashMap();
        // A new UUID per call, so two sends with identical arguments still carry different
        // request_id values.
        map.put("request_id", UUID.randomUUID().toString());
        map.put("access_key", accessKey);
        map.put("captcha_type", captchaType);
        map.put("otp_channel_category", otpChannelCategory);
        map.put("ctoken", ctoken);
        map.put("challenge", challenge);
        map.put("validate", validate);
        map.put("seccode", seccode);
        map.put("img_code", imgCode);

        model.getCode(map, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback == null) {
                    return;
                }
                AccountUnregisterCodeResModel result = null;
                Gson json = new Gson();
                result = json.fromJson(data, AccountUnregisterCodeResModel.class);
                if (result == null) {
                    callback.onFailure("AccountUnregisterCodeResModel is null", -1);
                    return;
                }
                // TextUtils.equals treats a null code as unequal to "0", so a missing code falls
                // to the failure branch and, since parseInt(null) throws, ends with -2.
                if (TextUtils.equals("0", result.code)) {
                    callback.onSuccess(result);
                } else {
                    try {
                        callback.onFailure(result.message, Integer.parseInt(result.code));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(result.message, -2);
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(message, errorCode);
            }

            // Left empty, so the model's completion signal stops here and callers must end
            // progress state in onSuccess or onFailure.
            @Override
            public void onComplete() {
            }
        });

    }

    public void accountUnregisterApply(final String accessKey, final String otp, final String otpChannelCategory,
                                       final String captchaKey, final LoadCallback<AccountUnregisterApplyResModel> callback) {
        // Only five fields are sent; none of the captcha answers given to getCode are repeated,
        // and request_id is generated afresh.
        Map map = new HashMap();
        map.put("request_id", UUID.randomUUID().toString());
        map.put("access_key", accessKey);
        map.put("otp", otp);
        map.put("otp_channel_category", otpChannelCategory);
        map.put("captcha_key", captchaKey);

        model.unregisterApply(map, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback == null) {
                    return;
                }
                AccountUnregisterApplyResModel result = null;
                Gson json = new Gson();
                result = json.fromJson(data, AccountUnregisterApplyResModel.class);
                if (result == null) {
                    callback.onFailure("AccountUnregisterApplyResModel is null", -1);
                    return;
                }
                // Same decoding as getCode: code "0" gives onSuccess with the full
                // AccountUnregisterApplyResModel, while code "7" gives onFailure(message, 7).
                if (TextUtils.equals("0", result.code)) {
                    callback.onSuccess(result);
                } else {
                    try {
                        callback.onFailure(result.message, Integer.parseInt(result.code));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(result.message, -2);
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(message, errorCode);
            }

            // Also empty, so completion of the apply request is not forwarded either.
            @Override
            public void onComplete() {
            }
        });

    }

}

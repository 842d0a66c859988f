/*
 * Drives the captcha screen by choosing one of three request models, building its parameters and
 * turning each outcome into a CaptchaResModel for the view. Every success goes through
 * handleResponse, which parses the JSON and checks the code field. Every failure becomes a model
 * carrying the message and the numeric code as text. Each request is skipped when the view is
 * detached, and each view call checks again, because the reply arrives later.
 */
package com.calvalio.captcha.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.captcha.model.CaptchaResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CaptchaPresenter extends Presenter<CaptchaView> {
    /**
     * Each model is created once in the constructor and reused for every request of its kind.
     */
    public CaptchaModel captchaModel;
    public CaptchaPayModel payModel;
    public CaptchaLoginModel loginModel;

    public CaptchaPresenter() {
        captchaModel = new CaptchaModel();
        payModel = new CaptchaPayModel();
        loginModel = new CaptchaLoginModel();
    }

    public void loadCaptcha(String type) {
        // Skips the request at once when no view is attached, so no reply is waited for.
        if(isViewDetached()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("captcha_category", type);
        // Sends version as an empty string.
        params.put("version", "");
        captchaModel.execute(params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String respose) {
                handleResponse(respose);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Both -10001 from a bad reply and HTTP error codes end up here, shown to the view
                // in the same shape as a server error.
                CaptchaResModel captcha = new CaptchaResModel();
                captcha.custom_message = msg;
                captcha.code = String.valueOf(code);
                if (isViewAttached()){
                    getView().showCaptchaError(captcha);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadLoginCaptcha() {
        if(isViewDetached()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map.
        loginModel.requestLoginCaptcha(params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String respose) {
                handleResponse(respose);
            }

            @Override
            public void onFailure(String msg, int code) {
                CaptchaResModel captcha = new CaptchaResModel();
                captcha.custom_message = msg;
                captcha.code = String.valueOf(code);
                if (isViewAttached()){
                    getView().showCaptchaError(captcha);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadPayCaptcha() {
        if(isViewDetached()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map, like the login request.
        payModel.requestPayCaptcha(params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String respose) {
                handleResponse(respose);
            }

            @Override
            public void onFailure(String msg, int code) {
                CaptchaResModel captcha = new CaptchaResModel();
                captcha.custom_message = msg;
                captcha.code = String.valueOf(code);
                if (isViewAttached()){
                    getView().showCaptchaError(captcha);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Parses the JSON with Gson and routes by code: "0" goes to showCaptchaResult, any other code
     * gets a resolved message and goes to showCaptchaError. For example, a reply with code "1001"
     * and a server message becomes an error whose custom_message comes from ErrorMessages. If
     * parsing throws, the error is logged and the view gets code -11 with an empty message.
     */
    private void handleResponse(String response){
        CaptchaResModel captcha;
        try {
            captcha = new Gson().fromJson(response, CaptchaResModel.class);
            // TextUtils.equals accepts null, so a reply with no code field takes the error branch
            // instead of throwing.
            if (TextUtils.equals("0", captcha.code)) {
                if (isViewAttached()){
                    getView().showCaptchaResult(captcha);
                }
                return;
            } else {
                captcha.custom_message = ErrorMessages.resolveErrorMessage(captcha.server_message, captcha.message, captcha.code);
                if (isViewAttached()) {
                    getView().showCaptchaError(captcha);
                }
            }
        }catch (Throwable throwable){
            UserInfoUtils.logExData("web", throwable);
            captcha = new CaptchaResModel();
            captcha.custom_message = "";
            captcha.code = String.valueOf(-11);
            if (isViewAttached()) {
                getView().showCaptchaError(captcha);
            }
        }
    }
}

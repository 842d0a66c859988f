package com.obratix.android;

import android.content.Context;

import com.obratix.android.api.ApiService;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.model.CaptchModel;

/**
 * Blocking SMS code request for screens that run their own background task.
 */
public class CaptchaLoader {

    /**
     * Throws -105 when an image captcha is needed; captchaCode is the typed image code and
     * captchaToken its token.
     */
    public static String sendSmsCode(Context context, String phone, String country, String captchaCode,
                                     String captchaToken) throws ObraTixExceptionCode {
        // Uses the shared ApiService when one is set, otherwise a new one for this call only.
        ApiService api = ServiceLocator.apiService != null ? ServiceLocator.apiService : new ApiService();
        CaptchModel captcha = null;
        // A captcha model is sent only with a non-empty token. The same token fills both ctoken
        // and image_token.
        if (captchaToken != null && captchaToken.length() > 0) {
            captcha = new CaptchModel();
            captcha.setCtoken(captchaToken);
            captcha.setImage_token(captchaToken);
            captcha.setCaptcha_code(captchaCode);
        }
        // captchaCode travels twice: as the image code argument and inside the model when there is
        // one.
        return api.sendSmsCode(phone, captchaCode, country, captcha);
    }
}

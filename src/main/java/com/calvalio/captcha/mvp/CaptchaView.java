/*
 * Screen contract that receives either a parsed captcha or an error model.
 */
package com.calvalio.captcha.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.captcha.model.CaptchaResModel;

public interface CaptchaView extends BaseView2 {
    void showCaptchaResult(CaptchaResModel captchaModel);
    void showCaptchaError(CaptchaResModel captchaModel);
}

/*
 * Handles the captcha confirm in phone login. Non-empty input is upper-cased with the default
 * locale and given to submitCaptcha; empty input shows a prompt toast.
 */
package com.obratix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.obratix.android.utils.ToastUtils2;

import java.util.Locale;

public class Login_RegPhoneLoginCaptchaClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		final String uc = Login_RegActivity.getCaptchaCodeInput(this.activity).getText().toString();
		if (!TextUtils.isEmpty(uc)) {
			final String ltc = uc.toUpperCase(Locale.getDefault());
			Login_RegActivity.submitCaptcha(this.activity, ltc);
		} else {
			ToastUtils2.showToast(Login_RegActivity.getActivityContext(this.activity), "请输入验证码");
		}
	}
}

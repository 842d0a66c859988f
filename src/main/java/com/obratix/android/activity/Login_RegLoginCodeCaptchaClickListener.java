/*
 * Handles the captcha confirm in the login-code flow. Non-empty captcha input is upper-cased with
 * the default locale and used to send a verification code for the login code field; empty input
 * shows a prompt toast.
 */
package com.obratix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.obratix.android.utils.ToastUtils2;

import java.util.Locale;

public class Login_RegLoginCodeCaptchaClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		final String uc = Login_RegActivity.getCaptchaCodeInput(this.activity).getText().toString();
		if (!TextUtils.isEmpty(uc)) {
			final String ltc = uc.toUpperCase(Locale.getDefault());
			this.activity.sendVerifyCode(Login_RegActivity.getLoginCodeView(this.activity), ltc, null);
		} else {
			ToastUtils2.showToast(Login_RegActivity.getActivityContext(this.activity), "请输入验证码");
		}
	}
}

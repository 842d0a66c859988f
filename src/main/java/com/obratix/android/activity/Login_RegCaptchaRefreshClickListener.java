/*
 * Requests a fresh captcha for the activity's current captcha target, passing an empty second
 * argument.
 */
package com.obratix.android.activity;

import android.view.View;

import com.obratix.android.utils.InputValidator;

public class Login_RegCaptchaRefreshClickListener extends InputValidator.ClickThrottleListener {
	public Login_RegActivity activity;
	
	@Override
	public void click(final View v) {
		this.activity.doGetCaptcha(Login_RegActivity.getCaptchaTarget(this.activity), "");
	}
}

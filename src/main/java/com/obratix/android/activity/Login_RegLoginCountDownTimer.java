/*
 * Drives the login captcha button countdown. Each tick shows whole seconds left and keeps the
 * button unclickable, and finish restores the fixed label and clickability.
 */
package com.obratix.android.activity;

import com.obratix.android.utils.InputValidator;

public class Login_RegLoginCountDownTimer extends InputValidator.CountDownTimerBase {
	public Login_RegActivity activity;
	
	@Override
	public void onFinish() {
		// Without a button, both finish and tick do nothing.
		if (Login_RegActivity.getCaptchaButton(this.activity) != null) {
			Login_RegActivity.getCaptchaButton(this.activity).setClickable(true);
			Login_RegActivity.getCaptchaButton(this.activity).setText("获取");
		}
	}
	
	@Override
	public void onTick(final long millisUntilFinished) {
		if (Login_RegActivity.getCaptchaButton(this.activity) != null) {
			// Integer division truncates, e.g. 59,999 ms shows "59".
			Login_RegActivity.getCaptchaButton(this.activity).setText(millisUntilFinished / 1000L + "");
			Login_RegActivity.getCaptchaButton(this.activity).setClickable(false);
		}
	}
}

/*
 * Starts phone login with an empty captcha once the activity's checkLoginInput accepts the input;
 * otherwise the click does nothing.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegPhoneLoginClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		if (this.activity.checkLoginInput()) {
			Login_RegActivity.submitCaptcha(this.activity, "");
		}
	}
}

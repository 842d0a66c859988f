/*
 * Handles the account/password login button once InputValidator accepts the account and password
 * fields. Pending login type 3 resumes the captcha-gated login; any other type does a plain
 * credential login.
 */
package com.obratix.android.activity;

import android.view.View;

import com.obratix.android.utils.InputValidator;

public class Login_RegAccountLoginClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		if (InputValidator.validateNameAndId(Login_RegActivity.getActivityContext(this.activity), Login_RegActivity.getAccountInput(this.activity), Login_RegActivity.getPasswordInput(this.activity))) {
			if (Login_RegActivity.getPendingLoginType(this.activity) == 3) {
				Login_RegActivity.startLoginWithCaptcha(this.activity, null);
			} else {
				// replaceAll drops every space, inner ones too, so "ab c" is sent as "abc"; the
				// same applies to the password.
				final String account = Login_RegActivity.getAccountInput(this.activity).getText().toString().replaceAll(" ", "");
				final String password = Login_RegActivity.getPasswordInput(this.activity).getText().toString().replaceAll(" ", "");
				// Login mode 0 is set before the request, together with the activity's stored
				// login extra.
				Login_RegActivity.setLoginMode(this.activity, 0);
				Login_RegActivity.loginWithCredentials(this.activity, account, password, Login_RegActivity.getLoginExtra(this.activity), null);
			}
		}
	}
}

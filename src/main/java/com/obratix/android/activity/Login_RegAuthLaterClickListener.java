/*
 * Routes the user when authentication is postponed. If SdkConfig requires real-name, the real-name
 * submit screen opens.
 */
package com.obratix.android.activity;

import android.view.View;

import com.obratix.android.api.SdkConfig;

public class Login_RegAuthLaterClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		if (SdkConfig.getInstance().isRealNameRequired()) {
			this.activity.showAuthSubmit();
		} else if (Login_RegActivity.getRegisterMode(this.activity) == 0) {
			// Register mode 0 prefills the login fields with the new account and password, then
			// calls onCancel; any other mode shows phone login.
			Login_RegActivity.getLoginUsernameEdit(this.activity).setText(Login_RegActivity.getRegAccount(this.activity));
			Login_RegActivity.getLoginPasswordEdit(this.activity).setText(Login_RegActivity.getRegPassword(this.activity));
			Login_RegActivity.onCancel(this.activity);
		} else {
			Login_RegActivity.showPhoneLoginView(this.activity);
		}
	}
}

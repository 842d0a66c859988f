/*
 * Leaves registration by hiding the register layout (GONE), showing the login layout (VISIBLE) and
 * calling the activity's onCancel.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegRegisterBackClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.getRegisterLayout(this.activity).setVisibility(8);
		Login_RegActivity.getLoginLayout(this.activity).setVisibility(0);
		Login_RegActivity.onCancel(this.activity);
	}
}

package com.obratix.android.activity;

import android.view.View;

/**
 * Clear button for the login verify code field.
 */
public class Login_RegActivity$7 implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.getLoginCodeView(this.activity).setText("");
	}
}

/*
 * Empties the password input field on click; the account field and other state are left unchanged.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegClearPasswordClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.getPasswordInput(this.activity).setText("");
	}
}

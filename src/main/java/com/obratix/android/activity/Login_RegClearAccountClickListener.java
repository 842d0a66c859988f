/*
 * Empties the account input field on click; no other field or activity state is reset.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegClearAccountClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.getAccountInput(this.activity).setText("");
	}
}

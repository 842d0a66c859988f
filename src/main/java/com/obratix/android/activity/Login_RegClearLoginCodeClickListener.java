/*
 * Empties the login verification-code field on click; no other field or state is touched.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegClearLoginCodeClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.getLoginCodeView(this.activity).setText("");
	}
}

/*
 * Opens the activity's account registration page whenever the bound view is clicked.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegAccountRegisterClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		this.activity.showAccountRegisterPage();
	}
}

/*
 * Makes the bound view act like the system back key by calling the activity's onBackPressed.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegBackClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		this.activity.onBackPressed();
	}
}

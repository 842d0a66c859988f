package com.obratix.android.activity;

import android.view.View;

/**
 * Returns the flow to the initial step.
 */
public class Login_RegActivity$17 implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.showStep(this.activity, Login_RegActivity.getInitialStep());
	}
}

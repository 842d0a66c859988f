/*
 * Returns the activity to its initial step by passing getInitialStep() to showStep.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegInitialStepClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		Login_RegActivity.showStep(this.activity, Login_RegActivity.getInitialStep());
	}
}

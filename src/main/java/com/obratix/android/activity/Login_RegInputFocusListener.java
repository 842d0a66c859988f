/*
 * Watches input focus. Losing focus hides the back and close images (8 is View.GONE); gaining it
 * smoothly scrolls the scroll view to y = 200 pixels.
 */
package com.obratix.android.activity;

import android.view.View;

public class Login_RegInputFocusListener implements View.OnFocusChangeListener {
	public Login_RegActivity activity;
	
	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (!hasFocus) {
			Login_RegActivity.getBackImage(this.activity).setVisibility(8);
			Login_RegActivity.getCloseImage(this.activity).setVisibility(8);
		} else {
			Login_RegActivity.getScrollView(this.activity).smoothScrollTo(0, 200);
		}
	}
}

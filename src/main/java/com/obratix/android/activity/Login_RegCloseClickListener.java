/*
 * Reports a close to the activity by handing the JSON object {"result": -2} to onCallbackResult.
 */
package com.obratix.android.activity;

import android.view.View;

import com.obratix.android.utils.LogUtils;

import org.json.JSONObject;

public class Login_RegCloseClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		final JSONObject jo = new JSONObject();
		try {
			jo.put("result", -2);
		} catch (final Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		this.activity.onCallbackResult(jo);
	}
}

/*
 * Receives the result of a registration request. Failure toasts the server message and reports
 * through InfocApi and a custom event. Success stores the returned auth on the activity and,
 * unless InputValidator.isConfigAllowed accepts its two h5 paid-download fields, saves the user,
 * reports success and picks the next screen.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.InputValidator;
import com.obratix.android.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

public class Login_RegRegisterCallback extends SimpleTaskCallBackListener {
	public Login_RegActivity activity;
	
	@Override
	public void onFailed(final Bundle bundle) {
		super.onFailed(bundle);
		final int errorCode = bundle.getInt("e_code");
		final String message = bundle.getString("message");
		// For codes 500062 to 500064, the register state goes to -1 and onCancel runs; other codes
		// keep the current state.
		if (errorCode == 500064 || errorCode == 500062 || errorCode == 500063) {
			Login_RegActivity.setRegisterState(this.activity, -1);
			Login_RegActivity.onCancel(this.activity);
		}
		ToastUtils2.showErrorToast(Login_RegActivity.getActivityContext(this.activity), message);
		// A new InfocApi is built on each failure with an empty uid, then reports status 1 with
		// the attempted account, code and message.
		Login_RegActivity.setInfocApi(this.activity, new InfocApi(Login_RegActivity.getActivityContext((Login_RegActivity)this.activity), GameConfig.gameId, GameConfig.cpId, GameConfig.appKey, "", "1", GameConfig.channelId, GameConfig.platformId, "3"));
		Login_RegActivity.getInfocApi(this.activity).reportRegister(1, Login_RegActivity.getRegAccount(this.activity), errorCode, message);
		final Map<String, String> map = new HashMap<String, String>();
		map.put("code", "" + errorCode);
		map.put("result", "1");
		map.put("account", Login_RegActivity.getRegAccount(this.activity));
		map.put("message", message);
		map.put("actionname", "reg");
		map.put("postion", "doRegTel");
		// The same failure goes out as a custom event with code, result 1, account and message.
		BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "reg", "", "1", map);
	}
	
	@Override
	public void onSuccess(final Bundle bundle) {
		try {
			// A read error is swallowed; a missing auth then ends the callback with no UI change.
			this.activity.lastAuth = bundle.getParcelable("auth");
		} catch (final Throwable t) {}
		if (this.activity.lastAuth == null) {
			return;
		}
		// When allowed, the flow finishes at once and no user is saved or reported.
		if (InputValidator.isConfigAllowed(this.activity.lastAuth.h5_paid_download, this.activity.lastAuth.h5_paid_download_sameSign)) {
			Login_RegActivity.finishLoginFlow(this.activity);
		} else {
			final UserParcelable user = new UserParcelable();
			// mMid is parsed as a decimal long for the saved uid.
			user.uid_long = Long.parseLong(this.activity.lastAuth.mMid);
			user.username = Login_RegActivity.getRegAccount(this.activity);
			user.access_token = this.activity.lastAuth.mAccessKey;
			Login_RegActivity.getUserStore(this.activity).saveUser(user);
			// Rebuilt with the new mid as uid, then reports status 0 with code 0 and an empty
			// message.
			Login_RegActivity.setInfocApi(this.activity, new InfocApi(Login_RegActivity.getActivityContext((Login_RegActivity)this.activity), GameConfig.gameId, GameConfig.cpId, GameConfig.appKey, this.activity.lastAuth.mMid, "1", GameConfig.channelId, GameConfig.platformId, "3"));
			Login_RegActivity.getInfocApi(this.activity).reportRegister(0, Login_RegActivity.getRegAccount(this.activity), 0, "");
			// Scene 17 takes priority over the real-name flag: a dialog whose button clears
			// loading and opens real-name submit.
			if (Login_RegActivity.getLoginScene(this.activity) == 17) {
				Login_RegActivity.setRegisterState(this.activity, -1);
				Login_RegActivity.showRealNameDialog(this.activity, new InputValidator.ClickThrottleListener() {
					@Override
					public void click(final View v) {
						Login_RegActivity.setLoading(Login_RegRegisterCallback.this.activity, false);
						Login_RegRegisterCallback.this.activity.showAuthSubmit();
					}
				});
			} else if (SdkConfig.getInstance().isRealNameRequired()) {
				// Passes the activity's intent extras, request code 11001, the new uid and the
				// access token.
				RealNameWebActivity.goWebActivity((Activity)this.activity, this.activity.getIntent().getExtras(), 11001, "type_login_reg", user.uid_long + "", user.access_token);
			} else if (Login_RegActivity.getRegisterMode(this.activity) == 0) {
				Login_RegActivity.getLoginUsernameEdit(this.activity).setText(Login_RegActivity.getRegAccount(this.activity));
				Login_RegActivity.getLoginPasswordEdit(this.activity).setText(Login_RegActivity.getRegPassword(this.activity));
				Login_RegActivity.onCancel(this.activity);
			} else {
				Login_RegActivity.showPhoneLoginView(this.activity);
			}
		}
	}
	
	/**
	 * The parent gets null, and the work uses the activity field, which must be set before a
	 * result arrives.
	 */
	protected Login_RegRegisterCallback() {
		super(null);
	}
}

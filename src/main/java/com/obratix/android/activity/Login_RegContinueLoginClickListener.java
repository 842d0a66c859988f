/*
 * Resumes the login the activity left pending, chosen by its pending login type. Types 1 and 2
 * check the license agreement first: when SdkConfig.isAgreementSigned() is true and LicenseStore
 * has no agreement for the uid, the content is hidden and LicenseAgreementActivity starts for a
 * result instead of logging in. Types 3 and 4 go straight to captcha and Apple login.
 */
package com.obratix.android.activity;

import android.content.Intent;
import android.view.View;

import com.obratix.android.api.SdkConfig;
import com.obratix.android.model.LicenseStore;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.UserParcelable;

public class Login_RegContinueLoginClickListener implements View.OnClickListener {
	public Login_RegActivity activity;
	
	@Override
	public void onClick(final View v) {
		// -1 means nothing is pending, so it routes as after registration: mode 0 prefills login,
		// others show phone login.
		if (Login_RegActivity.getPendingLoginType(this.activity) == -1) {
			if (Login_RegActivity.getRegisterMode(this.activity) == 0) {
				Login_RegActivity.getLoginUsernameEdit(this.activity).setText(Login_RegActivity.getRegAccount(this.activity));
				Login_RegActivity.getLoginPasswordEdit(this.activity).setText(Login_RegActivity.getRegPassword(this.activity));
				Login_RegActivity.onCancel(this.activity);
			} else {
				Login_RegActivity.showPhoneLoginView(this.activity);
			}
		} else if (Login_RegActivity.getPendingLoginType(this.activity) != 1) {
			if (Login_RegActivity.getPendingLoginType(this.activity) != 2) {
				if (Login_RegActivity.getPendingLoginType(this.activity) != 3) {
					// Any other type falls through and only the reset below happens.
					if (Login_RegActivity.getPendingLoginType(this.activity) == 4) {
						Login_RegActivity.proceedAppleLogin(this.activity);
					}
				} else {
					Login_RegActivity.proceedCaptchaLogin(this.activity);
				}
			} else {
				// Type 2 uses the cached last user from LoginCache; its uid becomes a string by
				// appending "".
				final LoginCache cache = new LoginCache(Login_RegActivity.getActivityContext(this.activity));
				final UserParcelable lastUser = cache.getUser();
				final LicenseStore store = new LicenseStore(Login_RegActivity.getActivityContext(this.activity));
				if (SdkConfig.getInstance().isAgreementSigned() && !store.isAgreed(lastUser.uid_long + "")) {
					// 4 is View.INVISIBLE, so the content stays hidden while the agreement screen
					// is up.
					Login_RegActivity.getContentLayout(this.activity).setVisibility(4);
					final Intent intent = new Intent(Login_RegActivity.getActivityContext(this.activity), (Class)LicenseAgreementActivity.class);
					intent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
					intent.putExtra("UID", lastUser.uid_long + "");
					this.activity.startActivityForResult(intent, Login_RegActivity.getLicenseRequestCode());
				} else {
					Login_RegActivity.proceedAutoLogin(this.activity);
				}
			}
		} else {
			// Type 1 keys the agreement check on the mid of the activity's current login auth.
			final LicenseStore store2 = new LicenseStore(Login_RegActivity.getActivityContext(this.activity));
			if (SdkConfig.getInstance().isAgreementSigned() && !store2.isAgreed(Login_RegActivity.getLoginAuth(this.activity).mMid)) {
				Login_RegActivity.getContentLayout(this.activity).setVisibility(4);
				final Intent intent2 = new Intent(Login_RegActivity.getActivityContext(this.activity), (Class)LicenseAgreementActivity.class);
				intent2.putExtra("IN_TYPE", "IN_TYPE_USER_LOGIN");
				intent2.putExtra("UID", Login_RegActivity.getLoginAuth(this.activity).mMid);
				this.activity.startActivityForResult(intent2, Login_RegActivity.getLicenseRequestCode());
			} else {
				Login_RegActivity.proceedLogin(this.activity);
			}
		}
		// Runs on every path, including after the agreement launch, so a repeated click takes the
		// -1 branch.
		Login_RegActivity.setPendingLoginType(this.activity, -1);
	}
}

/*
 * Handles the send-verification-code result for the code field held in sourceView. Outcomes reach
 * the activity as handler messages (what values 1001, 1002 and 1004), and success starts the
 * countdown timer that matches sourceView. onFinish re-enables both captcha buttons.
 */
package com.obratix.android.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.utils.ToastUtils2;

public class Login_RegVerifyCodeCallback extends SimpleTaskCallBackListener {
	public TextView sourceView;
	public Login_RegActivity activity;
	
	@Override
	public void onFailed(final Bundle bundle) {
		final int errorCode = bundle.getInt("e_code");
		final String message = bundle.getString("message");
		// Code -105 toasts only while isCountingDown is set, clears it, then sends 1001; other
		// codes only toast.
		if (errorCode == -105) {
			if (this.activity.isCountingDown) {
				ToastUtils2.showToast(Login_RegActivity.getActivityContext(this.activity), message);
				this.activity.isCountingDown = false;
			}
			final Message msg = new Message();
			msg.what = 1001;
			Login_RegActivity.getMessageHandler(this.activity).sendMessage(msg);
		} else {
			ToastUtils2.showToast(Login_RegActivity.getActivityContext(this.activity), message);
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// Posting through the handler runs the button updates on its looper, not on the callback's
		// thread.
		Login_RegActivity.getMessageHandler(this.activity).post((Runnable)new Runnable() {
			@Override
			public void run() {
				Login_RegActivity.getCaptchaButton(Login_RegVerifyCodeCallback.this.activity).setClickable(true);
				Login_RegActivity.getRegCaptchaButton(Login_RegVerifyCodeCallback.this.activity).setClickable(true);
			}
		});
	}
	
	@Override
	public void onSuccess(final Bundle bundle) {
		ToastUtils2.showToast(Login_RegActivity.getActivityContext(this.activity), "已发送验证码");
		// Type 103 sends 1002, types 1, 104 and 105 send 1004, and other types send nothing.
		if (Login_RegActivity.getCaptchaType(this.activity) == 103) {
			final Message msg = new Message();
			msg.what = 1002;
			Login_RegActivity.getMessageHandler(this.activity).sendMessage(msg);
		}
		if (Login_RegActivity.getCaptchaType(this.activity) == 1 || Login_RegActivity.getCaptchaType(this.activity) == 104 || Login_RegActivity.getCaptchaType(this.activity) == 105) {
			final Message msg = new Message();
			msg.what = 1004;
			Login_RegActivity.getMessageHandler(this.activity).sendMessage(msg);
		}
		// Compared by reference, so a sourceView that is neither code view starts no timer.
		if (this.sourceView == Login_RegActivity.getRegCodeView(this.activity)) {
			Login_RegActivity.getRegCountDownTimer(this.activity).start();
		} else if (this.sourceView == Login_RegActivity.getLoginCodeView(this.activity)) {
			Login_RegActivity.getLoginCountDownTimer(this.activity).start();
		}
	}
	
	protected Login_RegVerifyCodeCallback() {
		super(null);
	}
}

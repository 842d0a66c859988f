/*
 * Runs the two-step phone binding for AppleView: sendOtp asks bindModel for an OTP, then
 * loginWithSms submits the code through smsCodeModel and handles the returned user. Each step
 * returns early if the view is detached or its input check fails, shows a dialog, and hides it in
 * onComplete. Replies are parsed with Gson. Code "0" means success; any other code gets a resolved
 * custom_message, and a parse exception becomes code -11 with a retry message. Every view callback
 * is guarded by isViewAttached, because the view may be gone when the reply arrives.
 */
package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/***
 * apple 登录提交otp，mobile的presenter
 */
public class ApplePresenter extends Presenter<AppleView> {
	public AppleBindModel bindModel = new AppleBindModel();
	public SmsCodeModel smsCodeModel = new SmsCodeModel();

	/**
	 * channelNo is the phone number. An empty value or an unchecked terms box shows a toast and
	 * sends no request.
	 */
	public void sendOtp(final String otp_type, final String channelNo, final String countryCode, final boolean isChecked) {
		if (isViewDetached()) {
			return;
		}
		if (!checkPhoneAndTerms(channelNo, isChecked)) {
			return;
		}
		getView().showDialog();


		Map<String, Object> param = buildOtpParams(otp_type, channelNo, countryCode);

		bindModel.execute(param, new LoadCallback<String>() {
			@Override
			public void onSuccess(String resp) {
				parseSmsResponse(resp);
			}

			// Any exception, including a Gson parse error, is caught below and reported as code
			// -11. The view then still gets onSmsFailure instead of no callback.
			public void parseSmsResponse(String response) {
				try {
					SmsResModel smsModel = new Gson().fromJson(response, SmsResModel.class);
					if (TextUtils.equals("0", smsModel.code)) {
						if (isViewAttached()) {
							getView().onSmsSuccess(smsModel);
						}
					} else {
						// The failure text is built from the server message, the message and the
						// code, and stored in custom_message for the view.
						smsModel.custom_message = ErrorMessages.resolveErrorMessage(smsModel.server_message, smsModel.message, smsModel.code);
						if (isViewAttached()) {
							getView().onSmsFailure(smsModel);
						}
					}
				} catch (Throwable e) {
					UserInfoUtils.logExData("apple_login", e);
					SmsResModel smsModel = new SmsResModel();
					smsModel.custom_message = "网络异常，请重试";
					smsModel.code = String.valueOf(-11);
					if (isViewAttached()) {
						getView().onSmsFailure(smsModel);
					}
				}
			}

			@Override
			public void onFailure(String message, int code) {
				// Transport and non-JSON failures arrive with an int code, which is stored as a
				// string so they share SmsResModel's shape: -10001 becomes "-10001".
				SmsResModel smsModel = new SmsResModel();
				smsModel.custom_message = message;
				smsModel.code = String.valueOf(code);
				if (isViewAttached()) {
					getView().onSmsFailure(smsModel);
				}
			}

			@Override
			public void onComplete() {
				// The models call onComplete after both success and failure, so the dialog is
				// hidden either way.
				if (isViewAttached()) {
					getView().hideDialog();
				}
			}
		});

	}

	/***
	 * 提交短信验证码
	 */
	public void loginWithSms(String phone, String countryCode, String otpCode,
	                         String otpSession, String userId) {
		if (isViewDetached()) {
			return;
		}
		// Only otpSession is checked for emptiness; it is the value sent under "otp".
		if (!checkSmsInput(otpSession)) {
			return;
		}
		getView().showDialog();

		Map<String, Object> params = buildLoginParams(phone, countryCode, otpCode, otpSession, userId);

		smsCodeModel.execute(params, new LoadCallback<String>() {
			@Override
			public void onSuccess(String resp) {
				// 响应结果
				parseLoginResponse(resp);
			}

			public void parseLoginResponse(String response) {
				try {
					UserInfoModel userInfo = new Gson().fromJson(response, UserInfoModel.class);
					// login_type is set before the code check, so both success and failure records
					// carry "3". The same type is used when saving.
					userInfo.login_type = "3";
					if (TextUtils.equals("0", userInfo.code)) {
						// When paid returns true, the method stops without saving the user or
						// calling the view; onComplete still hides the dialog.
						if (UserInfoUtils.paid(userInfo, getView().getContext())) {
							return;
						}
						// 将apple登陆用户存起来
						if (isUserValid(ApplePresenter.this, userInfo)) {
							// Only users with both uid and access_key are stored, keyed by uid
							// with type "3".
							UserDbManager.getInstance().saveUserWithType(userInfo.uid, "3", userInfo.clone());
						}
						if (isViewAttached()) {
							getView().onLoginSuccess(userInfo);
						}
					} else {
						// 登陆失败
						userInfo.custom_message = ErrorMessages.resolveErrorMessage(userInfo.server_message, userInfo.message, userInfo.code);
						if (isViewAttached()) {
							getView().onLoginFailure(userInfo);
						}
					}
				} catch (Throwable e) {
					UserInfoUtils.logExData("apple_login", e);
					UserInfoModel userInfo = new UserInfoModel();
					userInfo.custom_message = "网络异常，请重试";
					userInfo.code = String.valueOf(-11);
					if (isViewAttached()) {
						getView().onLoginFailure(userInfo);
					}
				}
			}

			@Override
			public void onFailure(String message, int code) {
				UserInfoModel userInfo = new UserInfoModel();
				userInfo.custom_message = message;
				userInfo.code = String.valueOf(code);
				if (isViewAttached()) {
					getView().onLoginFailure(userInfo);
				}
			}

			@Override
			public void onComplete() {
				if (isViewAttached()) {
					getView().hideDialog();
				}
			}
		});
	}


	/**
	 * Fixed values are channel category "tel" and version "3"; the other three entries come from
	 * the caller unchanged.
	 */
	public final Map<String, Object> buildOtpParams(String otp_type, String channelNo, String countryCode) {
		Map<String, Object> param = new HashMap<>();
		param.put("otp_type", otp_type);
		//手机号码
		param.put("otp_channel_no", channelNo);
		//国家
		param.put("country_code", countryCode);
		param.put("otp_channel_category", "tel");
		param.put("version", "3");

		return param;
	}

	/**
	 * captcha_key gets otpCode and otp gets otpSession. Extra info is added by paramAddBDInfo only
	 * when AppleConfigStore holds "activate".
	 */
	public final Map<String, Object> buildLoginParams(String phone, String countryCode, String otpCode, String otpSession, String userId) {
		Map<String, Object> params = new HashMap<>();
		//手机号
		params.put("mobile", phone);
		//国家
		params.put("country_code", countryCode);
		//手机验证码key
		params.put("captcha_key", otpCode);
		//手机绑定验证码
		params.put("otp", otpSession);
		//apple用户的id
		params.put("open_id", userId);
		params.put("apple_type", "2");
		params.put("version", "3");
		if (AppleConfigStore.getInstance().hasValue("activate")) {
			CommonParamUtils.paramAddBDInfo(params);
		}

		return params;
	}

	/**
	 * A static wrapper that delegates to the instance check hasUidAndAccessKey.
	 */
	public static boolean isUserValid(ApplePresenter applePresenter, UserInfoModel userInfo) {
		boolean hasUidAccess = applePresenter.hasUidAndAccessKey(userInfo);
		return hasUidAccess;
	}

	public final boolean checkPhoneAndTerms(String email, boolean isChecked) {
		if (TextUtils.isEmpty(email)) {
			ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
			return false;
		}
		if (!isChecked) {
			ToastUtils.showToast(getResString("gsc_string_tip_terms"));
			return false;
		}
		return true;
	}

	public final boolean checkSmsInput(String smsCode) {
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
			return false;
		}
		return true;
	}

	/**
	 * Looks up a string resource by name through ResourceUtil. It needs an attached view, because
	 * it reads the view's context.
	 */
	public final String getResString(String key) {
		return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), key));
	}


	public final boolean hasUidAndAccessKey(UserInfoModel userInfo) {
		// False for a null user or an empty uid or access_key; true only when both are present.
		if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || TextUtils.isEmpty(userInfo.access_key)) {
			return false;
		}
		return true;
	}
}

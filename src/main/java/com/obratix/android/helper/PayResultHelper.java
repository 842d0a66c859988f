/*
 * Drives the PayPal leg of a payment. It starts the PayPal service for a client id, parses the
 * cashier's key=value items into the static payParams slots, opens the PayPal payment screen for a
 * result, and turns that result into a server verification whose answer goes back to the
 * PaymentActivity. launchPayment must run before onPayPalResult, because the result path reads the
 * recharge order number from payParams[4]. submitOrder runs the same verification for ids supplied
 * by the caller. Each order is first saved through the static orderApi, and the routing methods
 * tag the caller's Bundle before opening the tourist, auth or pre-pay screens.
 */
package com.obratix.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.obratix.android.activity.PaymentActivity;
import com.obratix.android.activity.PrePayActivity;
import com.obratix.android.activity.TouristActivity;
import com.obratix.android.api.PaypalOrderStore;
import com.obratix.android.callbacklistener.TaskCallBackListener;
import com.obratix.android.model.PaypalOrderInfo;
import com.obratix.android.CaptchaService;
import com.obratix.android.utils.LogUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

public class PayResultHelper {

	/**
	 * Request code passed to startActivityForResult in launchPayment; onPayPalResult ignores any
	 * result whose request code differs.
	 */
	private static final int REQUEST_CODE_PAYPAL_PAYMENT = 12306;
	/**
	 * Built by initPayPal, then sent to PayPalService and with each payment intent; it stays null
	 * until a non-empty client id has been seen.
	 */
	public static PayPalConfiguration payPalConfig;
	// 参数: [0] clientId, [1] amount, [2] cry, [3] subject, [4] rechargeOrderNo
	public static String[] payParams = new String[5];

	/**
	 * Persists each PaypalOrderInfo before its verification begins; it is used without a null
	 * check, so it has to be assigned before onPayPalResult or submitOrder runs.
	 */
	public static PaypalOrderStore orderApi;

	/** The H5 cashier's handle on its pending PayPal orders (queue of PaypalVerifyHelper). */
	public static final PayResultHelper INSTANCE = new PayResultHelper();

	/** A final verify answer: the order leaves the pending queue. */
	public void removeOrder(PaypalOrderInfo info) {
		com.calvalio.cashier_h5.PaypalVerifyHelper.verifyManager.remove(info);
	}

	/** Any other answer: the order stays queued and is verified again on the next flush. */
	public void updateOrder(PaypalOrderInfo info) {
		com.calvalio.cashier_h5.PaypalVerifyHelper.verifyManager.add(info);
	}

	/**
	 * Returns the shared array itself, so a caller that writes into it changes what the result
	 * path reads.
	 */
	public static String[] getPayParams() {
		return payParams;
	}

	/**
	 * 跳到游客支付界面
	 */
	public static void startTouristPay(Activity con, Bundle parmas) {
		// Both the tourist and auth flows open TouristActivity, and only the "intent" extra tells
		// them apart; that extra is written into the caller's own Bundle.
		Intent intent = new Intent(con, TouristActivity.class);
		parmas.putString("intent", "touristpay");
		intent.putExtras(parmas);
		con.startActivity(intent);
	}

	/**
	 * 跳到授权支付界面
	 */
	public static void startAuthPay(Activity con, Bundle parmas) {
		Intent intent = new Intent(con, TouristActivity.class);
		parmas.putString("intent", "authpay");
		intent.putExtras(parmas);
		con.startActivity(intent);
	}

	/**
	 * 跳转到预支付Activity
	 * @param activity
	 * @param params
     */
	public static void startPrePay(Activity activity, Bundle params){
		// putString replaces any earlier touristpay or authpay tag on the same Bundle, which
		// matters when continuePay reuses a Bundle from those screens.
		Intent intent = new Intent(activity, PrePayActivity.class);
		params.putString("intent", "prePay");
		intent.putExtras(params);
		activity.startActivity(intent);
	}

	/**
	 * Goes on with the payment after the tourist bound or verified the account: the pre-pay check
	 * runs again for the new account, then the cashier opens.
	 */
	public static void continuePay(Activity activity, Bundle params) {
		startPrePay(activity, params);
	}

	/**
	 * Server -15: a tourist may not pay, so the tourist is asked to bind first.
	 */
	public static void handleLoginInvalid(PaymentActivity activity, Bundle params) {
		startTouristPay(activity, params);
	}

	/**
	 * Server 200003: the account must be verified by real name before it pays.
	 */
	public static void handleLoginRestricted(PaymentActivity activity, Bundle params) {
		startAuthPay(activity, params);
	}

	/**
	 * 初始化PayPal配置
	 * 
	 * @param clientID
	 */
	public static boolean initPayPal(Context context, String clientID) {
		// Rebuilds the configuration and starts PayPalService only for a non-empty id that differs
		// from the cached one. A second call with the same id does nothing and returns true. An
		// empty id keeps whatever configuration was built earlier, so the result is false only if
		// no non-empty id has ever been given.
		if (!TextUtils.isEmpty(clientID) && !TextUtils.equals(clientID, payParams[0])) {
			payPalConfig = new PayPalConfiguration().environment("live") // 沙盒测试使用sandbox，live为真实环境
					.acceptCreditCards(false).clientId(clientID);
			// Cached so that repeated launches with the same client id skip restarting the
			// service.
			payParams[0] = clientID;
			Intent intent = new Intent(context, PayPalService.class);
			intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION,
					payPalConfig);
			context.startService(intent);
		}
		return payPalConfig != null;
	}

	public static void stopPayPal(Context context) {
		Intent intent = new Intent(context, PayPalService.class);
		context.stopService(intent);
	}

	/**
	 * 吊起PayPal支付
	 * 
	 * @param array
	 * @param activity
	 */
	public static boolean launchPayment(String[] array,
			final PaymentActivity activity) {
		// Clearing slots 1 to 4 first means a key missing from this call leaves its slot empty,
		// instead of keeping the previous order's value.
		payParams[1] = "";
		payParams[2] = "";
		payParams[3] = "";
		payParams[4] = "";
		String clientId = "";
		// Items are matched by substring in this order, so an item containing amount= anywhere is
		// taken as the amount before other keys are tried. replace strips every occurrence of the
		// key, and items matching no key are ignored.
		for (String item : array) {
			if (item.contains("amount=")) {
				payParams[1] = item.replace("amount=", "");
			} else if (item.contains("cry=")) {
				payParams[2] = item.replace("cry=", "");
			} else if (item.contains("subject=")) {
				payParams[3] = item.replace("subject=", "");
				try {
					// The subject is URL-decoded, so subject=Gold%20Pack becomes Gold Pack; if
					// decoding fails, the undecoded text stays in the slot.
					payParams[3] = URLDecoder.decode(payParams[3], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogUtils.printExceptionStackTrace(e);
				}
			} else if (item.contains("clientId=")) {
				// Kept local and handed to initPayPal, which records it in slot 0.
				clientId = item.replace("clientId=", "");
			} else if (item.contains("rechargeOrderNo=")) {
				payParams[4] = item.replace("rechargeOrderNo=", "");
			}
		}
		// With no configuration, the failure goes to the activity with code 6005, and the method
		// still returns true, as it does after launching.
		if (!initPayPal(activity, clientId)) {
			String error_message = "paypal支付失败";
			activity.onFailure(error_message, 6005, "quick_paypal", "-9999", "");
			return true;
		}

		// The amount slot must hold a plain decimal such as 9.99; an empty amount makes the
		// BigDecimal constructor throw NumberFormatException. The payment is a sale in the cry
		// value with the decoded subject.
		PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(
				payParams[1]), payParams[2], payParams[3], PayPalPayment.PAYMENT_INTENT_SALE);

		// The recharge order number goes along as the payment's custom field only when one was
		// supplied.
		if(!TextUtils.isEmpty(payParams[4])){
			thingToBuy.custom(payParams[4]);
		}

		Intent intent = new Intent(activity, com.paypal.android.sdk.payments.PaymentActivity.class);

		intent.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, thingToBuy);
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfig);
		// The outcome comes back under REQUEST_CODE_PAYPAL_PAYMENT, the code that onPayPalResult
		// checks.
		activity.startActivityForResult(intent, REQUEST_CODE_PAYPAL_PAYMENT);
		return true;
	}

	/**
	 * Paypal支付结果
	 * 
	 * @param host
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @param payload
	 */
	public static void onPayPalResult(final String host, final PaymentActivity activity, int requestCode,
			int resultCode, Intent data,final String payload) {
		final String error_message = "paypal支付失败";
		String paypal = "paypal支付取消";
		// Results for other request codes are ignored, as are result codes other than OK, CANCELED
		// and RESULT_EXTRAS_INVALID.
		if (requestCode == REQUEST_CODE_PAYPAL_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// 支付成功
				PaymentConfirmation confirmation = data
						.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
				// When the result Intent carries no confirmation, nothing is reported to the
				// activity.
				if (confirmation != null) {
					// The PayPal payment id is read from response.id of the confirmation JSON;
					// optString yields an empty string when id is absent.
					String onSuccessThirdTradeNo = confirmation
							.toJSONObject().optJSONObject("response")
							.optString("id");
					// Pairs the recharge order number left in payParams[4] by launchPayment with
					// the payment id, and saves the pair before the server is asked to verify it.
					PaypalOrderInfo info = new PaypalOrderInfo(payParams[4], onSuccessThirdTradeNo);
					info.setHost(host);
					orderApi.saveOrder(info);

					CaptchaService.verifyPaypalOrder(host, payParams[4], onSuccessThirdTradeNo,payload,new TaskCallBackListener() {
						@Override
						public void onStart() {
							activity.showLoadingView();
						}

						@Override
						public void onSuccess(Bundle b) {
							// A result of 2 means success; 1, 3 and 4 fail with codes 6007, 6008
							// and 6009, each carrying the payment id and the raw result. Any other
							// value reaches no activity callback.
							int result = b.getInt("result");
							if (result == 2) {
								activity.onSuccessWithThirdTradeNo(onSuccessThirdTradeNo, PayResultHelper.getPayParams()[4]);
							} else if (result == 1) {
								activity.onFailureWithThirdTradeNo(error_message, 6007, onSuccessThirdTradeNo, "", "" + result);
							} else if (result == 3) {
								activity.onFailureWithThirdTradeNo(error_message, 6008, onSuccessThirdTradeNo, "", "" + result);
							} else if (result == 4) {
								activity.onFailureWithThirdTradeNo(error_message, 6009, onSuccessThirdTradeNo, "", "" + result);
							}
						}

						@Override
						public void onFinish() {
							activity.dismissLoadingView();
						}

						@Override
						public void onFailed(Bundle b) {
							// If reading the Bundle throws, the values read so far are kept,
							// starting from -1 and an empty message, and the failure is still
							// reported.
							int errorCode = -1;
							String msg = "";
							try {
								errorCode = b.getInt("e_code", errorCode);
								msg = b.getString("message");
							} catch (Throwable throwable) {
								// 读取失败时使用空消息
							}
							activity.onFailure(error_message, errorCode, "quick_paypal", "-9999", msg);
						}
					});
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancel maps to 6003 with the failure text below API level 16, and to 6002 with
				// the cancel text from 16 on.
				if(android.os.Build.VERSION.SDK_INT < 16) {
					activity.onFailure(error_message, 6003, "quick_paypal", "0", "");
				}
				else {
					activity.onFailure(paypal, 6002, "quick_paypal", "0", "");
				}

			} else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
				// Invalid extras given to the PayPal screen map to 6004.
				activity.onFailure(error_message, 6004, "quick_paypal", "2", "");
			}
		}
	}

	/**
	 * Verifies a payment whose ids come from the caller rather than from a PayPal result, so
	 * payParams is not read, and success reports bsOrder as the order number.
	 */
	public static void submitOrder(final String host, final PaymentActivity activity,final String payload,
			final String paymentId, final String bsOrder ) {

		final String onSuccessThirdTradeNo = paymentId;
		final String error_message = "paypal支付失败";
		PaypalOrderInfo info = new PaypalOrderInfo(bsOrder, paymentId);
		info.setHost(host);
		orderApi.saveOrder(info);

		CaptchaService.verifyPaypalOrder(host, bsOrder, paymentId,payload, new TaskCallBackListener() {
			@Override
			public void onStart() {
				activity.showLoadingView();
			}

			@Override
			public void onSuccess(Bundle b) {
				// Same mapping as in onPayPalResult: 2 succeeds, while 1, 3 and 4 fail with 6007,
				// 6008 and 6009.
				int result = b.getInt("result");
				if (result == 2) {
					activity.onSuccessWithThirdTradeNo(onSuccessThirdTradeNo, bsOrder);
				} else if (result == 1) {
					activity.onFailureWithThirdTradeNo(error_message, 6007, onSuccessThirdTradeNo, "", "" + result);
				} else if (result == 3) {
					activity.onFailureWithThirdTradeNo(error_message, 6008, onSuccessThirdTradeNo, "", "" + result);
				} else if (result == 4) {
					activity.onFailureWithThirdTradeNo(error_message, 6009, onSuccessThirdTradeNo, "", "" + result);
				}
			}

			@Override
			public void onFinish() {
				activity.dismissLoadingView();
			}

			@Override
			public void onFailed(Bundle b) {
				int errorCode = -1;
				String msg = "";
				try {
					errorCode = b.getInt("e_code", errorCode);
					msg = b.getString("message");
				} catch (Throwable throwable) {
					// 读取失败时使用空消息
				}
				activity.onFailure(error_message, errorCode, "quick_paypal", "-9999", msg);
			}
		});
	}
}

/*
 * Background task that creates a payment order and, on success, loads the returned pay page into
 * the activity's WebView. doInBackground takes the access token from the regular login cache or,
 * when only a tourist login exists, from the stored tourist account. It then calls createPayOrder
 * with the pay request's fields and the captcha model. On an ObraTixExceptionCode it reports the
 * failure, records errorCode and posts one of six runnables to the activity's pay handler, chosen
 * by error code. onPostExecute treats a null or short result as failure and only closes dialogs.
 * Otherwise it stores the redirect URL, payment extra and callback payload, then loads the pay
 * URL.
 */
package com.obratix.android.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.ServiceLocator;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity$8 extends AsyncTask<String, String, String[]> {
    /**
     * Forwarded unchanged as an argument to createPayOrder.
     */
    public final CaptchModel captchModel;
    /**
     * Stays 0 until a failure. It is written on the background thread and read later by the
     * fallback runnable on the main thread.
     */
    public int errorCode = 0;
    public final PaymentActivity paymentActivity;
    /**
     * Set at the start of doInBackground. The posted runnables read it to decide whether to report
     * a check event.
     */
    public boolean touristLogined;

    public PaymentActivity$8(PaymentActivity paymentActivity, CaptchModel captchModel) {
        this.captchModel = captchModel;
        this.paymentActivity = paymentActivity;
    }

    @Override
    public String[] doInBackground(String... params) {
        try {
            // The regular login is checked first. The tourist account is used only when there is
            // no regular login.
            boolean logined = ServiceLocator.utils.checkIsLogined(PaymentActivity.getContext(this.paymentActivity));
            this.touristLogined = ServiceLocator.utils.checkIsTouristLogined(PaymentActivity.getContext(this.paymentActivity));
            String uidStr;
            LoginCache loginCache;
            UserParcelable user;
            if (logined) {
                // uidStr defaults to the pay request's uid and is replaced by the cached user's
                // uid_long when that is non-zero. For example, request uid 100 with cached
                // uid_long 0 gives "100". The request uid is still passed on its own as the third
                // argument.
                uidStr = String.valueOf(PaymentActivity.getPayRequest(this.paymentActivity).uid);
                loginCache = new LoginCache(PaymentActivity.getContext(this.paymentActivity));
                user = loginCache.getUser();
                if (user != null && user.uid_long != 0) {
                    uidStr = String.valueOf(user.uid_long);
                }
                return ServiceLocator.apiService.createPayOrder(this.paymentActivity, user.access_token, String.valueOf(PaymentActivity.getPayRequest(this.paymentActivity).uid)
                        , uidStr, PaymentActivity.getUsername(this.paymentActivity), PaymentActivity.getRole(this.paymentActivity), PaymentActivity.getOutTradeNo(this.paymentActivity)
                        , PaymentActivity.getTotalFee(this.paymentActivity), PaymentActivity.getGameMoney(this.paymentActivity), PaymentActivity.getSubject(this.paymentActivity)
                        , PaymentActivity.getPayRequest(this.paymentActivity).item_desc, PaymentActivity.getPayRequest(this.paymentActivity).extension_info, PaymentActivity.getNotifyUrl(this.paymentActivity)
                        , PaymentActivity.getOrderSign(this.paymentActivity), this.captchModel, PaymentActivity.getProductId(this.paymentActivity));
            } else if (this.touristLogined) {
                // Same uid choice as the regular path, but with the stored tourist account's
                // uid_long and access token.
                uidStr = String.valueOf(PaymentActivity.getPayRequest(this.paymentActivity).uid);
                TouristUserParceable touristUser = new GameAccountInfo(PaymentActivity.getContext(this.paymentActivity)).loadTourist();
                if (touristUser != null && touristUser.uid_long != 0) {
                    uidStr = String.valueOf(touristUser.uid_long);
                }
                return ServiceLocator.apiService.createPayOrder(this.paymentActivity, touristUser.access_token, String.valueOf(PaymentActivity.getPayRequest(this.paymentActivity).uid)
                        , uidStr, PaymentActivity.getUsername(this.paymentActivity), PaymentActivity.getRole(this.paymentActivity), PaymentActivity.getOutTradeNo(this.paymentActivity)
                        , PaymentActivity.getTotalFee(this.paymentActivity), PaymentActivity.getGameMoney(this.paymentActivity), PaymentActivity.getSubject(this.paymentActivity)
                        , PaymentActivity.getPayRequest(this.paymentActivity).item_desc, PaymentActivity.getPayRequest(this.paymentActivity).extension_info, PaymentActivity.getNotifyUrl(this.paymentActivity)
                        , PaymentActivity.getOrderSign(this.paymentActivity), this.captchModel, PaymentActivity.getProductId(this.paymentActivity));
            }
        } catch (ObraTixExceptionCode e) {
            // Reporting sits inside a Throwable catch, so a failed report cannot stop the error
            // dispatch below.
            try {
                PaymentActivity.getPayReporter(this.paymentActivity).reportPayOrder(1, PaymentActivity.getTotalFee(this.paymentActivity), PaymentActivity.getUsername(this.paymentActivity)
                        , PaymentActivity.getRole(this.paymentActivity), PaymentActivity.getGameMoney(this.paymentActivity), PaymentActivity.getBsTradeNo(this.paymentActivity)
                        , PaymentActivity.getOutTradeNo(this.paymentActivity), PaymentActivity.getSubject(this.paymentActivity), e.mCode, PaymentActivity.getOrderSign(this.paymentActivity)
                        , e.getErrorMessage(), "", "server_request_failed", "", PaymentActivity.getProductId(this.paymentActivity));
                Map<String,String> m1 = new HashMap<>();
                m1.put("result","1");
                m1.put("code",e.mCode+"");
                m1.put("message",e.getErrorMessage());
                m1.put("total_fee",PaymentActivity.getTotalFee(this.paymentActivity));
                m1.put("username",PaymentActivity.getUsername(this.paymentActivity));
                m1.put("recharge_order_no",PaymentActivity.getBsTradeNo(this.paymentActivity));
                m1.put("role",PaymentActivity.getRole(this.paymentActivity));
                m1.put("game_money",PaymentActivity.getGameMoney(this.paymentActivity));
                m1.put("out_trade_no",PaymentActivity.getOutTradeNo(this.paymentActivity));
                m1.put("payMethod","");
                m1.put("originMessage","server_request_failed");
                m1.put("originCode","");
                m1.put("subject",PaymentActivity.getSubject(this.paymentActivity));
                BaseSDKConnectManager.getInstance().reportCustomEvent(true,"","pay","","1",m1);
            } catch (Throwable th) {
            }
            // The follow-up runs on the pay handler because it touches views and starts or
            // finishes activities. The mapping is: -15 invalid login, 200000 and 200001 captcha
            // with false and true, -410 the pre-pay screen, 200003 restricted login, and any other
            // code the generic error result.
            int errorCode = e.mCode;
            LogUtils.printExceptionStackTrace(e);
            this.errorCode = e.mCode;
            String errorJson = "{result:-1,error_code:" + e.mCode + ",error_msg:" + e.getMessage() + "}";
            if (errorCode == -15) {
                PaymentActivity.getPayHandler(this.paymentActivity).post(new PaymentActivity$8$1(this));
            } else if (errorCode == 200000) {
                PaymentActivity.getPayHandler(this.paymentActivity).post(new PaymentActivity$8$2(this));
            } else if (errorCode == 200001) {
                PaymentActivity.getPayHandler(this.paymentActivity).post(new PaymentActivity$8$3(this));
            } else if (errorCode == -410) {
                PaymentActivity.getPayHandler(this.paymentActivity).post(new PaymentActivity$8$4(this, e));
            } else if (errorCode == 200003) {
                PaymentActivity.getPayHandler(this.paymentActivity).post(new PaymentActivity$8$5(this));
            } else {
                PaymentActivity.getPayHandler(this.paymentActivity).post(new PaymentActivity$8$6(this, e));
            }
            // Returning null after posting makes onPostExecute only dismiss the dialogs, while the
            // posted runnable decides what comes next.
            return null;
        }
        // Reached when neither login check passes, so no order is created and onPostExecute takes
        // the failure path.
        return null;
    }

    @Override
    public void onPostExecute(String[] result) {
        // The loading dialog is dismissed and then cleared, so later code that checks for a dialog
        // finds none.
        if (result == null || result.length < 2) {
            if (PaymentActivity.getLoadingDialog(this.paymentActivity) != null) {
                PaymentActivity.getLoadingDialog(this.paymentActivity).dismiss();
                PaymentActivity.setLoadingDialog(this.paymentActivity, null);
            }
            ProgressDialogHelper.dismissProgress();
            return;
        }
        // 0 is View.VISIBLE.
        PaymentActivity.getLoginHintView(this.paymentActivity).setVisibility(0);
        String qrUrl = result[0];
        String state = result[1];
        // result[1] is what gets stored as the redirect URL.
        PaymentActivity.setRedirectUrl(this.paymentActivity, result[1]);
        GameConfig.payExtra = result[2];
        // result[3] is read inside a Throwable catch, so a result without a fourth element leaves
        // the callback payload and the reporter's request id as they were.
        try {
            PaymentActivity.setCallbackPayload(this.paymentActivity, result[3]);
            if (PaymentActivity.getPayReporter(this.paymentActivity) != null) {
                PaymentActivity.getPayReporter(this.paymentActivity).setRequestId(PaymentActivity.getCallbackPayload(this.paymentActivity));
            }
        } catch (Throwable th) {
        }
        // The host of the pay URL is saved for later comparison by the activity.
        PaymentActivity.setPayHost(this.paymentActivity, UrlUtils.extractHost(qrUrl));
        // checkWxAppReady is called only when the server returned a non-empty payment extra.
        if (!TextUtils.isEmpty(GameConfig.payExtra)) {
            this.paymentActivity.checkWxAppReady();
        }
        // The suffix starts with '&', so the pay URL is expected to already have a query string. A
        // URL ending in "?a=1" gets the supportSdk and version parameters appended after it.
        String url = qrUrl + "&supportSdk=alipay&version=" + ObraTixImpl.getInstance().getSdkVersion();
        this.paymentActivity.webView.loadUrl(url);
        ProgressDialogHelper.dismissProgress();
    }
}

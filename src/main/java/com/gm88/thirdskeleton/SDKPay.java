/*
 * Turns a game payment request into a server order and then a GSCPubCommon payment. pay checks
 * login, and getOrderID posts the order fields asynchronously to the configured create-order URL.
 * A response whose order_id is not "0" passes its sdk_params object to startPay. Results reach the
 * game through SDKCentral.makeCallBack as 400 on success and 401 on failure. A "0" order_id that
 * comes with a message opens that message in WebViewActivity instead. The singleton keeps no
 * fields of its own; it relies on SDKUser's session and on SDKCentral's shared notify flag.
 */
package com.gm88.thirdskeleton;

import android.text.TextUtils;
import android.util.Log;

import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.gm88.gmcore.SDKConfigManager;
import com.gm88.gmcore.SDKPayInfoBean;
import com.gm88.gmcore.core.ISDKPay;
import com.gm88.gmutils.SDKLog;
import com.gm88.gmutils.ToastHelper;
import com.gm88.gmutils.UCommUtil;
import com.gm88.gmutils.http.HttpInvoker;
import com.calvalio.pub.GSCPubCommon;
import com.reyun.tracking.sdk.Tracking;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay implements ISDKPay {

    private static final String TAG = SDKPay.class.toString();
    private static volatile SDKPay mInstance;
    private static final String URL_PAY_CALLBACK = "/gss/payment/callback";

    private SDKPay() {

    }

    protected static SDKPay getInstance() {
        if (mInstance == null) {
            synchronized (SDKPay.class) {
                if (mInstance == null) {
                    mInstance = new SDKPay();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void pay(final SDKPayInfoBean payInfo) {

        // When the user is not logged in, the player sees a toast and the game gets no result
        // code.
        if (!SDKUser.getInstance().isLogin()) {   // 是否登陆

            ToastHelper.toast(SDKCentral.getActivity(), "请先登录");
            SDKLog.w(TAG, "user is not login ...");
            return;
        }

        SDKLog.i(TAG, "do pay bilibili ");

        getOrderID(payInfo);



    }


    private void getOrderID(final SDKPayInfoBean payInfo) {
        // getUserInfo is dereferenced directly here, relying on the login check in pay having
        // passed.
        Map<String, String> parms = new HashMap<>();
        parms.put("action","order.create");
        parms.put("sid", SDKUser.getInstance().getUserInfo().getSeesionId());
        parms.put("token",SDKUser.getInstance().getUserInfo().getToken());
        parms.put("coins", payInfo.getProductPrice());
        parms.put("game_id", SDKConfigManager.getInstance(SDKCentral.getActivity()).getAppId());
        parms.put("serverid",payInfo.getZoneId());
        parms.put("roleid",payInfo.getRoleId());
        parms.put("item_name",payInfo.getProductName());
        parms.put("item_id",payInfo.getProductId());
        parms.put("developerinfo", payInfo.getGameReceipts());
        parms.put("notify_url", "");
        parms.put("platform_code", "bili");
        // The device id is sent only when Tracking reports one other than "unknown".
        if(Tracking.getDeviceId() != null && !"unknown".equals(Tracking.getDeviceId())){
            parms.put("rydeviceid",Tracking.getDeviceId());
        }
        JSONObject extra = new JSONObject();
        try {
            String price = payInfo.getProductPrice();
            // Trailing zeros are trimmed only from decimal prices: "6.00" becomes "6." and then
            // "6", and "6.50" becomes "6.5". "600" has no dot, so it is left alone and keeps its
            // zeros.
            if (price.contains(".")){
                price = price.replaceAll("0+?$", "");
                price = price.replaceAll("[.]$", "");
            }
            extra.put("game_money",price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parms.put("extra",extra.toString());
        UCommUtil.testMapInfo(parms);
        String url = SDKConfigManager.getInstance(SDKCentral.getActivity()).getCreatOrderApiUrl();
        SDKLog.d(TAG, "getOrderID   url  : " + UCommUtil.buildUrl(url, parms));
        // Sends the zone notice with the payment's role if no role report has sent it yet, then
        // sets the shared flag so it is not repeated.
        if (!SDKCentral.getInstance().isNotifyZone()) {
            GSCPubCommon.getInstance().notifyZone("YOUR_SERVER_ID", "bilibili区", payInfo.getRoleId(), payInfo.getRoleName());

            SDKCentral.getInstance().setNotifyZone(true);
        }

        HttpInvoker httpInvoker = new HttpInvoker();
        httpInvoker.postAsync(url, parms, new HttpInvoker.OnResponsetListener() {
            @Override
            public void OnResponse(final String response) {
                try {
                    SDKLog.d(TAG, "get bilibili order info:" + response);
                    JSONObject order = new JSONObject(response);
                    // An order_id of "0" marks a refused order. getString throws when order_id or
                    // sdk_params is missing, and the catch below reports that as 401.
                    if (!order.getString("order_id").equals("0")) {
                        JSONObject pay_info_str = order.getJSONObject("sdk_params");

                        startPay(pay_info_str, payInfo.getRoleName());

                    } else {
                        String message = "";
                        if (order.has("message")){
                            message = order.getString("message");
                        }
                        String order_id = "";
                        if (order.has("order_id")){
                            order_id = order.getString("order_id");
                        }

                        // When a message is present, the game gets no result code; the message is
                        // shown as an H5 page instead.
                        if(!TextUtils.isEmpty(message)){
                            WebViewActivity.startH5(SDKCentral.getActivity(),message);
                        }else{
                            SDKLog.w(TAG, "orderid :"+order_id+"    message is null:"+message);
                            SDKCentral.makeCallBack(401,"pay failed, order_id is "+order_id+"   and message is null:"+message);
                            return;
                        }
                    }

                } catch (Exception e) {
                    SDKLog.e(TAG, "get orderId error",e);
                    SDKCentral.makeCallBack(401, "get orderId error");

                }
            }
        });
    }

    private void startPay(JSONObject extra, String roleName) {
        SDKLog.d(TAG, "bilibili sdk支付");

        String orderNo = null;//游戏方订单号
        String amount = null;
        String gameMoney = null;

        String serverId = null;
        String subject = null;
        String extraInfo = null;
        String body  = null;
        String notifyUrl  = null;
        String orderSign = null;
        // Fields missing from the response stay null; payment proceeds with what was read
        try {
            // Reads the sdk_params fields in this order; the first missing key throws and skips
            // every field after it.
            gameMoney = extra.getString("game_money");
            serverId = extra.getString("serverId");
            amount = extra.getString("total_fee");
            orderNo = extra.getString("out_trade_no");
            subject = extra.getString("subject");
            notifyUrl = extra.getString("notify_url");
            body = extra.getString("body");
            extraInfo = extra.getString("extension_info");
            orderSign = extra.getString("order_sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userName = SDKUser.getInstance().getBiliUser().getUserName();
        String userId = SDKUser.getInstance().getBiliUser().getUserId();
        Log.i("pay","uid = "+userId+"  username = "+userName+"  serverid = "+serverId+"  subject = "+subject);
        // total_fee is read as an integer count of hundredths of a yuan: "600" is recorded as 6.0
        // CNY.
        Tracking.setOrder(orderNo,"CNY", Integer.parseInt(amount)/100F);
        // This copy is needed because the anonymous listener can capture only effectively final
        // locals, and amount is reassigned inside the try block.
        final String finalAmount = amount;
        // The user id string is converted to a long through BigDecimal. An empty amount is sent as
        // 0 and an empty game_money as 100; for example, game_money "60" is sent as 60.
        GSCPubCommon.getInstance().pay(new BigDecimal(userId).longValue(), userName, roleName, serverId, TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount) , TextUtils.isEmpty(gameMoney) ? 100 : Integer.parseInt(gameMoney), orderNo, subject, body,extraInfo,notifyUrl, orderSign, new OrderCallbackListener() {
            @Override
            public void onSuccess(java.lang.String s, java.lang.String s1) {
                // Success reports 400 first and then records the payment in Tracking under the id
                // passed back as s.
                SDKCentral.makeCallBack(400,"pay success...."+s+"  "+s1);
                Tracking.setPayment(s, "bili", "CNY", Integer.parseInt(finalAmount)/100F);
            }

            // onFailed and onError are handled the same way: each sends 401 with the error's
            // message.
            @Override
            public void onFailed(java.lang.String s, ObraTixError obraTixError) {
                Log.e("pay", "支付失败： "+obraTixError.getErrorMessage());
                SDKCentral.makeCallBack(401,"pay failed..."+obraTixError.getErrorMessage());
            }

            @Override
            public void onError(java.lang.String s, ObraTixError obraTixError) {
                Log.e("pay", "支付失败： "+obraTixError.getErrorMessage());
                SDKCentral.makeCallBack(401,"pay failed..."+obraTixError.getErrorMessage());
            }
        });




    }
}

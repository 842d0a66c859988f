/*
 * Receives WeChat SDK callbacks and rebroadcasts each result inside the app. On creation it either
 * reports a cancellation at once when no app id is configured, or builds an IWXAPI from that id
 * and hands it the launching intent; later intents go through the same api. When the SDK calls
 * onResp, the code and text are stored in the code and message fields, sent as a "wei_pay"
 * broadcast, mapped to a separate share-result broadcast, and the activity finishes.
 */
package com.calvalio.cashier_h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final int WEI_PAY_RESULT_FAILED = -1;

    public static final int WEI_PAY_RESULT_CANCEL = -2;

    public static final int WEI_PAY_RESULT_SUCCESS = 0;

    public static final int WEI_PAY_RESULT_UNKNOWN_ERROR = -3;


    public static final int ST_CODE_SUCCESSED = 200;

    public static final int ST_CODE_ERROR_CANCEL = 201;

    public static final int ST_CODE_ERROR = 202;

    /**
     * Starts at the unknown-error value, so a broadcast sent before any response, as on the empty
     * app id path, reports -3 with an empty message.
     */
    public int code = WEI_PAY_RESULT_UNKNOWN_ERROR;

    public String message = "";
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(BaseWXEntryActivity.this, "gsc_activity_pay_result"));
        // Without an app id no api object is created, so the activity reports a pay result with
        // the default code and a share cancel (201), then closes.
        if(TextUtils.isEmpty(UpDataModel.wxappid)) {
            sendBroadcast();
            sendShareBroadCast(ST_CODE_ERROR_CANCEL, null);
            this.finish();
        }else{
            api = WXAPIFactory.createWXAPI(BaseWXEntryActivity.this, UpDataModel.wxappid);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so a later getIntent returns the newest intent; the api built in
        // onCreate then dispatches it to onResp or onReq.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        code = resp.errCode;
        // Joins errStr and transaction with a dashed separator, e.g. "x" and "t1" give
        // "x------t1"; a null part appears as the text "null".
        message = resp.errStr + "------" + resp.transaction;
        sendBroadcast();
        parseShareResult(resp);
        BaseWXEntryActivity.this.finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }
    /**
     * 发送支付结果广播
     */
    private void sendBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("wei_pay_result", code);
        intent.putExtra("wei_pay_result_message", message);
        intent.setAction("wei_pay");
        String packageName = getPackageName();
        // Restricting the intent to this app's package keeps the pay result from reaching
        // receivers in other apps.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        sendBroadcast(intent);
    }

    private void parseShareResult(BaseResp resp) {
        try {
            // Only three codes produce a share broadcast: ERR_OK gives 200, ERR_USER_CANCEL gives
            // 201, and -3 gives 202 with errStr as status_msg; any other code sends nothing.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    sendShareBroadCast(ST_CODE_SUCCESSED, null);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    sendShareBroadCast(ST_CODE_ERROR_CANCEL, null);
                    break;
                case WEI_PAY_RESULT_UNKNOWN_ERROR:
                    sendShareBroadCast(ST_CODE_ERROR, resp.errStr);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /***
     * 发送微信分享结果广播
     */
    private void sendShareBroadCast(int statusCode, String statusMsg) {
        try {
            Intent intent = new Intent("com.base.share.wechat.result");
            // status_msg is null for the success and cancel codes.
            intent.putExtra("status_code", statusCode);
            intent.putExtra("status_msg", statusMsg);
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}

/*
 * Receives payment results from the WX open SDK and passes them on to the rest of the app as a
 * broadcast, then closes. onCreate builds the IWXAPI from GameConfig.wxAppId and gives it the
 * launching intent; onNewIntent does the same for intents that arrive later. The SDK then calls
 * onResp, which stores the response's code and text and broadcasts them. When no app id is set,
 * the activity broadcasts the default unknown-error result at once and finishes.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.ResourceIds;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 支付结果：成功
     */
    public static final int WEI_PAY_RESULT_SUCCESS = 0;

    /**
     * 支付结果：失败
     */
    public static final int WEI_PAY_RESULT_FAILED = -1;

    /**
     * 支付结果：取消
     */
    public static final int WEI_PAY_RESULT_CANCEL = -2;

    /**
     * 支付结果：未知错误
     */
    public static final int WEI_PAY_RESULT_UNKNOWN_ERROR = -3;

    /**
     * Starts at the unknown-error code, so a broadcast sent before any response arrives, as in the
     * missing-app-id case, reports -3.
     */
    public int resultCode = WEI_PAY_RESULT_UNKNOWN_ERROR;
    public String resultMessage = "";
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceIds.LayoutIds.wxEntryActivity);

        // Without an app id no API object can be built, so the default result is broadcast first
        // and a waiting receiver still gets an answer.
        if (TextUtils.isEmpty(GameConfig.wxAppId)) {
            sendResultBroadcast();
            finish();
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(this, GameConfig.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // setIntent makes getIntent return the newest intent; the SDK then parses it the same way
        // as in onCreate.
        setIntent(paramIntent);
        wxApi.handleIntent(paramIntent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode is expected to match the WEI_PAY_RESULT_ constants above; the message joins
        // errStr and the transaction with a separator, and string joining writes a null part as
        // "null".
        resultCode = baseResp.errCode;
        resultMessage = baseResp.errStr + "------" + baseResp.transaction;
        sendResultBroadcast();
        finish();
    }

    /**
     * The result is sent as the extras "wei_pay_result" (int) and "wei_pay_result_message";
     * setPackage limits delivery to receivers inside this app and is skipped when the package name
     * is empty.
     */
    public final void sendResultBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("wei_pay_result", resultCode);
        intent.putExtra("wei_pay_result_message", resultMessage);
        intent.setAction("");
        String packageName = getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        sendBroadcast(intent);
    }
}

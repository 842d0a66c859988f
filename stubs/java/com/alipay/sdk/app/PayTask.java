package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay task (the SDK ships only as an AAR; no Alipay app or server
 * runs here). {@link #payV2} pays nothing: it answers resultStatus 6001 (the user left the Alipay
 * page without paying) unless a test has set another answer with {@link #setResultStatus}.
 */
public class PayTask {

    public static volatile String resultStatus = "6001";
    /** The last order string handed to {@link #payV2}. */
    public static volatile String lastOrderInfo;

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * This returns at once without blocking, unlike the Alipay SDK, which blocks until Alipay
     * answers and must not run on the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "unpaid");
        return result;
    }
}

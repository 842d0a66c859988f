// Stand-in for com.alipay.android.app.lib.Result, the result holder of Alipay's demo code that the
// obratix PaymentActivity uses: it reads resultStatus (and result, memo) from the map payV2 returns.
package com.alipay.android.app.lib;

import java.util.Map;

public class Result {
    public String resultStatus;
    public String result;
    public String memo;

    public Result(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

/*
 * Copies a raw result map into three string fields, keyed "resultStatus", "result" and "memo", and
 * formats them in toString.
 */
package com.calvalio.cashier_h5.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

public class PayResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String resultStatus = null;
    public String memo = null;
    public String result = null;

    /**
     * A null map leaves all three fields null, and so does a missing key; any other key is
     * ignored. TextUtils.equals compares by content and is null-safe, so a null key simply matches
     * nothing.
     */
    public PayResult(Map<String, String> rawResult) {
        if (null == rawResult) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12801, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // e.g. resultStatus "A", no memo and result "R" print as
        // resultStatus={A};memo={null};result={R}.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

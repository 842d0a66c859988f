package com.base.oaid;

/**
 * Result of an OAID lookup: code 0 with the OAID on success, -1 with a reason ("init_error_...",
 * "oaid_is_null"...) and the last known OAID otherwise; costTime in nanoseconds.
 */
public interface OaidCallback {
    /**
     * Check code rather than a null oaid, since a failure may still pass the last known OAID.
     */
    void onResult(int code, String msg, String oaid, long costTime);
}

/*
 * Enum pairing a status code with a Chinese description: SUCCESS is C0000 and NULL is C0001,
 * meaning empty content. The constructor takes the code first, and both values have getters.
 */
package com.base.deviceutils.exception;

import com.base.autopathbase.ChangeQuickRedirect;

public enum ExceptionUtils {

    SUCCESS("C0000", "成功"),

    NULL("C0001", "内容为空");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String exceptionString;
    public String execptionCode;

    ExceptionUtils(String execptionCode, String exceptionString) {
        this.exceptionString = exceptionString;
        this.execptionCode = execptionCode;
    }

    public String getExceptionString() {
        return exceptionString;
    }

    public String getExecptionCode() {
        return execptionCode;
    }
}

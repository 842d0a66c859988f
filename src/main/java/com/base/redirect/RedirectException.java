/*
 * Error codes for redirects, each constant pairing a short code string with a human-readable
 * message that callers read through the getters.
 */
package com.base.redirect;

import com.base.autopathbase.ChangeQuickRedirect;

public enum RedirectException {
    APPLICATION_NO_INSTALL("R001", "应用未安装"),
    PARAM_ERROR("R002", "参数错误"),
    INSIDE_ERROR("R003", "内部错误"),
    URL_ERROR("R004", "链接错误或无效"),
    REDIRECT_TPE_ERROR("R005", "未知的跳转类型");
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String message;

    /**
     * Both fields are public and not final, so the code and message stored here can be reassigned
     * at run time.
     */
    RedirectException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}

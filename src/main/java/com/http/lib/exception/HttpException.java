/*
 * Wraps failures from HTTP calls in one checked exception type that carries a user-facing message
 * and an integer code. handleException maps a raw Throwable to this type according to its class.
 * getMessage returns the stored message instead of the cause's text, so callers can show it
 * directly.
 */
package com.http.lib.exception;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class HttpException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String errorMsg;
    public int errorCode;

    /**
     * This constructor leaves errorCode at 0, the same code handleException uses for unknown
     * errors.
     */
    public HttpException(Throwable throwable, String errorMsg) {
        super(throwable);
        this.errorMsg = errorMsg;
    }

    public HttpException(Throwable throwable, String errorMsg, int errorCode) {
        super(throwable);
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getMessage() {
        return errorMsg;
    }

    public static HttpException handleException(Throwable e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 15595,
                new Class[]{Throwable.class}, HttpException.class);
        if (result.isSupported) {
            return (HttpException) result.result;
        }
        // The order of the checks matters: SocketTimeoutException, ConnectException,
        // ConnectTimeoutException, UnknownHostException, SSLHandshakeException and
        // NotSerializableException are all IOException subclasses, so each must be tested before
        // the IOException branch or it would fall into that generic case.
        HttpException ex;
        // An existing HttpException is wrapped again with the same message and error code.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new HttpException(httpException, httpException.getMessage(), httpException.getErrorCode());
        } else if (e instanceof SocketTimeoutException) {//网络错误
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof ConnectException) {
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof ConnectTimeoutException) {
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof UnknownHostException) {
            ex = new HttpException(e, "网络连接异常", 1);
        } else if (e instanceof NullPointerException) {//运行时错误
            ex = new HttpException(e, "空指针异常", 2);
        } else if (e instanceof SSLHandshakeException) {
            ex = new HttpException(e, "证书验证失败", 3);
        } else if (e instanceof ClassCastException) {
            ex = new HttpException(e, "类型转换错误", 4);
        } else if (e instanceof JSONException || e instanceof NotSerializableException
                || e instanceof ParseException) {//解析或序列化错误
            ex = new HttpException(e, "解析错误", 5);
        } else if (e instanceof IllegalStateException || e instanceof IOException) {
            // These keep the cause's own message and get code 0, since the two-argument
            // constructor sets no code; for example, an IOException("closed") yields message
            // "closed" with code 0.
            ex = new HttpException(e, e.getMessage());
        } else {
            ex = new HttpException(e, "未知异常", 0);
        }
        return ex;
    }
}

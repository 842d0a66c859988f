/*
 * An exception carrying one of the negative QR_ codes below, from -1 for a user cancel to -5 for
 * an unsupported feature, plus a message; QrWrapper raises -4 and -5.
 */
package com.base.qrcodeinterface;

public class QrException extends Exception {
    /**
     * 用户取消了扫描
     */
    public static final int QR_CANCEL = -1;
    /**
     * 参数错误
     */
    public static final int QR_PARAMETER_ERROR = -2;
    /**
     * 没有拿到权限
     */
    public static final int QR_PERMISSION_DENIED = -3;
    /**
     * 未知错误
     */
    public static final int QR_UNKNOWN_ERROR =-4;
    /**
     * 不支持此功能
     */
    public static final int QR_NOT_SUPPORT = -5;
    /**
     * 错误码
     */
    public final int code;

    public QrException(int code, String message) {
        super(message);
        this.code = code;
    }
}

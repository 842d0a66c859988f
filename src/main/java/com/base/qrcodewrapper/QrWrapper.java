/*
 * Entry point that forwards scanning to QrcodeImpl when that class can be loaded at run time, and
 * otherwise reports failure through the callback. isQRCodeInside probes for the class with
 * Class.forName. scanQRCode checks it before calling the implementation, turning a missing class
 * into QR_NOT_SUPPORT and any throw from the implementation into QR_UNKNOWN_ERROR. Both methods
 * first let PatchProxy handle the call and return early when it does.
 */
package com.base.qrcodewrapper;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.qrcodeimpl.QrcodeImpl;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class QrWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否找到了真扫码实现
     */
    public static boolean isQRCodeInside() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2684, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        try {
            // Any Throwable leaves result false, such as ClassNotFoundException or a linkage
            // error.
            Class.forName("com.base.qrcodeimpl.QrcodeImpl");
            result = true;
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * 启动扫码界面
     */
    public static void scanQRCode(Activity activity, QrConfig qrConfig, QrCodeInterceptor interceptor, IResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, qrConfig, interceptor, callback}, null, changeQuickRedirect, true, 2683, new Class[]{Activity.class, QrConfig.class, QrCodeInterceptor.class, IResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isQRCodeInside()) {
            try {
                QrcodeImpl.scanQRCode(activity, qrConfig, interceptor, callback);
            } catch (Throwable th) {
                // -4 is QR_UNKNOWN_ERROR; a synchronous throw from the implementation is reported
                // rather than rethrown, and callback must be non-null.
                callback.onFailed(new QrException(-4, "未知错误"));
            }
        } else {
            // -5 is QR_NOT_SUPPORT, sent without touching QrcodeImpl.
            callback.onFailed(new QrException(-5, "暂不支持该功能"));
        }
    }
}

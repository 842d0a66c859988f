/*
 * Hooks that a caller passes to the scanner to step into the camera permission flow, using
 * PermissionHandler to ask again, open system settings or quit.
 */
package com.base.qrcodeinterface;

import com.base.autopathbase.ChangeQuickRedirect;

public interface QrCodeInterceptor {
    /**
     * 在请求权限之前，可以拦截
     */
    boolean askPermissionBefore(PermissionHandler handler);

    /**
     * 请求权限且被拒绝后，可以通过 handler 重新请求、跳转系统设置或者取消
     */
    boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler);

    /**
     * Tells whenPermissionDenied whether the user refused once or chose never to be asked again.
     */
    enum PermissionDeniedReason {
        USER_DENIED, NEVER_SHOW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    interface PermissionHandler {
        void askPermission();

        void toPermissionSystemSetting();

        void quit();
    }

}

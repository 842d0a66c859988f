/*
 * Keeps at most one scan request in the static pending slot. succeed and fail answer it only
 * through the synchronized take, so only the first answer for a request reaches its callback.
 * scanQRCode cancels any earlier pending request and stores the new one. It then launches
 * QrScanActivity directly when the camera permission is held, or lets the interceptor step in
 * before the activity is launched with the permission flag. QrScanActivity reads pending in
 * onCreate, so pending has to be set before launch.
 */
package com.base.qrcodeimpl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;

/**
 * The QR scanner behind {@link com.base.qrcodewrapper.QrWrapper}: gets the camera permission (the
 * interceptor may first explain it, or take over after a refusal), opens {@link QrScanActivity} and
 * answers the callback exactly once: the decoded text, or a {@link QrException}.
 */
public class QrcodeImpl {

    /**
     * Where the scanner's frames come from; the device camera unless replaced.
     */
    public static FrameSource.Factory frameSourceFactory = new FrameSource.Factory() {
        @Override
        public FrameSource create() {
            // Each call returns a new source; QrScanActivity asks for one per scan.
            return new CameraFrameSource();
        }
    };

    /**
     * The request awaiting an answer, or null; it is cleared by take.
     */
    static Request pending;

    static final class Request {
        final QrConfig config;
        final QrCodeInterceptor interceptor;
        final IResultCallback<String> callback;

        Request(QrConfig config, QrCodeInterceptor interceptor, IResultCallback<String> callback) {
            this.config = config;
            this.interceptor = interceptor;
            this.callback = callback;
        }
    }

    /**
     * A null callback leaves nowhere to answer, so the call does nothing. A null activity fails at
     * once, before any pending request is touched.
     */
    public static void scanQRCode(final Activity activity, QrConfig qrConfig, QrCodeInterceptor interceptor,
                                  IResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        if (activity == null) {
            callback.onFailed(new QrException(QrException.QR_PARAMETER_ERROR, "参数错误"));
            return;
        }
        // A missing config falls back to the builder's defaults.
        final Request request = new Request(qrConfig != null ? qrConfig : new QrConfig.Builder().build(), interceptor, callback);
        // An older request that is still pending is answered as cancelled before it is replaced;
        // with no pending request, fail does nothing.
        fail(pending, QrException.QR_CANCEL, "用户取消了扫描");
        pending = request;
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launch(activity, false);
            return;
        }
        QrCodeInterceptor.PermissionHandler handler = new QrCodeInterceptor.PermissionHandler() {
            @Override
            public void askPermission() {
                // The interceptor may call this late; if a newer scan has replaced this request by
                // then, nothing is launched.
                if (pending == request) {
                    launch(activity, true);
                }
            }

            @Override
            public void toPermissionSystemSetting() {
                openPermissionSetting(activity);
                // Opening the settings screen ends this request as denied; take drops the answer
                // if the request is no longer pending.
                fail(request, QrException.QR_PERMISSION_DENIED, "没有拿到权限");
            }

            @Override
            public void quit() {
                fail(request, QrException.QR_CANCEL, "用户取消了扫描");
            }
        };
        // An interceptor that returns true takes charge and has to call a handler method itself;
        // otherwise the permission is asked for at once.
        if (interceptor == null || !interceptor.askPermissionBefore(handler)) {
            handler.askPermission();
        }
    }

    private static void launch(Activity activity, boolean askPermission) {
        Intent intent = new Intent(activity, QrScanActivity.class);
        intent.putExtra(QrScanActivity.EXTRA_ASK_PERMISSION, askPermission);
        activity.startActivity(intent);
    }

    static void openPermissionSetting(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            // The settings screen starts in a new task, and a failure to start it is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    static void succeed(Request request, String text) {
        if (take(request)) {
            request.callback.onSuccess(text);
        }
    }

    static void fail(Request request, int code, String message) {
        if (take(request)) {
            request.callback.onFailed(new QrException(code, message));
        }
    }

    /**
     * True once for a request: the first answer ends it, later ones are dropped.
     */
    private static synchronized boolean take(Request request) {
        // The identity check drops answers meant for a request that has been replaced or already
        // answered.
        if (request == null || pending != request) {
            return false;
        }
        pending = null;
        return true;
    }
}

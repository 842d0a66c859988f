package com.base.qrcodeimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * QR scan through the wrapper the SDK calls, with a stand-in frame source in place of the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private final List<Object> results = new ArrayList<>();
    private final IResultCallback<String> callback = new IResultCallback<String>() {
        @Override
        public void onSuccess(String text) {
            results.add(text);
        }

        @Override
        public void onFailed(QrException e) {
            results.add(e);
        }
    };

    @After
    public void camera() {
        QrcodeImpl.frameSourceFactory = CameraFrameSource::new;
    }

    /** A camera stand-in that shows an empty frame, then one holding the QR code of the text. */
    private static FrameSource showing(String text) throws Exception {
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        byte[] blank = nv21.clone();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return new FrameSource() {
            @Override
            public void start(SurfaceView preview, Callback frames) {
                new Thread(() -> {
                    frames.onFrame(blank, size, size);
                    for (int i = 0; i < 20; i++) {
                        frames.onFrame(nv21, size, size);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }).start();
            }

            @Override
            public void stop() {
            }
        };
    }

    private QrScanActivity openScanner(Activity host) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QrScanActivity> controller = Robolectric.buildActivity(QrScanActivity.class, started);
        return controller.setup().get();
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(results.isEmpty() ? 25 : 0);
        }
    }

    @Test
    public void scanReturnsTheDecodedText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrcodeImpl.frameSourceFactory = () -> {
            try {
                return showing("https://game.example/qr/login?code=7f3a");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrWrapper.scanQRCode(host, new QrConfig.Builder().setTipsText("scan").build(), null, callback);
        QrScanActivity scanner = openScanner(host);
        awaitResult();
        assertEquals(Arrays.asList("https://game.example/qr/login?code=7f3a"), results);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void refusedCameraFailsWithPermissionDenied() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        List<QrCodeInterceptor.PermissionDeniedReason> reasons = new ArrayList<>();
        QrCodeInterceptor interceptor = new QrCodeInterceptor() {
            @Override
            public boolean askPermissionBefore(PermissionHandler handler) {
                // as the SDK's explanation dialog does when the user goes on
                handler.askPermission();
                return true;
            }

            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler) {
                reasons.add(reason);
                return false;
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrWrapper.scanQRCode(host, new QrConfig.Builder().build(), interceptor, callback);
        QrScanActivity scanner = openScanner(host);
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        scanner.onRequestPermissionsResult(shadowOf(scanner).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, results.size());
        assertEquals(QrException.QR_PERMISSION_DENIED, ((QrException) results.get(0)).code);
        assertEquals(Arrays.asList(QrCodeInterceptor.PermissionDeniedReason.NEVER_SHOW), reasons);
        assertTrue(scanner.isFinishing());
    }
}

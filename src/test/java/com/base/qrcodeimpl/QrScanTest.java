/*
 * Tests GSCPubCommon.scanQRCode with QrcodeImpl.frameSourceFactory replaced by a FrameSource that
 * feeds generated NV21 frames in place of the camera. With camera permission, scanQRCode starts
 * QrScanActivity from the game activity. Without it, an explanation dialog comes first, and its
 * buttons either end the scan or go on to the scanner, which then asks for the permission. The
 * test builds the scanner from the recorded intent, idles the main looper, and compares the
 * callback results in order. The @After restores the camera factory because it is a static field.
 */
package com.base.qrcodeimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * GSCPubCommon.scanQRCode, with a stand-in frame source in place of the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /**
     * Results from both scans in a test collect here, so the asserts compare the whole list in
     * order.
     */
    private final List<String> results = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void onSuccess(String data) {
            results.add("success " + data);
        }

        @Override
        public void onFailed(String data) {
            results.add("failed " + data);
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        // Attaches the SDK to the Robolectric application before the tests call
        // GSCPubCommon.getInstance.
        GSCPubCommon.applicationAttach(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void camera() {
        QrcodeImpl.frameSourceFactory = CameraFrameSource::new;
    }

    /** A camera stand-in that shows an empty frame, then frames holding the QR code of the text. */
    private static FrameSource showing(String text) {
        // An NV21 frame is a full-size Y plane plus interleaved chroma at a quarter of the pixels
        // times 2. For 240 that is 57600 + 28800 = 86400 bytes, which equals size * size * 3 / 2.
        int size = 240;
        byte[] nv21 = new byte[size * size * 3 / 2];
        // 128 is neutral chroma and mid-grey luma. The blank copy taken next therefore shows an
        // even grey with no code.
        Arrays.fill(nv21, (byte) 128);
        byte[] blank = nv21.clone();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Only the Y plane is overwritten, 0 for dark modules and 255 for light ones.
                    // The chroma stays neutral, so the frame is a grey-scale image of the code.
                    nv21[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // start feeds frames on its own thread: first a blank frame the decoder must pass over,
        // then 20 code frames 20 ms apart, about 400 ms. An interrupt ends the feed early.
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

    private QrScanActivity openScanner() {
        // Robolectric records the intent the game activity started. Building the scanner from that
        // intent gives it the extras scanQRCode put there.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(QrScanActivity.class, started).setup().get();
    }

    private void clickInPermissionDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After the click, the main looper is idled so that work the button posted, such as
        // starting the scanner, runs before the asserts.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanReturnsTheDecodedText() throws Exception {
        // With the permission granted, no dialog is shown and the scanner is started straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrcodeImpl.frameSourceFactory = () -> showing("https://game.example/qr/login?code=7f3a");
        GSCPubCommon.getInstance().scanQRCode(callback);
        QrScanActivity scanner = openScanner();
        // Polls up to 200 rounds of 25 ms, about 5 s, idling the main looper so the decode result
        // can be delivered.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(results.isEmpty() ? 25 : 0);
        }
        assertEquals(Arrays.asList("success https://game.example/qr/login?code=7f3a"), results);
        // After delivering a result, the scanner finishes itself.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void permissionDialogCancelOrRefusedCameraEndTheScan() {
        // With the camera denied, scanQRCode shows the explanation dialog before any scanner
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // the player leaves the SDK's explanation dialog
        GSCPubCommon.getInstance().scanQRCode(callback);
        // Cancel ends the scan at once with a failure message and starts no activity.
        clickInPermissionDialog(R.id.tv_gs_dialog_qr_cancel);
        assertEquals(Arrays.asList("failed 用户取消了扫描"), results);

        // the player goes on, then refuses the camera
        GSCPubCommon.getInstance().scanQRCode(callback);
        // Going on from the dialog starts the scanner, which then requests the camera permission.
        clickInPermissionDialog(R.id.tv_gs_dialog_qr_submit);
        QrScanActivity scanner = openScanner();
        int request = shadowOf(scanner).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the scanner's request as a refusal, reusing the request code it used. The
        // expected list shows a second failure with a different message, and the scanner is
        // expected to finish.
        scanner.onRequestPermissionsResult(request, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("failed 用户取消了扫描", "failed 没有拿到权限"), results);
        assertTrue(scanner.isFinishing());
    }
}

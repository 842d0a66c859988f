/*
 * Runs one scan for the request that QrcodeImpl left pending. It applies the request's tips text
 * and colors, asks for the camera permission when told to, then starts a frame source whose frames
 * are decoded on a background HandlerThread. A decoded text goes back on the main thread through
 * QrcodeImpl.succeed. Errors, denial, cancel and any other exit go through QrcodeImpl.fail, which
 * ignores a request that has already been answered, so the fail in onDestroy does nothing after a
 * success.
 */
package com.base.qrcodeimpl;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrException;
import com.calvalio.pub.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The scanner screen: asks for the camera when told to, then reads frames from the frame source
 * until one holds a QR code, answers the pending request and closes. Back or close cancels.
 */
public class QrScanActivity extends Activity {
    /**
     * Set by QrcodeImpl.launch: true when the permission was not held at launch, so this screen
     * has to ask for it.
     */
    public static final String EXTRA_ASK_PERMISSION = "ask_permission";
    /**
     * The denial handler's askPermission reuses this code, so a second answer also comes back to
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x51;

    private QrcodeImpl.Request request;
    private FrameSource frameSource;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a frame is queued or being decoded; at most one frame is decoded at a time.
     */
    private final AtomicBoolean decoding = new AtomicBoolean(false);
    private final QrDecoder decoder = new QrDecoder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If nothing is pending there is no request to answer, so the screen closes at once.
        request = QrcodeImpl.pending;
        if (request == null) {
            finish();
            return;
        }
        setContentView(R.layout.gsc_qr_scan_activity);
        ((TextView) findViewById(R.id.gsc_qr_tips)).setText(request.config.tipsText);
        ScanFrameView frameView = findViewById(R.id.gsc_qr_frame);
        frameView.setColors(request.config.cornerColor, request.config.scanLineColor);
        findViewById(R.id.gsc_qr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Even when told to ask, the request is skipped if the permission has been granted in the
        // meantime.
        if (getIntent().getBooleanExtra(EXTRA_ASK_PERMISSION, false)
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
            return;
        }
        // The rationale check is true after a plain refusal and false once the system will no
        // longer show the prompt, and this picks the reason the interceptor receives.
        QrCodeInterceptor.PermissionDeniedReason reason = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                ? QrCodeInterceptor.PermissionDeniedReason.USER_DENIED
                : QrCodeInterceptor.PermissionDeniedReason.NEVER_SHOW;
        QrCodeInterceptor.PermissionHandler handler = new QrCodeInterceptor.PermissionHandler() {
            @Override
            public void askPermission() {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }

            @Override
            public void toPermissionSystemSetting() {
                QrcodeImpl.openPermissionSetting(QrScanActivity.this);
                finishWith(QrException.QR_PERMISSION_DENIED, "没有拿到权限");
            }

            @Override
            public void quit() {
                finishWith(QrException.QR_PERMISSION_DENIED, "没有拿到权限");
            }
        };
        // With no interceptor, or one that returns false, the request fails at once. An
        // interceptor that returns true has to call one of the handler methods later, or the
        // request stays open until the screen is destroyed.
        if (request.interceptor == null || !request.interceptor.whenPermissionDenied(reason, handler)) {
            finishWith(QrException.QR_PERMISSION_DENIED, "没有拿到权限");
        }
    }

    private void startScan() {
        // Stops a second start from opening a second source and thread.
        if (frameSource != null) {
            return;
        }
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        // Decoding runs on this looper, off the main thread, so slow frames do not block the UI.
        decodeHandler = new Handler(decodeThread.getLooper());
        frameSource = QrcodeImpl.frameSourceFactory.create();
        frameSource.start((SurfaceView) findViewById(R.id.gsc_qr_preview), new FrameSource.Callback() {
            @Override
            public void onFrame(final byte[] nv21, final int width, final int height) {
                // Frames that arrive while one is being read are dropped.
                if (!decoding.compareAndSet(false, true)) {
                    return;
                }
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String text = decoder.decode(nv21, width, height);
                        if (text == null) {
                            // The flag is cleared only when a frame holds no code; after a hit it
                            // stays set, so no further frame is queued before the screen closes.
                            decoding.set(false);
                            return;
                        }
                        // stopScan and finish run on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopScan();
                                QrcodeImpl.succeed(request, text);
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(final String message) {
                // The source may report errors from any thread, so the error is posted to the main
                // thread before the screen finishes.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(QrException.QR_UNKNOWN_ERROR, message);
                    }
                });
            }
        });
    }

    private void stopScan() {
        if (frameSource != null) {
            frameSource.stop();
            frameSource = null;
        }
        if (decodeThread != null) {
            // quit drops decode tasks that are still queued. A decode that is already running may
            // still post a success, and QrcodeImpl ignores it once the request has been answered.
            decodeThread.quit();
            decodeThread = null;
        }
    }

    private void finishWith(int code, String message) {
        stopScan();
        // This does nothing when the request has already been answered, for example a cancel after
        // a success.
        QrcodeImpl.fail(request, code, message);
        finish();
    }

    private void cancel() {
        finishWith(QrException.QR_CANCEL, "用户取消了扫描");
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        // stopScan may already have run; each of its steps checks for null, so a second call does
        // nothing.
        stopScan();
        // Leaving the screen any other way also ends the request.
        QrcodeImpl.fail(request, QrException.QR_CANCEL, "用户取消了扫描");
        super.onDestroy();
    }
}

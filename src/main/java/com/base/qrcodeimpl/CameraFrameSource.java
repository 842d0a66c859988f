/*
 * Opens the back-facing camera, shows its preview in a given SurfaceView and hands each preview
 * frame, with the preview size, to a FrameSource.Callback. start stores the callback and holder,
 * marks the source started and listens for surface events. The camera opens either at once, when
 * the surface is already valid, or later in surfaceCreated. stop and surfaceDestroyed both release
 * it, so a surface that is recreated while the source is still started opens the camera again.
 */
package com.base.qrcodeimpl;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Frames from the back camera, previewed in the scanner's surface. The camera is opened once the
 * surface exists and released on stop.
 */
public class CameraFrameSource implements FrameSource, SurfaceHolder.Callback {

    /**
     * Non-null only between a successful open and releaseCamera; openCamera checks it so the
     * camera is never opened twice.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private Callback callback;
    /**
     * Cleared by stop, so a surfaceCreated that arrives after stop opens nothing.
     */
    private boolean started;

    @Override
    public void start(SurfaceView preview, Callback callback) {
        this.callback = callback;
        this.holder = preview.getHolder();
        started = true;
        holder.addCallback(this);
        // The holder callback fires only for surfaces created later, so a surface that already
        // exists has to be handled here or no camera would open.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera();
        }
    }

    @Override
    public void stop() {
        started = false;
        // holder is null when stop comes before any start.
        if (holder != null) {
            holder.removeCallback(this);
        }
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null || !started) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                callback.onError("no back camera");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the camera lists it as supported; otherwise the
            // camera keeps its default focus mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read once, after the parameters are applied, and captured by the frame callback,
            // which reports this size for every frame: 1280x720, for example, means a 921600-byte
            // luminance plane.
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (data != null && callback != null) {
                        callback.onFrame(data, size.width, size.height);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            // The camera is released before the error is reported, so a half-opened camera is not
            // left held.
            releaseCamera();
            callback.onError("camera: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // The preview callback is cleared first so that no frame arrives during shutdown;
                // a failing stopPreview is ignored so that release still runs.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}

package com.base.qrcodeimpl;

import android.view.SurfaceView;

/**
 * Where the scanner's pictures come from: the device camera ({@link CameraFrameSource}) or any
 * other producer of preview frames. Frames are NV21 (a full-size luminance plane first).
 */
public interface FrameSource {

    interface Callback {
        void onFrame(byte[] nv21, int width, int height);

        void onError(String message);
    }

    /**
     * A fresh source for each scan; QrcodeImpl.frameSourceFactory holds the factory in use.
     */
    interface Factory {
        FrameSource create();
    }

    /**
     * Starts sending frames; the preview, if the source has one, is shown in the given view.
     */
    void start(SurfaceView preview, Callback callback);

    /**
     * Ends frames and frees the source; the scanner calls it at most once per source.
     */
    void stop();
}

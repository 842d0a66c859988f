/*
 * Static helpers for screen capture and recording. screenShot asks the user for a media-projection
 * grant through HookActivityResultUtils, and the result goes to screenshotV21, which binds
 * CaptureService and passes it the grant, the display metrics and the callback. screenshotV26
 * needs no grant: it copies the activity window into a bitmap with PixelCopy and writes a PNG into
 * the cache directory. startScreenRecord and stopScreenRecord bind the same service to start or
 * stop recording. Every method first calls PatchProxy.proxy and returns at once when that result
 * reports isSupported. Each failure path here, and the PixelCopy success path, calls onFinish
 * right after onFailure or onSuccess.
 */
package com.calvalio.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.PixelCopy;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.io.FileUtil;
import com.calvalio.base.interfaces.Callback;
import com.calvalio.base.service.CaptureService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;

public class CaptureUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requires API 21 or higher; on older devices the callback gets a failure message. A null
     * activity fails before onStart, so onStart fires only when the permission request is actually
     * made. The capture itself happens later, from the activity-result callback, so this method
     * returns before any result exists.
     */
    public static void screenShot(Activity activity, Callback<File> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 12345, new Class[]{Activity.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onFailure("must have a host activity");
                callback.onFinish();
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            // Ask the user for screen capture permission, then capture once it is granted
            Intent intent = mediaProjectionManager.createScreenCaptureIntent();
            // The raw result code and data are forwarded unchanged, so a refused request reaches
            // screenshotV21 with a code other than RESULT_OK and fails there.
            HookActivityResultUtils.startActivityForResult(activity, intent, new HookActivityResult.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{resultCode, data}, this, changeQuickRedirect, false, 12353, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    screenshotV21(resultCode, data, callback);
                }
            });

        } else {
            if (callback != null) {
                callback.onFailure("暂不支持截屏");
                callback.onFinish();
            }
        }
    }

    /**
     * Only RESULT_OK continues. The grant data goes unchanged to CaptureService.screenshot, which
     * then owns the success callback. Binding goes through the application context rather than an
     * activity.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void screenshotV21(int resultCode, Intent data, Callback<File> callback) {
        if (PatchProxy.proxy(new Object[]{resultCode, data, callback}, null, changeQuickRedirect, true, 12347, new Class[]{Integer.TYPE, Intent.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent serviceIntent = new Intent(CommonUtils.getApplication(), CaptureService.class);
            CommonUtils.getApplication().bindService(serviceIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 12354, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cast assumes CaptureService returns a CaptureService.RecordBinder from
                    // onBind; any other binder type throws ClassCastException here.
                    CaptureService.RecordBinder binder = (CaptureService.RecordBinder)iBinder;
                    CaptureService service = binder.getService();
                    // Display metrics are taken from the application's resources, so the capture
                    // size follows the app's current display metrics.
                    service.screenshot(resultCode, data, CommonUtils.getApplication().getResources().getDisplayMetrics(), callback);
                }

                // Nothing reacts to disconnection, so the callback hears nothing further from this
                // connection if the service goes away.
                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            }, Context.BIND_AUTO_CREATE);
        } else {
            if (callback != null) {
                callback.onFailure("截图失败");
                callback.onFinish();
            }
        }
    }

    /**
     * Captures only the given activity's window into an ARGB_8888 bitmap sized to the display's
     * pixel width and height. For example, 1080x2340 needs 1080*2340*4 = 10,108,800 bytes of
     * pixels. Unlike screenShot, this method never calls onStart.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void screenshotV26(Activity activity, Callback<File> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 12346, new Class[]{Activity.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onFailure("must have a host activity");
                callback.onFinish();
            }
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // PixelCopy delivers its result on this thread's handler, which keeps file I/O off the
        // main thread. The thread is stopped once the result has been handled.
        HandlerThread handlerThread = new HandlerThread("gsc_screenshot");
        handlerThread.start();
        // The result lambda runs on handlerThread. Every outcome posts the callback to the main
        // looper, so callers always receive it on the UI thread.
        PixelCopy.request(activity.getWindow(), bitmap, result -> {
            if (PatchProxy.proxy(new Object[]{activity, bitmap, callback, handlerThread, result}, null, changeQuickRedirect, true, 12348, new Class[]{Activity.class, Bitmap.class, Callback.class, HandlerThread.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (result == PixelCopy.SUCCESS) {
                // The name is the current time in milliseconds plus .png, under gsc_screenshot.
                // The directory comes from CommonUtils.getHostActivity(), not from the activity
                // argument.
                final File file = new File(CommonUtils.getHostActivity().getCacheDir().getAbsolutePath() + "/gsc_screenshot", System.currentTimeMillis() + ".png");
                FileOutputStream fileOutputStream = null;
                try {
                    // The bitmap is also inserted into the device's shared image collection. If
                    // this throws, the catch skips the file write, the freshly named file never
                    // exists, and the check below reports failure.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), null);
                    // Keep only the latest screenshot in the cache directory
                    if (file.getParentFile().exists()) {
                        FileUtil.cleanDirectory(file.getParentFile());
                    } else {
                        file.getParentFile().mkdirs();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success is judged only by the file being present, not by whether an exception
                // was thrown.
                if (file.exists()) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (PatchProxy.proxy(new Object[]{callback, file}, null, changeQuickRedirect, true, 12350, new Class[]{Callback.class, File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(file);
                            callback.onFinish();
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 12349, new Class[]{Callback.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFailure("截图失败");
                            callback.onFinish();
                        }
                    });
                }
                // Recycling and quitting happen only after compress has finished with the bitmap;
                // the posted callbacks use only the file, so they do not need the bitmap or the
                // thread.
                bitmap.recycle();
                handlerThread.quitSafely();
            } else {
                // Any PixelCopy result other than SUCCESS releases the bitmap and the thread
                // before posting the failure.
                bitmap.recycle();
                handlerThread.quitSafely();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onFailure("截图失败");
                        callback.onFinish();
                    }
                });
            }
        }, new Handler(handlerThread.getLooper()));
    }

    /**
     * Starts recording only when resultCode is RESULT_OK; any other code returns silently with no
     * feedback. The grant reaches CaptureService.startRecord only after the bind connects, so
     * recording starts some time after this method returns.
     */
    public static void startScreenRecord(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{resultCode, data}, null, changeQuickRedirect, true, 12343, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent serviceIntent = new Intent(CommonUtils.getApplication(), CaptureService.class);
            CommonUtils.getApplication().bindService(serviceIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 12351, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CaptureService.RecordBinder binder = (CaptureService.RecordBinder)service;
                    CaptureService captureService = binder.getService();
                    captureService.startRecord(resultCode, data);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Binds to CaptureService only to call stopRecord(false) on it. The connection is never unbound here.
     */
    public static void stopScreenRecord() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent serviceIntent = new Intent(CommonUtils.getApplication(), CaptureService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so calling this while nothing
        // is recording still starts the service and calls stopRecord on it.
        CommonUtils.getApplication().bindService(serviceIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 12352, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureService.RecordBinder binder = (CaptureService.RecordBinder)service;
                CaptureService captureService = binder.getService();
                captureService.stopRecord(false);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }
}

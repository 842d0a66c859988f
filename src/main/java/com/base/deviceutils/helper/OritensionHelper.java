/*
 * Reports device tilt from the gravity sensor. Building the singleton in getInstance registers a
 * listener that overwrites angleX, angleY and angleZ with each event's values. getOrientation then
 * removes that listener and formats the stored values through getAngle into a comma-separated
 * string, or "unknown" if no event arrived. registerGravitySensor runs only in the constructor, so
 * once getOrientation has unregistered, that instance's angles no longer change.
 */
package com.base.deviceutils.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OritensionHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SensorManager sensorManager = null;
    public Context context;

    public float angleX = -1, angleY = -1, angleZ = -1;
    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed instance.
     */
    public volatile static OritensionHelper INSTANCE;
    public SensorEventListener sensorEventListener;

    public OritensionHelper(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's own context.
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        registerGravitySensor();
    }

    public static OritensionHelper getInstance(Context context) {
        // When PatchProxy reports isSupported, its result is returned instead of creating or
        // reusing the instance. The other proxy checks in this class follow the same pattern, each
        // with its own id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2187,
                new Class[]{Context.class}, OritensionHelper.class);
        if (result.isSupported) {
            return (OritensionHelper) result.result;
        }
        if (INSTANCE == null) {
            synchronized (OritensionHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OritensionHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    private void registerGravitySensor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (sensorManager == null) {
                return;
            }
            // A device without a gravity sensor returns here and leaves sensorEventListener null.
            // unRegisterGravitySensor then does nothing, and getOrientation answers "unknown".
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (sensor == null) {
                return;
            }
            sensorEventListener = new SensorEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2192,
                            new Class[]{SensorEvent.class}, void.class).isSupported) {
                        return;
                    }
                    angleX = event.values[0];
                    angleY = event.values[1];
                    angleZ = event.values[2];
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // 采样周期 60000 微秒
            this.sensorManager.registerListener(sensorEventListener, sensor, 60000);
        } catch (Exception ignored) {

        }
    }

    private void unRegisterGravitySensor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2190, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (sensorManager != null && sensorEventListener != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        } catch (Exception ignored) {
        }
    }

    public String getOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2188, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        unRegisterGravitySensor();
        // Only angleX is tested against the -1 start value. For example, stored values 0, 9.81 and
        // 0 give "0,180,0".
        if (angleX != -1) {
            return getAngle(angleX) + "," + getAngle(angleY) + "," + getAngle(angleZ);
        }
        return "unknown";
    }

    /**
     * Converts one axis value to a whole number in steps of 18. For 4.9, 4.9 / 0.980665 ≈ 4.997
     * rounds to 5, giving "90". abs drops the sign, so -4.9 also gives "90".
     */
    private String getAngle(float v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(v)}, this, changeQuickRedirect, false, 2191,
                new Class[]{float.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 以 g/10 为单位取整，每单位折算 18 度
        long degree = Math.round(Math.abs(v) / 0.980665);
        return String.valueOf(degree * 18L);
    }
}

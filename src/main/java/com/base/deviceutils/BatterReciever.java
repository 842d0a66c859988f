/*
 * Listens for battery-changed broadcasts, copies the battery extras into static string fields and
 * passes them on to BaseDevice.setBatterInfo.
 */
package com.base.deviceutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 电池属性
 */
public class BatterReciever extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String batteryHealth = "unknown";
    public static String batteryLevel = "0";
    public static String batteryTemp = "0";
    public static String voltage = "0";
    public static String technology="0";
    public static String scale="0";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2069,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Any other action delivered to this receiver is ignored and leaves the fields unchanged.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            try {
                // Reset first, so a health code with no case below, such as cold, leaves "unknown"
                // rather than the previous broadcast's value.
                batteryHealth = "unknown";
                // The level stays raw next to scale. With level 45 and scale 90, both strings are
                // kept and no percentage is worked out here.
                batteryLevel = intent.getIntExtra("level", 0) + "";
                // Android reports temperature in tenths of a degree Celsius, so 315 means 31.5
                // degrees. Voltage is in millivolts.
                batteryTemp = intent.getIntExtra("temperature", 0) + "";
                voltage = intent.getIntExtra("voltage", 0) + "";
                // A missing technology extra gives null, which the concatenation turns into the
                // text "null".
                technology = intent.getStringExtra("technology") + "";
                scale = intent.getIntExtra("scale", 0) + "";
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = "1";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = "2";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = "3";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = "4";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = "5";
                        break;
                }
                // Any exception here or in setBatterInfo is swallowed, leaving the fields as far
                // as they were updated.
                BaseDevice.setBatterInfo(batteryHealth, batteryLevel, batteryTemp, voltage,technology, scale);
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Keeps the latest battery readings in public static strings that any code can read. onReceive
 * acts only on ACTION_BATTERY_CHANGED broadcasts and overwrites each field from the intent extras.
 * Before that, it gives PatchProxy the chance to handle the call instead.
 */
package com.base.commonlib.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述 电池状态接收
 */
public class BatterReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field starts at "0" or "unknown" and keeps that value until the first battery
     * broadcast arrives; after that, each broadcast replaces all of them.
     */
    public static String batteryLevel = "0";
    public static String batteryTemp = "0";
    public static String voltage = "0";
    public static String technology = "0";
    public static String scale = "0";
    public static String batteryHealth = "unknown";

    /**
     * 广播收听
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1375, new Class[]{Context.class, Intent.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Any exception is swallowed, so fields assigned before it keep their new values while
            // later ones keep their previous values.
            try {
                // Reset first, so a health code outside the switch leaves "unknown" rather than
                // the previous broadcast's value.
                batteryHealth = DeviceConst.UNKNOWN;
                // A missing integer extra becomes "0". level is stored raw next to scale, so a
                // percentage is level divided by scale, for example 45 of 100.
                batteryLevel = Integer.toString(intent.getIntExtra("level", 0));
                batteryTemp = Integer.toString(intent.getIntExtra("temperature", 0));
                voltage = Integer.toString(intent.getIntExtra("voltage", 0));
                // Concatenating with "" turns a missing technology extra into the text "null"
                // instead of a null reference.
                technology = intent.getStringExtra("technology") + "";
                scale = Integer.toString(intent.getIntExtra("scale", 0));
                int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // health codes 1..5 are reported as their own number, others stay "unknown"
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
                    default:
                        break;
                }

            } catch (Exception e) {

            }
        }
    }

}

/*
 * Finds a device serial by first reading the USB gadget serial file and then trying a fixed list
 * of system properties in order. The first value that passes isValidSerial is cached in a static
 * field. When none qualifies, null is returned and nothing is cached, so the next call repeats the
 * search.
 */
package com.android.data.sdk.utils;

import java.io.File;

public class SerialNumberReader {

    public static String serial;

    /**
     * Rejects null, empty and single-repeated-character strings: "0000" and "7" fail, "0a" passes.
     */
    public static boolean isValidSerial(String serial) {
        if (serial == null) {
            return false;
        }
        if (serial.length() == 0) {
            return false;
        }
        final char check = serial.charAt(0);
        for (int i = 1; i < serial.length(); i++) {
            if (check != serial.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the device serial number from sysfs or the system properties
     */
    public static synchronized String getSerialNumber() {
        if (serial != null) {
            return serial;
        }
        String serialNumber = null;
        String tempNumber = SystemReader.readFirstLine(new File("/sys/class/android_usb/android0/iSerial"));
        if (isValidSerial(tempNumber)) {
            serial = tempNumber;
            return serial;
        }

        // The array order is the priority order; the first key that yields a valid value wins.
        String[] keys = new String[] {"ro.serialno", "ro.boot.serialno", "", "gsm.baseband.imei",
                "gsm.sim.imei", "persist.radio.device.imei", "ro.aliyun.clouduuid", "ril.barcode"};
        for (String key : keys) {
            String v = SystemReader.getSystemProperty(key);
            if (v.length() == 0) {
                continue;
            }
            v = v.trim();
            if (isValidSerial(v)) {
                serial = v;
                return serial;
            }
        }

        return serialNumber;
    }

}

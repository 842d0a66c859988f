// Stand-in for the MSA OAID SDK (com.bun.miitmdid, vendor AAR, not on Maven Central): only the members this SDK calls.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in of the MSA helper. This machine has no vendor identifier service, so InitSdk answers
 * 1008612 (device not supported) as the real SDK does on such a device. A test may install a
 * vendor service with {@link #setDeviceSupplier}; InitSdk then answers 1008614 (result follows)
 * and gives that supplier to the listener.
 */
public class MdidSdkHelper {
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;

    private static volatile IdSupplier deviceSupplier;

    /** Test hook: the identifier service of the simulated device, or null for none. */
    public static void setDeviceSupplier(IdSupplier supplier) {
        deviceSupplier = supplier;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        IdSupplier supplier = deviceSupplier;
        if (supplier == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        new Thread(() -> listener.OnSupport(true, supplier), "msa-stand-in").start();
        return INIT_ERROR_RESULT_DELAY;
    }
}

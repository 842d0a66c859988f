/*
 * isSimulator answers true when any of three checks fires: build properties matching emulator
 * values, a file that emulators install, or no way to place a call. The checks are ORed in that
 * order and stop at the first hit, so later checks run only when the earlier ones found nothing.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Tells an emulator from a phone by its build properties, its files and its missing phone
 * abilities.
 */
public class SimulatorUtil {

    private static final String[] EMULATOR_FILES = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/bin/nox-prop",
            "/system/bin/ttVM-prop",
            "/system/bin/droid4x-prop",
            "/system/bin/microvirt-prop",
            "/system/lib/libdroid4x.so",
            "/data/.bluestacks.prop",
    };

    public static boolean isSimulator(Context context) {
        // canCall is negated: a device that has neither a dial handler nor the telephony feature
        // counts as an emulator, even when it is real hardware.
        return hasEmulatorBuild() || hasEmFile() || !canCall(context);
    }

    /**
     * Whether one of the files that emulators (QEMU, Nox, BlueStacks, MEmu, Droid4X) install
     * exists.
     */
    public static boolean hasEmFile() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasEmulatorBuild() {
        // String.valueOf turns a null Build field into the text "null", so the string tests never
        // throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        // && binds tighter than ||, so test-keys counts only together with an sdk model, and a
        // generic brand only together with a generic device.
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("vbox") || fingerprint.contains("test-keys") && model.contains("sdk")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || String.valueOf(Build.HARDWARE).contains("goldfish") || String.valueOf(Build.HARDWARE).contains("ranchu")
                || String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
    }

    /**
     * A phone has something that answers a dial intent.
     */
    private static boolean canCall(Context context) {
        // Without a context, the phone check is skipped by reporting that calls are possible.
        if (context == null) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        return intent.resolveActivity(context.getPackageManager()) != null
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}

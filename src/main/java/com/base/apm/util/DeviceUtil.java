package com.base.apm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory, disk, CPU frequency and network readings for APM issues. Sizes are in bytes.
 */
public class DeviceUtil {
    private static final String TAG = "Skynet.DeviceUtil";
    private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /**
     * Bytes in use on the Java heap.
     */
    public static long getDalvikHeap() {
        Runtime runtime = Runtime.getRuntime();
        // Heap the runtime has claimed minus its free part; heap not yet claimed does not count.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /**
     * Bytes allocated on the native heap.
     */
    public static long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    /**
     * Virtual size of this process in bytes (VmSize of /proc/self/status, given there in kB); 0 when
     * it can't be read.
     */
    public static long getVmSize() {
        String line = readLineStartingWith("/proc/self/status", "VmSize");
        if (line == null) {
            return 0;
        }
        // Keeps only the digits: "VmSize:   123456 kB" gives 123456, times 1024 = 126418944 bytes.
        String digits = line.replaceAll("[^0-9]", "");
        try {
            // A line with no digits gives 0 rather than throwing.
            return digits.isEmpty() ? 0 : Long.parseLong(digits) * 1024L;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the activity manager the total is reported as 0 instead of failing.
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * {total, available} bytes of the internal data partition.
     */
    public static long[] getInternalMemorySize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
        } catch (RuntimeException e) {
            SkynetLog.e(TAG, "getInternalMemorySize: %s", e);
            return new long[]{0, 0};
        }
    }

    /**
     * Frequencies of cpu0 in kHz as the kernel writes them; "" when the file can't be read.
     */
    public static String getCpuMaxFreq() {
        return readFirstLine(CPU_FREQ_DIR + "cpuinfo_max_freq");
    }

    public static String getCpuMinFreq() {
        return readFirstLine(CPU_FREQ_DIR + "cpuinfo_min_freq");
    }

    public static String getCpuCurFreq() {
        return readFirstLine(CPU_FREQ_DIR + "scaling_cur_freq");
    }

    /**
     * "WIFI", "MOBILE", another transport's type name, or "NONE" when not connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both end in "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Upper-cased, so the type name from the platform is reported as "WIFI" or "MOBILE".
        return info.getTypeName() == null ? "NONE" : info.getTypeName().toUpperCase();
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // An empty file gives "" too, just like a read failure.
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    private static String readLineStartingWith(String path, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (IOException e) {
            SkynetLog.e(TAG, "read %s: %s", path, e);
        }
        // Also null when the file has no line with that prefix.
        return null;
    }
}

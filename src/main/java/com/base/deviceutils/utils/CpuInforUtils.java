/*
 * Reads CPU details from sysfs and /proc. Minimum and maximum frequency come from a cat child
 * process; current frequency and the first /proc/cpuinfo line come from reading the files
 * directly. Each public method returns "unknown" when reading throws an IOException, and each
 * first defers to PatchProxy when it reports isSupported. decodeVendor maps a hex vendor code
 * string to a name.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class CpuInforUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 最大频率
     */
    public static String getMaxCpuFreq() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2204, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String result = "";
        ProcessBuilder cmd;
        try {
            // The file is read through /system/bin/cat in a child process, and its standard output
            // is collected in 24-byte chunks.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                // new String(re) decodes all 24 bytes, not only those just read. For output
                // "1800000\n", the buffer ends in 16 zero bytes, which the final trim removes
                // along with the newline.
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Only a failure to start cat or to read its output returns "unknown"; empty output
            // gives "".
            return "unknown";
        }
        return result.trim();

    }

    /**
     * 最小频率
     */
    public static String getMinCpuFreq() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2205, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String result = "";
        ProcessBuilder cmd;
        try {
            // Same steps as getMaxCpuFreq, reading cpuinfo_min_freq instead, with the same
            // trimming of the padded buffer.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "unknown";
        }
        return result.trim();

    }

    /**
     * 当前频率 current frequency
     */
    public static String getCurCpuFreq() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2206, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Stays "unknown" unless the first line of scaling_cur_freq is read; that line is trimmed
        // of surrounding whitespace.
        String result = "unknown";
        try {
            FileReader freader =
                    new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(freader);
            result = br.readLine().trim();
        } catch (IOException ex) {
        }
        return result;
    }

    /**
     * CPU 参数获取
     */
    public static String getCpuInfo(String filePath) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 2207,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            // Returns only the first line of /proc/cpuinfo, trimmed, always read from that fixed
            // path.
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            return text.trim();
        } catch (IOException ex) {
            return "unknown";
        }
    }

    private String decodeVendor(String s) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2208,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String str = "";
        // Lower-casing lets "0X41" and "0x41" match the same case. A code outside the six cases
        // gives an empty string.
        switch (s.toLowerCase()) {
            case "0x41":
                str = "ARM";
                break;

            case "0x44":
                str = "DEC";
                break;

            case "0x4d":
                str = "Moto";
                break;

            case "0x56":
                str = "Marvell";
                break;

            case "0x51":
                str = "Qualcomm";
                break;

            case "0x69":
                str = "Intel";
                break;

        }
        return str;
    }
}

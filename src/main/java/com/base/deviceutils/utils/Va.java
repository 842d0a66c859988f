/*
 * Flags whether the app seems to run inside a cloning or virtual container, using three
 * independent probes that checkVirtual combines. path looks for listed container package names in
 * the app's files directory. packages counts how often the app's own package appears among
 * installed packages. uid(Context) scans ps output for other processes that share this app's uid.
 * The probes share only the constant tables.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Va {

    public static final String VIRTUAL = "virtual";
    public static final String VIRTUAL_PROC = "virtual_proc";
    public static final String PS = "ps";

    /**
     * Process names that the ps scan never collects or counts.
     */
    public static String[] EXEC = new String[]{PS, "sh"};
    /**
     * Android gives each user a block of uids of this size, so division gives the user and the
     * remainder gives the per-user app id.
     */
    public static final int PER_USER_RANGE = 100000;
    public static String[] VA_PACKAGES = new String[]{
            "com.bly.dkplat",
            "com.by.chaos",
            "com.lbe.parallel",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "com.qihoo.magic"
    };

    /**
     * Runs all three probes on every call. VIRTUAL is "1" if any probe is positive. VIRTUAL_PROC
     * holds the uid probe's process names, printed as "[a, b]", or "[]" when that probe is
     * negative.
     */
    public static Map<String, String> checkVirtual(Context context) {
        boolean isVirtual1 = path(context);
        boolean isVirtual2 = packages(context);
        Pair<Boolean, List<String>> uid = uid(context);
        Map<String, String> h = new HashMap<String, String>();
        h.put(VIRTUAL, (isVirtual1 || isVirtual2 || uid.first) ? "1" : "0");
        h.put(VIRTUAL_PROC, Arrays.deepToString(((List) uid.second).toArray()));
        return h;
    }

    /**
     * True only when our own package name appears more than once in the installed list. A null
     * PackageManager or any exception gives false.
     */
    public static boolean packages(Context context) {
        try {
            String packageNameExist = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                int count = 0;
                Iterator<PackageInfo> iterator = installedPackages.iterator();
                while (iterator.hasNext()) {
                    if (packageNameExist.equals(iterator.next().packageName)) {
                        count++;
                    }
                }
                if (count > 1) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean path(Context context) {
        String path = context.getFilesDir().getPath();
        for (String p : VA_PACKAGES) {
            if (path.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the ps-style user name from the uid: uid 1010123 gives user 10 and app 10123 - 10000
     * = 123, so "u10_a123".
     */
    public static String uid() {
        final int id = Process.myUid();
        return "u" + id / PER_USER_RANGE + "_a" + (id % PER_USER_RANGE - 10000);
    }

    public static Pair<Boolean, List<String>> uid(Context context) {
        List<String> procs = new ArrayList<String>();
        int i = 0;
        try {
            String uid = uid();
            String p = Bridge.execByRuntime(PS);
            if (TextUtils.isEmpty(p)) {
                return new Pair<Boolean, List<String>>(false, new ArrayList<String>());
            }
            for (String line : p.split("\n")) {
                try {
                    if (line.contains(uid)) {
                        // Takes the last space-separated column as the process name. With no
                        // space, lastIndexOf gives -1, so the whole line is used.
                        String proc = line.substring(Math.max(0, line.lastIndexOf(" "))).trim();
                        if (!Arrays.asList(EXEC).contains(proc)) {
                            procs.add(proc);
                            try {
                                // Our own process normally has its data directory, so one hit is
                                // expected. A second hit means another process with a matching
                                // data directory runs under our uid.
                                if (new File("/data/data/" + proc).exists()) {
                                    i++;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // A failing line ends the scan, keeping whatever count was reached.
                    break;
                }
            }
            boolean sure = i > 1;
            return new Pair<Boolean, List<String>>(sure, sure ? procs : new ArrayList<String>());
        } catch (Exception e) {
            // Keeps the count gathered before the failure but drops the process list.
            return new Pair<Boolean, List<String>>(i > 1, new ArrayList<String>());
        }


    }
}

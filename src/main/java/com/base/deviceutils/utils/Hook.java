/*
 * Detects signs of the xposed and substrate hooking frameworks from three sources: installed
 * package names, class names on the current call stack, and .so or .jar paths mapped into this
 * process. Each check builds a fresh Hook whose two flags record what it found. getHook runs all
 * three checks, ORs the results per framework and packs them into a map. Each static method first
 * asks PatchProxy and, when the result reports isSupported, returns that result instead of running
 * its own body.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Hook
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String XPOSED = "xposed";
    public static final String SUBSTRATE = "substrate";
    public static final String MAPS = "maps";
    /**
     * Both flags start false, and the check methods only ever set them to true.
     */
    public boolean xposed = false;
    public boolean substrate = false;

    /**
     * Convenience combinations of the two flags for callers holding a Hook.
     */
    public boolean either()
    {
        return this.xposed || this.substrate;
    }

    public boolean both()
    {
        return this.xposed && this.substrate;
    }

    public boolean neither()
    {
        return !this.xposed && !this.substrate;
    }

    public Hook()
    {
    }

    public Hook(boolean xposed, boolean substrate)
    {
        this.xposed = xposed;
        this.substrate = substrate;
    }

    public static Hook checkExceptionStack()
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, Hook.changeQuickRedirect, true, 2213, new Class[0], Hook.class);
        if (proxy.isSupported) {
            return (Hook)proxy.result;
        }
        final Hook hook = new Hook(false, false);
        try {
            // Throw to capture the current call stack and look for hooking frameworks in it
            throw new Exception("hook");
        }
        catch (Exception ex) {
            // Matching is a case-sensitive substring test on each frame's fully qualified class
            // name, so any frame whose class contains "xposed" or "substrate" sets the flag.
            final StackTraceElement[] stackTrace = ex.getStackTrace();
            if (stackTrace != null) {
                for (final StackTraceElement stackTraceElement : stackTrace) {
                    if (stackTraceElement.getClassName().contains("xposed")) {
                        hook.xposed = true;
                    }
                    if (stackTraceElement.getClassName().contains("substrate")) {
                        hook.substrate = true;
                    }
                }
            }
            return hook;
        }
    }

    public static Hook checkMaps() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, Hook.changeQuickRedirect, true, 2214, new Class[0], Hook.class);
        if (proxy.isSupported) {
            return (Hook)proxy.result;
        }
        final Hook hook = new Hook(false, false);
        try {
            // A set is used because the same library usually appears on several mapping lines and
            // only needs checking once.
            final HashSet<String> set = new HashSet<String>();
            // Collect the .so and .jar files mapped into this process
            final String string = "/proc/" + Process.myPid() + "/maps";
            BufferedReader bufferedReader = new BufferedReader(new FileReader(string));
            for (String line = ((BufferedReader)bufferedReader).readLine(); line != null; line = ((BufferedReader)bufferedReader).readLine()) {
                // The path is taken as the text after the last space, e.g. "7f00-7f10 r-xp 0 fd:00
                // 12 /system/lib/libfoo.so" yields "/system/lib/libfoo.so"; lines for other files
                // or anonymous mappings are skipped.
                if (!TextUtils.isEmpty((CharSequence)line) && (line.endsWith(".so") || line.endsWith(".jar"))) {
                    set.add(line.substring(line.lastIndexOf(" ") + 1));
                }
            }
            ((BufferedReader)bufferedReader).close();
            final Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                final String s = iterator.next();
                if (s.contains("xposed")) {
                    hook.xposed = true;
                }
                if (s.contains("substrate")) {
                    hook.substrate = true;
                }
            }
        }
        catch (Exception ex) {}
        return hook;
    }

    public static Hook checkPackage(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, (Object)null, Hook.changeQuickRedirect, true, 2212, new Class[] { Context.class }, Hook.class);
        if (proxy.isSupported) {
            return (Hook)proxy.result;
        }
        final Hook hook = new Hook(false, false);
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            // The flag 128 is PackageManager.GET_META_DATA; only package names are examined, with
            // the same case-sensitive substring test.
            final Iterator<ApplicationInfo> iterator = packageManager.getInstalledApplications(128).iterator();
            while (iterator.hasNext()) {
                final String packageName = iterator.next().packageName;
                if (packageName.contains("xposed")) {
                    hook.xposed = true;
                }
                if (packageName.contains("substrate")) {
                    hook.substrate = true;
                }
            }
        }
        return hook;
    }

    public static Map<String, Object> getHook(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, (Object)null, Hook.changeQuickRedirect, true, 2211, new Class[] { Context.class }, Map.class);
        if (proxy.isSupported) {
            return (Map<String, Object>)proxy.result;
        }
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The application context is passed so the package query does not depend on the caller's
        // context type.
        final Hook package1 = checkPackage(context.getApplicationContext());
        final Hook exceptionStack = checkExceptionStack();
        final Hook maps = checkMaps();
        // A framework counts as present if any of the three checks found it.
        final boolean xposed = package1.xposed || exceptionStack.xposed || maps.xposed;
        final boolean substrate = package1.substrate || exceptionStack.substrate || maps.substrate;
        // Under the "xposed" key, true means either framework was found, not only xposed.
        hashMap.put("xposed", xposed || substrate);
        final ArrayList<String> list = new ArrayList<String>();
        if (xposed) {
            list.add("xposed");
        }
        if (substrate) {
            list.add("substrate");
        }
        // The "maps" entry is the list of found names as text, e.g. "[xposed, substrate]" when
        // both are found and "[]" when neither is.
        hashMap.put("maps", Arrays.deepToString(list.toArray()));
        return hashMap;
    }
}

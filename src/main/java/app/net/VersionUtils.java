package app.net;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.base.bgcplugin.framework.PluginFramework;
import com.base.commonlib.io.FileUtil;
import com.base.commonlib.io.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helpers of the plugin framework: version order, binder extras, a plugin's native libraries and the plugin
 * component an intent is meant for.
 */
public class VersionUtils {

    /**
     * Compares dotted versions part by part as numbers ("10" after "9", "1.10" after "1.9"); a part that is no
     * number is compared as text, a missing part counts as 0.
     */
    public static int compare(String v1, String v2) {
        // Null sorts before any version; two nulls are equal.
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        // The dot is escaped because split takes a regex.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            // A missing part counts as 0, so "1.0" equals "1".
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            try {
                // "1.10" against "1.9" compares 10 with 9 and is greater.
                c = Long.compare(Long.parseLong(x.trim()), Long.parseLong(y.trim()));
            } catch (NumberFormatException e) {
                // Parts that are not numbers, or overflow a long, are compared as untrimmed text,
                // e.g. "1.a" before "1.b".
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    /**
     * Extracts the plugin's native libraries of the app's ABI from the APK into libDir.
     */
    public static void saveInstallInfo(File apk, File libDir) {
        // Does nothing without both paths and an existing APK file.
        if (apk == null || libDir == null || !apk.isFile()) return;
        // Only libraries of the app's own ABI, e.g. lib/arm64-v8a/x.so.
        String prefix = "lib/" + PluginFramework.appCpuAbi.get() + "/";
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(prefix) || !name.endsWith(".so")) continue;
                // The directory is created only once a matching library is found.
                FileUtil.checkDir(libDir);
                // Subfolders are flattened: the target is named by the last path segment, and an
                // existing file is overwritten.
                File target = new File(libDir, name.substring(name.lastIndexOf('/') + 1));
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = zip.getInputStream(entry);
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    IOUtil.close(in);
                    IOUtil.close(out);
                }
            }
        } catch (Exception e) {
            // Errors are logged, not thrown; files already written stay.
            PluginLog.errorWithThrowable("BgcPlugin", e, "extract native libs failed: %s", apk);
        } finally {
            IOUtil.close(zip);
        }
    }

    /**
     * The plugin component an intent routed to a stub activity is meant for (kept in its categories), else the
     * intent's own component.
     */
    public static ComponentName getPluginComponent(Intent intent) {
        if (intent == null) return null;
        Set<String> categories = intent.getCategories();
        if (categories != null) {
            String pkg = null;
            String cls = null;
            // If a prefix appears more than once, the last category read wins.
            for (String category : categories) {
                if (category.startsWith("com.bgc:tp:")) {
                    pkg = category.substring("com.bgc:tp:".length());
                } else if (category.startsWith("com.bgc:tc:")) {
                    cls = category.substring("com.bgc:tc:".length());
                }
            }
            // Both package and class are needed; with one alone the intent's own component is
            // used.
            if (pkg != null && cls != null) {
                return new ComponentName(pkg, cls);
            }
        }
        return intent.getComponent();
    }
}

/*
 * Holds download and cache settings in a lazily created, process-wide instance. Its getters fall
 * back to defaults when a field is unset, meaning zero, negative, null or empty. init must run
 * before getCacheDirPath can fall back to the application cache directory. A supported PatchProxy
 * result replaces the output of getInstance, init and the two string getters.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DownloadConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DownloadConfig instance;
    public String cacheDirOverride;
    public Context context;
    public long cacheSize;
    public int threadCount;
    public int maxSize;
    public int flags;
    public String sharedPrefName;

    public static String cacheDirPath;
    /**
     * One eighth of the JVM heap limit, computed once at class load; a 256 MiB limit gives
     * 33554432.
     */
    public static final int DEFAULT_MAX_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8L);

    public static DownloadConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1072, new Class[0], DownloadConfig.class);
        if (result.isSupported) {
            return (DownloadConfig) result.result;
        }
        // Unlocked fast path; once the instance exists, later calls skip the lock.
        if (instance == null) {
            synchronized (DownloadConfig.class) {
                // Checked again under the lock so that two threads passing the first check still
                // create just one instance.
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context2) {
        if (PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect, false, 1073, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context rather than the caller's context.
        context = context2.getApplicationContext();
        // Static, so the path is shared by every instance and stays set after later init calls.
        cacheDirPath = context.getCacheDir().getPath();
    }

    public int getThreadCount() {
        // Zero or negative counts become 1, so callers always get at least one thread.
        if (threadCount <= 0) {
            return 1;
        }
        return threadCount;
    }

    public Context getContext() {
        return context;
    }

    public long getCacheSize() {
        // An unset or non-positive size falls back to the fixed default.
        if (cacheSize <= 0) {
            return 52428800L;
        }
        return cacheSize;
    }

    public int getMaxSize() {
        // An unset or non-positive limit falls back to DEFAULT_MAX_SIZE.
        if (maxSize <= 0) {
            return DEFAULT_MAX_SIZE;
        }
        return maxSize;
    }

    public int getFlags() {
        if (flags == 0) {
            return 0;
        }
        return flags;
    }

    public String getSharedPrefName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty name falls back to the fixed preference name.
        return TextUtils.isEmpty(sharedPrefName) ? "wtf_shared_pref" : sharedPrefName;
    }

    public String getCacheDirPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty override wins; otherwise returns the path set by init, which is null if init
        // has not run.
        return TextUtils.isEmpty(cacheDirOverride) ? cacheDirPath : cacheDirOverride;
    }
}

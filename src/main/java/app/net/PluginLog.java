/*
 * Static logging front that forwards each level call to a swappable PluginLogger delegate, which
 * is an AndroidLogger by default. Every level method first asks PatchProxy and returns the proxied
 * result when isSupported is set. Otherwise it returns 0 without logging when enabled is false, or
 * else returns whatever the delegate returns. setDelegate ignores null, so setLogger and
 * setDebugLogger can replace the delegate but never clear it. The short forms d, e, log and
 * exception only route to the level methods.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 类说明：
 * 日志入口，以便统一管理LogCat显示
 */
public class PluginLog {

    /**
     * Global switch, true by default; when false each level method returns 0 without reaching the
     * delegate, though PatchProxy is still asked first.
     */
    public static boolean enabled = true;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setEnabled(boolean enabled) {
        PluginLog.enabled = enabled;
    }

    public static int verbose(String tag, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 520,
                new Class[]{String.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        // Returns the delegate's own result; msg and args are passed through unformatted.
        return delegate.v(tag, msg, args);
    }

    public static int info(String tag, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 522,
                new Class[]{String.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        return delegate.i(tag, msg, args);
    }

    public static int debug(String tag, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 521,
                new Class[]{String.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        return delegate.d(tag, msg, args);
    }

    public static int warn(String tag, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 523,
                new Class[]{String.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        return delegate.w(tag, msg, args);
    }

    public static int wtf(String tag, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 524,
                new Class[]{String.class, Throwable.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        // Despite the name, this forwards to the delegate's warn, not to an error-level call.
        return delegate.warn(tag, tr);
    }

    public static int wtfWithThrowable(String tag, Throwable tr, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, tr, msg, args}, null, changeQuickRedirect, true, 527,
                new Class[]{String.class, Throwable.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        // Likewise routed to the delegate's warn, here with message and arguments.
        return delegate.warn(tag, tr, msg, args);
    }

    public static int error(String tag, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 526,
                new Class[]{String.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        return delegate.e(tag, msg, args);
    }

    public static int errorWithThrowable(String tag, Throwable tr, String msg, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, tr, msg, args}, null, changeQuickRedirect, true, 525,
                new Class[]{String.class, Throwable.class, String.class, Object[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!enabled) {
            return 0;
        }
        return delegate.error(tag, tr, msg, args);
    }

    /**
     * Starts as an AndroidLogger; field initialisation gives it a value before any method of this
     * class can run.
     */
    public static PluginLogger delegate = new AndroidLogger();

    public static void setDelegate(PluginLogger delegate) {
        // A null argument is ignored, so the current logger stays and the delegate never becomes
        // null through this path.
        if (delegate == null) {
            return;
        }
        PluginLog.delegate = delegate;
    }

    public static void setLogger(PluginLogger logger) {
        // Same effect as setDebugLogger; when both are called, the later non-null logger wins.
        setDelegate(logger);
    }

    /**
     * Set after the logger, so a debug logger (given in debug mode) takes its place; null keeps the logger.
     */
    public static void setDebugLogger(PluginLogger logger) {
        setDelegate(logger);
    }

    public static int d(String tag, String msg, Object... args) {
        return debug(tag, msg, args);
    }

    public static int e(String tag, String msg, Object... args) {
        return error(tag, msg, args);
    }

    public static int log(String tag, String msg) {
        // Passes an empty argument array and so logs at info level.
        return info(tag, msg);
    }

    public static int log(String tag, String msg, String msg2) {
        // Joins the two parts with no separator, so log("T", "a", "b") logs "ab"; a null part
        // appears as the text "null".
        return info(tag, msg + msg2);
    }

    public static int log(String tag, Throwable tr) {
        // Goes through wtf and so ends at the delegate's warn.
        return wtf(tag, tr);
    }

    public static int exception(String tag, Throwable tr, String msg) {
        // Logs at error level with the throwable and an empty argument array.
        return errorWithThrowable(tag, tr, msg);
    }
}

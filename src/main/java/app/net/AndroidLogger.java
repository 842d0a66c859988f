/*
 * Each logging method formats its message, may append a stack trace, and passes the text to
 * printLog, which writes one logcat line at the given Android priority and returns the int from
 * Log.println. Every method first hands its arguments to PatchProxy.proxy with
 * changeQuickRedirect. When the result reports isSupported, its cast result is returned and the
 * body is skipped. Throwables whose cause chain contains an UnknownHostException are logged
 * without any stack trace text.
 */
package app.net;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * PluginLogger implementation that sends every message to logcat under one fixed tag, with the caller's
 * tag folded into the message text.
 */
public class AndroidLogger implements PluginLogger {
    /**
     * Static, so it is shared by all instances; it is passed to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // app.net.PluginLogger
    public int warn(String tag, Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, throwable}, this, changeQuickRedirect, false, 841, new Class[]{String.class, Throwable.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return warn(tag, throwable, "");
    }

    @Override // app.net.PluginLogger
    public int warn(String tag, Throwable throwable, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, throwable, format, args}, this, changeQuickRedirect, false, 842, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Priority 5 is Log.WARN. The message and trace are joined by a newline even when
        // stackTraceToString returns "", which leaves a trailing newline.
        return printLog(5, tag, formatMessage(format, args) + "\n" + stackTraceToString(throwable));
    }

    @Override // app.net.PluginLogger
    public int d(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 838, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Priority 3 is Log.DEBUG.
        return printLog(3, tag, formatMessage(format, args));
    }

    @Override // app.net.PluginLogger
    public int e(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 843, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Priority 6 is Log.ERROR; unlike error(), this variant never attaches a trace.
        return printLog(6, tag, formatMessage(format, args));
    }

    @Override // app.net.PluginLogger
    public int i(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 839, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Priority 4 is Log.INFO.
        return printLog(4, tag, formatMessage(format, args));
    }

    @Override // app.net.PluginLogger
    public int v(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 837, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Priority 2 is Log.VERBOSE.
        return printLog(2, tag, formatMessage(format, args));
    }

    @Override // app.net.PluginLogger
    public int w(String tag, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, this, changeQuickRedirect, false, 840, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses the same WARN priority as warn(), but carries no throwable.
        return printLog(5, tag, formatMessage(format, args));
    }

    @Override // app.net.PluginLogger
    public int error(String tag, Throwable throwable, String format, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, throwable, format, args}, this, changeQuickRedirect, false, 844, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Mirrors warn() with a throwable, but at ERROR priority.
        return printLog(6, tag, formatMessage(format, args) + "\n" + stackTraceToString(throwable));
    }

    public String stackTraceToString(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 845, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null throwable adds nothing, so the caller still logs message plus "\n".
        if (throwable == null) {
            return "";
        }
        // Walks the whole cause chain, so an IOException wrapping an UnknownHostException at any
        // depth also suppresses the trace and only the message is logged.
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
            cause = cause.getCause();
        }
        // printStackTrace writes the full trace, including "Caused by" sections, into the
        // in-memory writer; the flush pushes any buffered PrintWriter output before the string is
        // read.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public final int printLog(int priority, String tag, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(priority), tag, message}, this, changeQuickRedirect, false, 846, new Class[]{Integer.TYPE, String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The message is a format argument here, not a pattern, so a '%' in it is safe. Example:
        // printLog(4, "Net", "ok") logs "tag: Net ,msg: ok" at INFO under the fixed tag.
        return Log.println(priority, "BgcPlugin", String.format("tag: %s ,msg: %s", tag, message));
    }

    public final String formatMessage(String format, Object[] args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format, args}, this, changeQuickRedirect, false, 847, new Class[]{String.class, Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With no args the format is returned as is, so a literal "%" survives and a null format
        // yields null (logged as "null"); with args, mismatched specifiers make String.format
        // throw IllegalFormatException.
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }
}

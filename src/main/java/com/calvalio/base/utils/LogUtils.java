/*
 * Sends analytics events to an ILogService fetched by router path on every call. The short
 * overload logs a plain event with an empty string in the second argument. The long overload picks
 * click or page-view tracking from the spmid flag. Any Throwable, including a missing service, is
 * swallowed, so logging never throws into the caller.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class LogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackData(String pageName, String eventName, Map<String, String> properties) {
        if (PatchProxy.proxy(new Object[]{pageName, eventName, properties}, null, changeQuickRedirect, true, 12449, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up on each call. A failed cast or a null service ends up in the
        // empty catch.
        try {
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(pageName, "", eventName, properties);
        } catch (Throwable th) {
        }
    }

    public static void trackData(String pageName, String block, String pageTag, boolean spmid, String extra, Map<String, String> properties) {
        if (PatchProxy.proxy(new Object[]{pageName, block, pageTag, new Byte(spmid ? (byte) 1 : (byte) 0), extra, properties}, null, changeQuickRedirect, true, 12450, new Class[]{String.class, String.class, String.class, Boolean.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ILogService pLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            // true sends trackDataClick and false sends trackDataPageView. Both pass pageTag first
            // and pageName third, an order that differs from this method's parameters.
            if (spmid) {
                pLogService.trackDataClick(pageTag, block, pageName, extra, properties);
            } else {
                pLogService.trackDataPageView(pageTag, block, pageName, extra, properties);
            }
        } catch (Throwable th) {
        }
    }
}

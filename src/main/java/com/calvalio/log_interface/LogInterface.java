/*
 * Implements the log service by forwarding each call to EventReporter: logData sends a custom
 * event, and trackDataClick and trackDataPageView tag the event as "click" or "pageView" and go
 * through trackEvent. Each method first asks the patch proxy whether to handle the call and
 * returns early if it does. init does nothing.
 */
package com.calvalio.log_interface;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.log_interface.interfaces.EventReporter;

import java.util.Map;

@Route(path = "/gsc_log_interface_library/LogInterface")
public class LogInterface implements ILogService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void logData(String category, String type, String result, Map<String, String> map) {
        // When the patch proxy reports the call as supported, the forwarding below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{category, type, result, map}, this, changeQuickRedirect, false, 13385, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments are positional: type fills the reporter's category parameter, category fills
        // its type parameter, an empty string goes in as isSuccess and result goes in as
        // trackType.
        EventReporter.trackCustomEvent(type, category, "", result, map);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void trackDataClick(String category, String type, String isSuccess, String trackType, Map<String, String> dataMap) {
        if (PatchProxy.proxy(new Object[]{category, type, isSuccess, trackType, dataMap}, this, changeQuickRedirect, false, 13383, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fixed "click" tag selects the click branch in trackEvent; type fills the reporter's
        // category parameter and category fills its type parameter.
        EventReporter.trackEvent("click", type, category, isSuccess, trackType, dataMap);
    }

    @Override
    public void trackDataPageView(String category, String type, String isSuccess, String trackType, Map<String, String> dataMap) {
        if (PatchProxy.proxy(new Object[]{category, type, isSuccess, trackType, dataMap}, this, changeQuickRedirect, false, 13384, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same mapping as the click call, but "pageView" selects the page-view report instead.
        EventReporter.trackEvent("pageView", type, category, isSuccess, trackType, dataMap);
    }
}

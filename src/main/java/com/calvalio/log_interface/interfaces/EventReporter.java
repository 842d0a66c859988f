/*
 * Dispatches tracking events to the shared BaseSDKConnectManager instance, always passing true as
 * the first argument. trackEvent picks the report method from an event-type string, while
 * trackCustomEvent goes straight to the custom report. Both swallow any Throwable, so a failing
 * report never reaches the caller.
 */
package com.calvalio.log_interface.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackEvent(String eventType, String category, String type, String isSuccess, String trackType, Map<String, String> dataMap) {
        if (PatchProxy.proxy(new Object[]{eventType, category, type, isSuccess, trackType, dataMap}, null, changeQuickRedirect, true, 13386, new Class[]{String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Everything below is wrapped so that any Throwable from the manager, Errors included, is
        // ignored and the caller carries on.
        try {
            // A switch on a null String throws NullPointerException, so null and empty types
            // return here without reporting.
            if (TextUtils.isEmpty(eventType)) return;
            switch (eventType) {
                case "click":
                    BaseSDKConnectManager.getInstance().reportClickEvent(true, category, type, isSuccess, trackType, dataMap);
                    break;
                case "pageView":
                    BaseSDKConnectManager.getInstance().reportPageViewEvent(true, category, type, isSuccess, trackType, dataMap);
                    break;
                case "custom":
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, category, type, isSuccess, trackType, dataMap);
                    break;
                // Matching is exact, so an unrecognised type such as "Click" or "page_view" is
                // dropped without a report.
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
    }

    public static void trackCustomEvent(String category, String type, String isSuccess, String trackType, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{category, type, isSuccess, trackType, map}, null, changeQuickRedirect, true, 13387, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Unlike trackEvent there is no empty check: every call is forwarded, and failures are
            // ignored.
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, category, type, isSuccess, trackType, map);
        } catch (Throwable ignored) {
        }
    }
}

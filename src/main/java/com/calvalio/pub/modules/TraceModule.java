/*
 * Forwards analytics events from the bridge, registered as GscTraceModule, to the
 * BaseSDKConnectManager singleton. Each method takes a JSON string, parses it with Gson into
 * EventParams and passes fields on; reportEvent uses only the event id and extensions, while the
 * click, page-view and custom variants pass all six fields in the same order.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@GscModule(name = TraceModule.NAME)
public class TraceModule extends BaseBridgeHandler {
    public static final String NAME = "GscTraceModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void reportEvent(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14174, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh Gson is built per call; JSON keys missing from data leave fields at Java
        // defaults, so isForce becomes false and the strings and the extensions map become null.
        EventParams eventParams = new Gson().fromJson(data, EventParams.class);
        BaseSDKConnectManager.getInstance().reportEvent(eventParams.eventId, eventParams.extensions);
    }

    public void reportClickEvent(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14175, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventParams eventParams = new Gson().fromJson(data, EventParams.class);
        // Argument order is isForce, pageName, eventId, modelName, logLevel, extensions, the same
        // order the page-view and custom reports below use.
        BaseSDKConnectManager.getInstance().reportClickEvent(eventParams.isForce, eventParams.pageName, eventParams.eventId, eventParams.modelName, eventParams.logLevel, eventParams.extensions);
    }

    public void reportPageViewEvent(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14176, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventParams eventParams = new Gson().fromJson(data, EventParams.class);
        BaseSDKConnectManager.getInstance().reportPageViewEvent(eventParams.isForce, eventParams.pageName, eventParams.eventId, eventParams.modelName, eventParams.logLevel, eventParams.extensions);
    }

    public void reportCustomEvent(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14177, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventParams eventParams = new Gson().fromJson(data, EventParams.class);
        BaseSDKConnectManager.getInstance().reportCustomEvent(eventParams.isForce, eventParams.pageName, eventParams.eventId, eventParams.modelName, eventParams.logLevel, eventParams.extensions);
    }

    /**
     * JSON shape shared by all four report methods; each key matches its field name, e.g.
     * {"eventId":"open","isForce":true,"extensions":{"k":"v"}} fills those three fields and leaves
     * the rest at defaults.
     */
    public static class EventParams {
        @SerializedName("isForce")
        public boolean isForce;
        @SerializedName("pageName")
        public String pageName;
        @SerializedName("eventId")
        public String eventId;
        @SerializedName("modelName")
        public String modelName;
        @SerializedName("logLevel")
        public String logLevel;
        @SerializedName("extensions")
        public Map<String, String> extensions;
    }
}

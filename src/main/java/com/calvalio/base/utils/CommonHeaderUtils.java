/*
 * Builds the common request headers: one entry holding the SDK version read from the application
 * meta-data key ONE_SDK_VERSION, in a fresh map on each call.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求头工具
 */
public class CommonHeaderUtils {

    public static final String HEADER_ONE_SDK_VERSION = "one-sdk-ver";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> commonHeaders(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12363, new Class[]{Context.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> headerToSend = new HashMap<>();
        // Any failure in the lookup leaves the map empty instead of throwing, and a null meta
        // value is sent as the text "null" by String.valueOf.
        try {
            Object sdkVersion = CommonTools.readApplicationMeta(context, "ONE_SDK_VERSION");
            headerToSend.put(HEADER_ONE_SDK_VERSION, String.valueOf(sdkVersion));
        } catch (Exception e) {
        }
        return headerToSend;
    }

}

/*
 * Sends forgot-password analytics events to the BaseSDKConnectManager singleton, choosing click,
 * custom or page-view reporting from a type string. Every report carries the caller's page, name
 * and parameter map plus the fixed values "forgotPwd" and "1".
 */
package com.calvalio.pwd_forgot.data;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EventReporter() {
    }

    public static void reportEvent(String type, String pageFrom, String name, Map<String, String> params) {
        // When the PatchProxy result is supported, the method returns without reporting anything.
        if (PatchProxy.proxy(new Object[]{type, pageFrom, name, params}, (Object) null, changeQuickRedirect, true, 14332, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception thrown while reporting is caught and dropped, so a failed report never
        // reaches the caller.
        try {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // 65535 marks "no match". The hash checks narrow the choice and equals confirms the
            // literal, so "click" gives 0, "custome" gives 1 and "pageView" gives 2; any other
            // type reports nothing.
            char c = 65535;
            int hashCode = type.hashCode();
            if (hashCode != 94750088) {
                if (hashCode != 859517396) {
                    if (hashCode == 1127932692 && type.equals("custome")) {
                        c = 1;
                    }
                } else if (type.equals("pageView")) {
                    c = 2;
                }
            } else if (type.equals("click")) {
                c = 0;
            }
            if (c == 0) {
                Map<String, String> map = params;
                BaseSDKConnectManager.getInstance().reportClickEvent(true, pageFrom, name, "forgotPwd", "1", map);
            } else if (c == 1) {
                Map<String, String> map2 = params;
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, pageFrom, name, "forgotPwd", "1", map2);
            } else if (c == 2) {
                Map<String, String> map3 = params;
                BaseSDKConnectManager.getInstance().reportPageViewEvent(true, pageFrom, name, "forgotPwd", "1", map3);
            }
        } catch (Exception e) {
        }
    }
}

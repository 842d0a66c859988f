/*
 * Holds a route request: a URI string, two flags named allowFailure and allowLost, and string
 * parameters. The request is assembled through RouteBuilder's chained setters, and build() returns
 * null when no URI was set. RouteResult pairs an integer code, such as RESULT_SUCCESS, with a
 * Bundle and is created by the static newResult factories. Methods with bodies ask PatchProxy
 * first and return its value when it reports isSupported.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Keep
public class GSRoute {
    /**
     * Codes meant for RouteResult.code; newResult itself accepts any int.
     */
    public static final int RESULT_FAILURE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;

    public static final String PARAM_EXTRA_PATH = "extra_path";
    public static final String PARAM_ALLOW_FAILURE = "allow_failure";
    public static final String PARAM_ALLOW_LOST = "allow_lost";
    public static final String PARAM_LOGIN_TYPE = "login_type";

    public static ChangeQuickRedirect changeQuickRedirect;

    public String uriStr;
    public boolean isAllowFailure;
    public boolean isAllowLost;
    /**
     * Null when the builder never got addParam; otherwise it is the builder's own HashMap, handed
     * over without copying, so later addParam calls on the same builder also change this route.
     */
    public Map<String, String> params;

    public GSRoute(String uriStr, boolean isAllowFailure, boolean isAllowLost, Map<String, String> params) {
        this.uriStr = uriStr;
        this.isAllowFailure = isAllowFailure;
        this.isAllowLost = isAllowLost;
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUriStr() {
        return uriStr;
    }

    public boolean isAllowFailure() {
        return isAllowFailure;
    }

    public boolean isAllowLost() {
        return isAllowLost;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11735, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Quotes uriStr and prints params with the map's toString, e.g. GSRoute{uriStr='a',
        // isAllowFailure=false, isAllowLost=true, params=null}.
        return "GSRoute{" +
                "uriStr='" + uriStr + '\'' +
                ", isAllowFailure=" + isAllowFailure +
                ", isAllowLost=" + isAllowLost +
                ", params=" + params +
                '}';
    }

    public static RouteResult newResult(int code, Bundle bundle) {
        // Static methods pass null as the target and true to PatchProxy, while instance methods
        // pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), bundle}, null, changeQuickRedirect,
                true, 11736, new Class[]{int.class, Bundle.class}, RouteResult.class);
        if (result.isSupported) {
            return (RouteResult) result.result;
        }
        return new RouteResult(code, bundle);
    }

    public static RouteResult newResult(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true,
                11737, new Class[]{int.class}, RouteResult.class);
        if (result.isSupported) {
            return (RouteResult) result.result;
        }
        // Supplies an empty Bundle, so getBundle() is non-null for results made here.
        return new RouteResult(code, new Bundle());
    }

    public static class RouteBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String uriStr;
        public boolean allowFailure;
        public boolean allowLost;
        public Map<String, String> params;

        public RouteBuilder() {
        }

        public RouteBuilder uri(String uriStr) {
            this.uriStr = uriStr;
            return this;
        }

        public RouteBuilder allowFailure(boolean allowFailure) {
            this.allowFailure = allowFailure;
            return this;
        }

        public RouteBuilder allowLost(boolean allowLost) {
            this.allowLost = allowLost;
            return this;
        }

        public RouteBuilder addParam(String key, String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, val}, this, changeQuickRedirect, false, 11739,
                    new Class[]{String.class, String.class}, RouteBuilder.class);
            if (result.isSupported) {
                return (RouteBuilder) result.result;
            }
            // The map is created even when the key turns out empty and the call is ignored;
            // duplicate keys overwrite, and null values are stored.
            if (params == null) {
                params = new HashMap<>();
            }
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            params.put(key, val);
            return this;
        }

        public GSRoute build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11738,
                    new Class[0], GSRoute.class);
            if (result.isSupported) {
                return (GSRoute) result.result;
            }
            // A null or empty URI yields null rather than a route, so callers must check; unset
            // flags stay false.
            if (TextUtils.isEmpty(uriStr)) {
                return null;
            }
            return new GSRoute(uriStr, allowFailure, allowLost, params);
        }
    }

    public static class RouteResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public Bundle bundle;

        public RouteResult(int code, Bundle bundle) {
            this.code = code;
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public int getCode() {
            return code;
        }
    }
}

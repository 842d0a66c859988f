/*
 * A redirect request built by chaining: it holds a redirect type, a URL, a parameter map, an
 * optional target package and an optional fallback model. The with* methods add parameters, and
 * demotion attaches a fallback that is built from its own type, URL and parameters. Every
 * navigation overload passes on to navigation(context, callback), which hands this model to
 * RedirectManager. Each public method except targetPackageName first calls PatchProxy.proxy and,
 * when the result reports isSupported, returns that result instead of running its own body.
 */
package com.base.redirect;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.RedirectCallback;
import app.net.RedirectManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RedirectModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int redirectType;
    public String redirectUrl;
    /**
     * Every constructor creates this map, so it is never null, even when no parameters are given.
     */
    public Map<String, Object> params;
    /**
     * Set only by demotion; a model created there keeps its own backupModel null.
     */
    public RedirectModel backupModel;
    public String targetPackageName;

    public RedirectModel() {
        this.params = new HashMap(3);
    }

    public RedirectModel(int redirectType, String redirectUrl) {
        this(redirectType, redirectUrl, null);
    }

    public RedirectModel(int redirectType, String redirectUrl, Map<String, Object> params) {
        this.params = new HashMap(3);
        this.redirectType = redirectType;
        this.redirectUrl = redirectUrl;
        // A null map leaves the parameters empty; otherwise the caller's entries are copied into
        // this model's own map.
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public RedirectModel demotion(int demotionRedirectType, String demotionRedirectUrl, Map<String, Object> demotionParams, String demotionTargetPackageName) {
        Object[] objArr = {new Integer(demotionRedirectType), demotionRedirectUrl, demotionParams, demotionTargetPackageName};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2707, new Class[]{Integer.TYPE, String.class, Map.class, String.class}, RedirectModel.class);
        if (proxy.isSupported) {
            return (RedirectModel) proxy.result;
        }
        // Calling demotion again replaces any earlier fallback. The method returns this, not the
        // fallback, so chained calls keep acting on the primary model: demotion(2, "u2", null,
        // "pkg").withInt("k", 1) puts k only in the primary model's params.
        this.backupModel = new RedirectModel(demotionRedirectType, demotionRedirectUrl, demotionParams);
        this.backupModel.targetPackageName = demotionTargetPackageName;
        return this;
    }

    public void navigation() {
        Object[] objArr = new Object[0];
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no arguments the redirect runs with a null context and a null callback.
        navigation(null);
    }

    public RedirectModel targetPackageName(String packageName) {
        this.targetPackageName = packageName;
        return this;
    }

    public RedirectModel withInt(String key, int value) {
        Object[] objArr = {key, new Integer(value)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2709, new Class[]{String.class, Integer.TYPE}, RedirectModel.class);
        if (proxy.isSupported) {
            return (RedirectModel) proxy.result;
        }
        // The int is boxed; a value already stored under the same key is overwritten, whatever its
        // type.
        this.params.put(key, Integer.valueOf(value));
        return this;
    }

    public RedirectModel withMap(Map<String, Object> paramsMap) {
        Object[] objArr = {paramsMap};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2710, new Class[]{Map.class}, RedirectModel.class);
        if (proxy.isSupported) {
            return (RedirectModel) proxy.result;
        }
        // A null map changes nothing; keys already present are overwritten by the values in
        // paramsMap.
        if (paramsMap != null) {
            this.params.putAll(paramsMap);
        }
        return this;
    }

    public RedirectModel withString(String key, String value) {
        Object[] objArr = {key, value};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2708, new Class[]{String.class, String.class}, RedirectModel.class);
        if (proxy.isSupported) {
            return (RedirectModel) proxy.result;
        }
        this.params.put(key, value);
        return this;
    }

    public void navigation(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2705, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        navigation(context, null);
    }

    public void navigation(Context context, RedirectCallback callback) {
        Object[] objArr = {context, callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2706, new Class[]{Context.class, RedirectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Context and callback are passed through unchanged, and may be null when one of the
        // shorter overloads was used.
        RedirectManager.getInstance().redirect(context, this, callback);
    }
}

/*
 * Fetches three kinds of remote configuration (a route list, the main config and the CDN config)
 * and keeps the last accepted copy of each in AppleConfigStore under "config_route", "config_s"
 * and "cdn_s". When the network fails or a reply cannot be used, the stored copy is used instead.
 * Every method and callback first passes its arguments to PatchProxy.proxy, and when the returned
 * result isSupported it returns that result and skips its own body. Main and CDN replies are
 * handed to GSCBaseConfig.applyConfig or SdkConfig.applyCdnConfig before they are written to the
 * store, so a reply that throws while being parsed or applied is never cached. The CDN methods
 * differ in which InCallback reaches applyCdnConfig and whether the cached copy is applied before
 * the request.
 */
package com.calvalio.config.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.config.RouteConfigRequest;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * All members are static, and the only persisted state lives in AppleConfigStore, so every call
 * reads and writes the same three keys.
 */
public class ConfigPresenter {
    /**
     * This is the field that each PatchProxy.proxy call in the outer methods reads; each anonymous
     * callback declares its own field of the same name, which shadows this one inside that
     * callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Host of the route config (hot-deploy service). */
    public static String routeConfigHost = "https://api.gameservice.example";

    /**
     * Returns the cached route config, optionally refreshing it from the network first.
     * A cached value that is not a non-empty JSON array is dropped.
     */
    public static String getRouteConfig(boolean bGetNet) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy, while the declared parameter
        // type stays Boolean.TYPE; a supported result is cast to String and returned in place of
        // the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bGetNet ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 12974, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both branches end with the same cache check; the network branch only starts a request
        // first.
        if (bGetNet) {
            // The request is built from routeConfigHost as it is at call time, so reassigning that
            // static field changes the host for later calls only.
            new RouteConfigRequest(routeConfigHost).execute(new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                // This overload has no @Override and is reached through the Object overload below.
                // Nothing is stored unless data.content is a non-empty JSON array: content [] or a
                // missing "content" removes the key, while content [{"a":1}] is stored as that
                // array's text.
                public void onSuccess(Request request, String body) {
                    if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 12979, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A body that is not a JSON object leaves the stored route as it was, and any
                    // exception inside the try is dropped without touching the store further.
                    if (CommonTools.checkIsJSONObject(body)) {
                        try {
                            BaseRespModel baseRespModel = new Gson().fromJson(body, BaseRespModel.class);
                            if (baseRespModel != null && baseRespModel.data != null && baseRespModel.data.isJsonObject() && baseRespModel.data.getAsJsonObject().has("content")) {
                                // The content is re-serialised and parsed again, so the stored
                                // string is Gson's compact form rather than the raw substring of
                                // the body.
                                JsonElement content = JsonParser.parseString(baseRespModel.data.getAsJsonObject().get("content").toString());
                                if (!content.isJsonArray() || content.getAsJsonArray().isEmpty()) {
                                    AppleConfigStore.getInstance().removeValue("config_route");
                                } else {
                                    AppleConfigStore.getInstance().putValue("config_route", content.toString());
                                }
                            } else {
                                AppleConfigStore.getInstance().removeValue("config_route");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onSuccess(Request request, Object response) {
                    if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12980, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response must be a String, because any other type makes this cast throw
                    // before the string handler runs.
                    onSuccess(request, (String) response);
                }

                @Override
                public void onError(Request request, HttpException httpException) {
                }
            });
            // The store is read after the request has been started, so this returns whatever is
            // stored at that moment; a route written by the callback afterwards is seen only by a
            // later call.
            String cachedRoute = AppleConfigStore.getInstance().getValue("config_route");
            // Both a missing key and an empty string give null.
            if (TextUtils.isEmpty(cachedRoute)) {
                return null;
            }
            // Stored text that is not valid JSON makes parseString throw, and because no catch
            // surrounds it the exception reaches the caller.
            JsonElement routeJson = JsonParser.parseString(cachedRoute);
            if (routeJson.isJsonArray() && !routeJson.getAsJsonArray().isEmpty()) {
                return cachedRoute;
            }
            // A stored value that parses but is not a non-empty array, such as {} or [], is
            // deleted so the next call returns null at the emptiness check.
            AppleConfigStore.getInstance().removeValue("config_route");
            return null;
        } else {
            // No request is made here, so the result depends only on what an earlier network call
            // stored.
            String cachedRoute = AppleConfigStore.getInstance().getValue("config_route");
            if (TextUtils.isEmpty(cachedRoute)) {
                return null;
            }
            JsonElement routeJson = JsonParser.parseString(cachedRoute);
            if (routeJson.isJsonArray() && !routeJson.getAsJsonArray().isEmpty()) {
                return cachedRoute;
            }
            AppleConfigStore.getInstance().removeValue("config_route");
            return null;
        }
    }

    /**
     * Applies the stored config at once and then requests a fresh one with version=3. inCallback
     * is told "" only from onComplete, never from onSuccess or onFailure, so the caller learns
     * that the request finished but gets no data from it.
     */
    public static void loadConfig(final InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{inCallback}, null, changeQuickRedirect, true, 12975, new Class[]{InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Apply the cached config first, then refresh it from the server
        try {
            // Any Throwable from reading, parsing or applying the stored copy is swallowed here,
            // and the request is still sent.
            String cachedConfig = AppleConfigStore.getInstance().getValue("config_s");
            if (!TextUtils.isEmpty(cachedConfig)) {
                GSCBaseConfig.getInstance().applyConfig(new Gson().fromJson(cachedConfig, ConfigResModel.class));
            }
        } catch (Throwable ignored) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        new ConfigModel().execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12984, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12982, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the stored copy is applied a second time, after the pass at the start
                // of loadConfig; there is no catch, so a parse or apply exception leaves this
                // callback.
                String cachedConfig = AppleConfigStore.getInstance().getValue("config_s");
                if (!TextUtils.isEmpty(cachedConfig)) {
                    GSCBaseConfig.getInstance().applyConfig(new Gson().fromJson(cachedConfig, ConfigResModel.class));
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12983, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InCallback callback = inCallback;
                if (callback != null) {
                    // The empty string carries no result; the new config has already been pushed
                    // into GSCBaseConfig.
                    callback.onSuccess("");
                }
            }

            // Only a reply whose code is the string "0" is applied and stored. Any other code, or
            // a null code, applies nothing, keeps the old stored copy and does not fall back to
            // it.
            public void handleResponse(String responseBody) {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12981, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // An empty body makes Gson return null, so reading code throws and control
                    // moves to the catch fallback.
                    ConfigResModel configResModel = new Gson().fromJson(responseBody, ConfigResModel.class);
                    if (TextUtils.equals("0", configResModel.code)) {
                        GSCBaseConfig.getInstance().applyConfig(configResModel);
                        // The raw body is stored only after applyConfig returns, so a reply that
                        // makes applyConfig throw is not cached.
                        AppleConfigStore.getInstance().putValue("config_s", responseBody);
                    }
                } catch (Throwable ignored) {
                    // If the stored copy also throws while being parsed or applied, the exception
                    // escapes this catch block.
                    String cachedConfig = AppleConfigStore.getInstance().getValue("config_s");
                    if (!TextUtils.isEmpty(cachedConfig)) {
                        GSCBaseConfig.getInstance().applyConfig(new Gson().fromJson(cachedConfig, ConfigResModel.class));
                    }
                }
            }
        });
    }

    /**
     * When bGetNet is false, only the stored CDN copy is applied, and inCallback reaches
     * applyCdnConfig only if that copy exists. If no copy is stored and nothing throws, this
     * method never calls inCallback itself; if parsing or applying throws, the catch calls it with
     * "".
     */
    public static void loadCdnConfig(final boolean bGetNet, final InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(bGetNet ? (byte) 1 : 0), inCallback}, null, changeQuickRedirect, true, 12976, new Class[]{Boolean.TYPE, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bGetNet) {
            // No parameters are sent, and onComplete does nothing, so inCallback is reached only
            // through applyCdnConfig or through the empty-cache branch of onFailure.
            new CDNModel().execute(new HashMap(), new LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12987, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((String) response);
                }

                @Override
                public void onFailure(String msg, int code) {
                    if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12986, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With an empty cache, inCallback is told "" directly so the caller still
                    // gets an answer from this path.
                    String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(cachedCdn)) {
                        // There is no catch here, so a stored copy that fails to parse throws out
                        // of onFailure without calling inCallback.
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), inCallback);
                    } else if (inCallback != null) {
                        inCallback.onSuccess("");
                    }
                }

                // On success the reply is applied with inCallback and then stored; if that throws,
                // the stored copy is applied instead. If the store is empty at that point,
                // inCallback is not called by this code.
                public void handleResponse(String responseBody) {
                    if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12985, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(responseBody, CDNResModel.class), inCallback);
                        // The write happens only after applyCdnConfig returns, so a reply that
                        // throws is never cached.
                        AppleConfigStore.getInstance().putValue("cdn_s", responseBody);
                    } catch (Throwable ignored) {
                        String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
                        if (!TextUtils.isEmpty(cachedCdn)) {
                            SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), inCallback);
                        }
                    }
                }
            });
            // This return keeps the network path from also running the offline cache branch below
            // it.
            return;
        }
        try {
            String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(cachedCdn)) {
                SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), inCallback);
            }
        } catch (Throwable ignored) {
            // This runs only when reading, parsing or applying the stored copy throws; an empty
            // store does not lead here.
            if (inCallback != null) {
                inCallback.onSuccess("");
            }
        }
    }

    /**
     * inCallback goes to every applyCdnConfig call. It can be passed on twice, once for the cached
     * copy and once for the network reply. doneCallback is only told that the request has finished.
     */
    public static void refreshCdnWithCallbacks(final InCallback inCallback, final InCallback doneCallback) {
        if (PatchProxy.proxy(new Object[]{inCallback, doneCallback}, null, changeQuickRedirect, true, 12977, new Class[]{InCallback.class, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored copy is applied before the request is sent, so inCallback can hear from
        // applyCdnConfig before any network reply arrives; a failure here is swallowed and the
        // request still goes out.
        try {
            String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(cachedCdn)) {
                SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), inCallback);
            }
        } catch (Throwable ignored) {
        }
        new CDNModel().execute(new HashMap(), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12989, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the same stored copy is applied again, so inCallback can reach
                // applyCdnConfig twice with identical data, and an empty store leaves it at the
                // single earlier call or none.
                String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(cachedCdn)) {
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), inCallback);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12990, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // doneCallback is used only here, so it is told "" whether the request succeeded
                // or failed, as far as onComplete is invoked for both.
                InCallback callback = doneCallback;
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12991, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String responseBody) {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12988, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // As in the other CDN handlers, the reply is stored only after it has been
                    // applied, and a throwing reply falls back to the stored copy.
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(responseBody, CDNResModel.class), inCallback);
                    AppleConfigStore.getInstance().putValue("cdn_s", responseBody);
                } catch (Throwable ignored) {
                    String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(cachedCdn)) {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), inCallback);
                    }
                }
            }
        });
    }

    /**
     * This works like refreshCdnWithCallbacks but passes null to every applyCdnConfig call and
     * notifies no one when the request is done, so callers must read the result from SdkConfig.
     */
    public static void refreshCdnConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The stored copy is applied first, and any failure while doing so is ignored so the
            // network refresh still runs.
            String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(cachedCdn)) {
                SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), null);
            }
        } catch (Throwable ignored) {
        }
        new CDNModel().execute(new HashMap(), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12993, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(cachedCdn)) {
                    // With no catch around it, a stored copy that fails to parse makes onFailure
                    // throw.
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), null);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12994, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String responseBody) {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12992, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A null callback goes to applyCdnConfig here too, and the reply is stored
                    // only if applying it did not throw.
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(responseBody, CDNResModel.class), null);
                    AppleConfigStore.getInstance().putValue("cdn_s", responseBody);
                } catch (Throwable ignored) {
                    String cachedCdn = AppleConfigStore.getInstance().getValue("cdn_s");
                    // The fallback reapplies the stored copy; if that also throws, the exception
                    // leaves the catch block.
                    if (!TextUtils.isEmpty(cachedCdn)) {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cachedCdn, CDNResModel.class), null);
                    }
                }
            }
        });
    }
}

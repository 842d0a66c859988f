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

public class ConfigPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Host of the route config (hot-deploy service). */
    public static String routeConfigHost = "https://api.gameservice.example";

    /**
     * Returns the cached route config, optionally refreshing it from the network first.
     * A cached value that is not a non-empty JSON array is dropped.
     */
    public static String getRouteConfig(boolean bGetNet) {
        // If the redirect hook reports that it handled the call, its result is returned and none
        // of the body below runs. Every method here starts with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bGetNet ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 12974, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bGetNet) {
            new RouteConfigRequest(routeConfigHost).execute(new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                public void onSuccess(Request request, String s) {
                    if (PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 12979, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A body that is not a JSON object leaves the stored route untouched. So does
                    // any exception while parsing, which the empty catch swallows. Only a
                    // well-formed reply can clear or replace the cache.
                    if (CommonTools.checkIsJSONObject(s)) {
                        try {
                            BaseRespModel baseRespModel = new Gson().fromJson(s, BaseRespModel.class);
                            // A reply that parses but has no data object, or no "content" key,
                            // clears the cached route instead of keeping the old one.
                            if (baseRespModel != null && baseRespModel.data != null && baseRespModel.data.isJsonObject() && baseRespModel.data.getAsJsonObject().has("content")) {
                                // The content element is serialised and parsed again, so the
                                // stored string is the array's own JSON text, not the whole
                                // response.
                                JsonElement parseString = JsonParser.parseString(baseRespModel.data.getAsJsonObject().get("content").toString());
                                // Only a non-empty JSON array is stored. For example, "[]" or an
                                // object under content removes the key.
                                if (!parseString.isJsonArray() || parseString.getAsJsonArray().isEmpty()) {
                                    AppleConfigStore.getInstance().removeValue("config_route");
                                } else {
                                    AppleConfigStore.getInstance().putValue("config_route", parseString.toString());
                                }
                            } else {
                                AppleConfigStore.getInstance().removeValue("config_route");
                            }
                        } catch (Exception unused) {
                        }
                    }
                }

                @Override
                public void onSuccess(Request request, Object obj) {
                    if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12980, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This bridges the untyped callback to the String overload. A non-String
                    // payload would throw ClassCastException here.
                    onSuccess(request, (String) obj);
                }

                @Override
                public void onError(Request request, HttpException httpException) {
                }
            });
            // The store is read right after execute is called. This call returns the new response
            // only if execute delivered it before returning. Otherwise it returns the previous
            // cached value, and the response is seen on a later call.
            String valueAsString = AppleConfigStore.getInstance().getValue("config_route");
            if (TextUtils.isEmpty(valueAsString)) {
                return null;
            }
            // The cached text is parsed again on every read. A value that is no longer a non-empty
            // array is deleted, so the next read returns null without parsing.
            JsonElement parseString = JsonParser.parseString(valueAsString);
            if (parseString.isJsonArray() && !parseString.getAsJsonArray().isEmpty()) {
                return valueAsString;
            }
            AppleConfigStore.getInstance().removeValue("config_route");
            return null;
        } else {
            String valueAsString2 = AppleConfigStore.getInstance().getValue("config_route");
            if (TextUtils.isEmpty(valueAsString2)) {
                return null;
            }
            JsonElement parseString2 = JsonParser.parseString(valueAsString2);
            if (parseString2.isJsonArray() && !parseString2.getAsJsonArray().isEmpty()) {
                return valueAsString2;
            }
            AppleConfigStore.getInstance().removeValue("config_route");
            return null;
        }
    }

    /**
     * Loads the general config: the cached copy under "config_s" first, then the server copy,
     * which replaces the cache on success.
     */
    public static void loadConfig(final InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{inCallback}, null, changeQuickRedirect, true, 12975, new Class[]{InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Apply the cached config first, then refresh it from the server
        try {
            // The cached copy is applied before the request so that a config is in place even if
            // the network call never succeeds.
            String valueAsString = AppleConfigStore.getInstance().getValue("config_s");
            if (!TextUtils.isEmpty(valueAsString)) {
                GSCBaseConfig.getInstance().applyConfig(new Gson().fromJson(valueAsString, ConfigResModel.class));
            }
        } catch (Throwable unused) {
        }
        Map<String, Object> hashMap = new HashMap<>();
        // The server receives version "3" with every config request.
        hashMap.put("version", "3");
        new ConfigModel().execute(hashMap, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12984, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) obj);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12982, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the start-up read, this parse has no try, so a corrupt cached value
                // throws out of the failure callback.
                String valueAsString = AppleConfigStore.getInstance().getValue("config_s");
                if (!TextUtils.isEmpty(valueAsString)) {
                    GSCBaseConfig.getInstance().applyConfig(new Gson().fromJson(valueAsString, ConfigResModel.class));
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12983, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The caller is told "" on completion whatever the outcome. It cannot tell whether
                // fresh config, cached config or nothing was applied.
                InCallback callback = inCallback;
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            public void handleResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12981, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The reply is applied and cached only when its code is exactly "0". A reply
                    // with any other code is neither applied nor cached and does not fall back to
                    // the cache. The config applied from the cache at the start stays in effect.
                    ConfigResModel configResModel = new Gson().fromJson(str, ConfigResModel.class);
                    if (TextUtils.equals("0", configResModel.code)) {
                        GSCBaseConfig.getInstance().applyConfig(configResModel);
                        // The reply is saved only after applyConfig returns. If applying it
                        // throws, the catch below does not overwrite the last good copy.
                        AppleConfigStore.getInstance().putValue("config_s", str);
                    }
                } catch (Throwable unused) {
                    String valueAsString = AppleConfigStore.getInstance().getValue("config_s");
                    if (!TextUtils.isEmpty(valueAsString)) {
                        GSCBaseConfig.getInstance().applyConfig(new Gson().fromJson(valueAsString, ConfigResModel.class));
                    }
                }
            }
        });
    }

    /**
     * Applies the CDN config from the network when bGetNet is true, otherwise from the "cdn_s"
     * cache only. inCallback is passed on to applyCdnConfig rather than called here.
     */
    public static void loadCdnConfig(final boolean bGetNet, final InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(bGetNet ? (byte) 1 : 0), inCallback}, null, changeQuickRedirect, true, 12976, new Class[]{Boolean.TYPE, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bGetNet) {
            new CDNModel().execute(new HashMap(), new LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12987, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((String) obj);
                }

                @Override
                public void onFailure(String msg, int code) {
                    if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12986, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With an empty cache, inCallback is told "" directly so the caller still
                    // gets an answer from this path.
                    String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(valueAsString)) {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), inCallback);
                    } else if (inCallback != null) {
                        inCallback.onSuccess("");
                    }
                }

                public void handleResponse(String str) {
                    if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12985, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(str, CDNResModel.class), inCallback);
                        // The response is cached only after it has been applied, so a reply that
                        // fails to parse or apply never replaces the stored copy.
                        AppleConfigStore.getInstance().putValue("cdn_s", str);
                    } catch (Throwable unused) {
                        String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
                        if (!TextUtils.isEmpty(valueAsString)) {
                            SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), inCallback);
                        }
                    }
                }
            });
            // In network mode the cached value is not applied first, unlike in the refresh methods
            // below.
            return;
        }
        try {
            String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(valueAsString)) {
                SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), inCallback);
            }
        } catch (Throwable unused) {
            // inCallback is called directly only when reading or applying the cache throws. An
            // empty cache returns without calling it.
            if (inCallback != null) {
                inCallback.onSuccess("");
            }
        }
    }

    /**
     * inCallback goes to every applyCdnConfig call. It can be passed on twice, once for the cached
     * copy and once for the network reply. inCallback2 is only told that the request has finished.
     */
    public static void refreshCdnWithCallbacks(final InCallback inCallback, final InCallback inCallback2) {
        if (PatchProxy.proxy(new Object[]{inCallback, inCallback2}, null, changeQuickRedirect, true, 12977, new Class[]{InCallback.class, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure while applying the cached copy is ignored so that the network refresh still
        // starts.
        try {
            String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(valueAsString)) {
                SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), inCallback);
            }
        } catch (Throwable unused) {
        }
        new CDNModel().execute(new HashMap(), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 12989, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(valueAsString)) {
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), inCallback);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12990, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This fires on completion whether the reply was applied, the cache was used or
                // nothing was applied.
                InCallback callback = inCallback2;
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12991, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) obj);
            }

            public void handleResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12988, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(str, CDNResModel.class), inCallback);
                    AppleConfigStore.getInstance().putValue("cdn_s", str);
                } catch (Throwable unused) {
                    String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(valueAsString)) {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), inCallback);
                    }
                }
            }
        });
    }

    /**
     * Same flow as refreshCdnWithCallbacks, but with no callbacks. applyCdnConfig always receives
     * null here.
     */
    public static void refreshCdnConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
            if (!TextUtils.isEmpty(valueAsString)) {
                SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), null);
            }
        } catch (Throwable unused) {
        }
        // The cache has already been applied above. This request only replaces it when a reply
        // applies without throwing.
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
                String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(valueAsString)) {
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), null);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12994, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) obj);
            }

            public void handleResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12992, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(str, CDNResModel.class), null);
                    AppleConfigStore.getInstance().putValue("cdn_s", str);
                } catch (Throwable unused) {
                    String valueAsString = AppleConfigStore.getInstance().getValue("cdn_s");
                    if (!TextUtils.isEmpty(valueAsString)) {
                        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(valueAsString, CDNResModel.class), null);
                    }
                }
            }
        });
    }
}

/*
 * Builds, loads and persists TrackConfig objects. getLocalConfig prefers the config held by Track
 * and otherwise parses the string stored in RemoteSDKConfig through toJsonConfig. toJsonConfig
 * falls back to defaultConfig on empty or malformed input. updateLocalConfig writes a config as
 * JSON with the same keys that toJsonConfig reads, so a committed config reads back unchanged.
 */
package com.base.trackingdata.config;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class TrackConfigHelper {
    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A non-null argument is returned as the same object, not a copy, and only null falls back to
     * defaults.
     */
    public static TrackConfig getRemoteTrackConfig(TrackConfig trackConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trackConfig}, null, changeQuickRedirect, true, 10601,
                new Class[]{TrackConfig.class}, TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        if (trackConfig != null) {
            return trackConfig;
        }
        return defaultConfig();
    }

    /**
     * Each call returns a new instance, so callers may modify it freely; its values equal the
     * field initializers of TrackConfig.
     */
    public static TrackConfig defaultConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10604,
                new Class[0], TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        TrackConfig trackConfig = new TrackConfig();
        trackConfig.setBatch_count(TrackConstants.BACHCOUNT);
        trackConfig.setCache_threshold(TrackConstants.CACHTHRESHOLD);
        trackConfig.setInterval(TrackConstants.INTERVAL);
        trackConfig.setLocal_factor(TrackConstants.LOCALFACTOR);
        trackConfig.setLog_enable(TrackConstants.LOGENABLE);
        trackConfig.setLog_stale(TrackConstants.LOGSTALE);
        trackConfig.setLog_level(TrackConstants.LOGLEVEL);
        trackConfig.setMaxinterval(TrackConstants.MAXNTERVAL);
        trackConfig.setWifi_only(TrackConstants.WIFIONLY);
        trackConfig.setLocal_max_count(TrackConstants.LOGCOUNT);
        return trackConfig;
    }

    /**
     * The parsed result is not stored back on Track, so each call made while Track has no config
     * parses the stored string again. config must be non-null in that case, because config.get()
     * is called on it.
     */
    public static TrackConfig getLocalConfig(RemoteSDKConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 10602,
                new Class[]{RemoteSDKConfig.class}, TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        if (Track.getTrackConfig() == null) {
            return toJsonConfig(config.get());
        }
        return Track.getTrackConfig();
    }



    /**
     * org.json optString returns an empty string for a missing key, so a partial object such as
     * {"interval":"60"} gives interval 60 and an empty string, not the default, for every other
     * field. Numeric values come back as text, so 60 becomes "60".
     */
    public static TrackConfig toJsonConfig(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10600,
                new Class[]{String.class}, TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                TrackConfig trackConfig = new TrackConfig();
                trackConfig.setBatch_count(jsonObject.optString("batchCount"));
                trackConfig.setCache_threshold(jsonObject.optString("cacheThreshold"));
                trackConfig.setInterval(jsonObject.optString("interval"));
                trackConfig.setLocal_factor(jsonObject.optString("localFactor"));
                trackConfig.setLog_enable(jsonObject.optString("logEnable"));
                trackConfig.setLog_stale(jsonObject.optString("logStale"));
                trackConfig.setLocal_max_count(jsonObject.optString("localMaxCount"));
                trackConfig.setWifi_only(jsonObject.optString("wifiOnly"));
                trackConfig.setLog_level(jsonObject.optString("logLevel"));
                trackConfig.setMaxinterval(jsonObject.optString("maxinterval"));
                return trackConfig;
            }
            // Null or empty input gives the defaults rather than an exception.
            return defaultConfig();
        } catch (Exception e) {
            return defaultConfig();
        }
    }
    public static void updateLocalConfig(TrackConfig trackConfig, RemoteSDKConfig config) {
        if (PatchProxy.proxy(new Object[]{trackConfig, config}, null, changeQuickRedirect, true, 10603,
                new Class[]{TrackConfig.class, RemoteSDKConfig.class}, void.class).isSupported) {
            return;
        }
        // A null store or a null config leaves the stored value untouched.
        if (config == null) {
            return;
        }
        if (trackConfig != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("logEnable", trackConfig.getLog_enable());
                jSONObject.put("wifiOnly", trackConfig.getWifi_only());
                jSONObject.put("interval", trackConfig.getInterval());
                jSONObject.put("maxinterval", trackConfig.getMaxinterval());
                jSONObject.put("batchCount", trackConfig.getBatch_count());
                jSONObject.put("logStale", trackConfig.getLog_stale());
                jSONObject.put("logLevel", trackConfig.getLog_level());
                jSONObject.put("cacheThreshold", trackConfig.getCache_threshold());
                jSONObject.put("localFactor", trackConfig.getLocal_factor());
                jSONObject.put("localMaxCount", trackConfig.getLocal_max_count());
                // The whole object is replaced on each commit, so every field is written together.
                config.commit(jSONObject.toString());
            } catch (Exception unused) {
            }
        }
    }
}

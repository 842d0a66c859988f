/*
 * Converts tracking configuration between TrackConfig objects, the defaults in TrackConstants and
 * a JSON string persisted through RemoteSDKConfig. updateLocalConfig writes a config out under ten
 * keys and toJsonConfig reads those same ten keys back, so the two round-trip a full config.
 * getLocalConfig prefers the global Track config and only falls back to the stored copy. Every
 * method is first routed through PatchProxy, and when that reports the call as supported its
 * result replaces the normal one.
 */
package com.base.track.config;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.constants.TrackConstants;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class TrackConfigHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TrackConfig getRemoteTrackConfig(TrackConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 10372, new Class[]{TrackConfig.class}, TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        // A null config is replaced by a fresh default; a non-null one is returned as the same
        // instance, not a copy.
        if (config == null) {
            return defaultConfig();
        } else {
            return config;
        }
    }

    public static TrackConfig toJsonConfig(String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 10371, new Class[]{String.class}, TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        try {
            // Null or empty input skips parsing and falls through to the default at the end;
            // malformed JSON throws inside the try and is caught below, which also yields the
            // default.
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                TrackConfig trackConfig = new TrackConfig();
                // optString returns an empty string for a missing key, so stored JSON without
                // batchCount yields batchCount "" rather than the default "10"; only empty or
                // unparseable input gets the defaults.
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
        } catch (Exception e) {
            return defaultConfig();
        }
        return defaultConfig();
    }

    /**
     * Builds a new instance on each call, setting the same TrackConstants values the TrackConfig
     * field initialisers use, so callers may change the result without affecting anyone else.
     */
    public static TrackConfig defaultConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10375, new Class[0], TrackConfig.class);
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

    public static TrackConfig getLocalConfig(RemoteSDKConfig source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 10373, new Class[]{RemoteSDKConfig.class}, TrackConfig.class);
        if (result.isSupported) {
            return (TrackConfig) result.result;
        }
        //需要保证全局的配置 一致
        if (Track.getTrackConfig() == null) {
            // The stored string is read and parsed only when no global config has been set; source
            // must then be non-null, since get() is called on it directly.
            return toJsonConfig(source.get());
        } else {
            return Track.getTrackConfig();
        }
    }

    public static void updateLocalConfig(TrackConfig target, RemoteSDKConfig source) {
        if (PatchProxy.proxy(new Object[]{target, source}, null, changeQuickRedirect, true, 10374, new Class[]{TrackConfig.class, RemoteSDKConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null source leaves nowhere to save, so the method returns; a null target is likewise
        // ignored and nothing is committed.
        if (source == null) {
            return;
        }
        try {
            if (target != null) {
                //需要编辑全量配置 进行补充
                JSONObject json = new JSONObject();
                // These keys must stay identical to the ones toJsonConfig reads, or a saved value
                // comes back as an empty string.
                json.put("logEnable", target.getLog_enable());
                json.put("wifiOnly", target.getWifi_only());
                json.put("interval", target.getInterval());
                json.put("maxinterval", target.getMaxinterval());
                json.put("batchCount", target.getBatch_count());
                json.put("logStale", target.getLog_stale());
                json.put("logLevel", target.getLog_level());
                json.put("cacheThreshold", target.getCache_threshold());
                json.put("localFactor", target.getLocal_factor());
                json.put("localMaxCount", target.getLocal_max_count());
                // Any exception from building the JSON or from commit is swallowed, so the caller
                // gets no sign that saving failed.
                source.commit(json.toString());
            }

        } catch (Exception e) {

        }
    }
}

/*
 * Collects analytics events from the host app, hands them to a dispatcher, and keeps the SDK's
 * shared settings in static fields. init stores the ids. Only when local tracking is on does it
 * load the saved and remote config, start the event looper, get the TrackActions dispatcher, build
 * the common device map and drain events cached before then. Each report method funnels into a
 * toTrack overload, which adds extra keys, calls formatData to build a TrackModel carrying
 * commonSystemDevice, and then either caches the model or passes it to the dispatcher. Every
 * public method first asks PatchProxy with its own number and, when the answer is supported,
 * returns that answer instead of running its body.
 */
package com.base.trackingdata;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.Scene;
import com.base.commonlib.device.ValueType;
import com.base.deviceutils.BaseDeviceGame;
import com.base.trackingdata.api.TrackApi;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.config.TrackConfigHelper;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.TrackType;
import com.base.trackingdata.dispather.BaseAPI;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.HttpClientUtils;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.mq.EventMessageLooper;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.storage.presistent.LoginId;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;
import com.base.trackingdata.storage.presistent.config.PersistentLoader;
import com.base.trackingdata.utils.TrackId;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Track implements BaseAPI {
    /**
     * Passed to every PatchProxy call in this class, including the anonymous callback in
     * getTrackConfig.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Application mContext;
    public static String udid;
    public static String serverId;
    public static String buvid;
    public static String appId;
    /**
     * Starts as "0" and is replaced by trackLogin; getBsGameDeviceInfo passes the current value
     * on.
     */
    public static String user_id = "0";
    public static String track_id = "";
    public static String channelId;
    /**
     * Copied from init. When false, toTrack drops events once a dispatcher exists, and trackLogin
     * and update do nothing.
     */
    public static boolean isOpenLocal;
    public LoginId loginId;
    public Object object;
    /**
     * Set only at the end of the local-tracking branch of init. A call with isOpenLocal false
     * therefore stores the ids but leaves a later init free to run again.
     */
    public static boolean isInit;
    public static boolean isEncrypt;
    public static TrackConfig trackConfig;
    public static String trackConfigUrl;
    public static String reportUrl;
    public static String sdkVer;
    public static String proid;
    public static String appStartTime = "";
    public static RemoteSDKConfig remoteSDKConfig;
    public static Track track;
    /**
     * Replaced with a new map by formatCommonDeviceInfo and null until then. While it is null,
     * formatData attaches null and skips the flutter values.
     */
    public static Map<String, String> commonSystemDevice;
    /**
     * Holds models built while trackActions is still null, that is before init reached its local
     * branch; reportCacheTrack empties it in order.
     */
    public static List<TrackModel> cacheTrack = new ArrayList<>();
    public static Class<?> trackClazz;

    /**
     * Assigned only in the local branch of init. Each report method passes this field into
     * toTrack, where null means the model is cached.
     */
    public static TrackActions trackActions;
    public static String merchatId;
    public static String sdkType;
    /**
     * The four level flags start true and can only be cleared, by passing "0" to the matching
     * setter.
     */
    public static boolean logLevelDispensable = true;
    public static boolean logLevelNormal = true;
    public static boolean logLevelImportant = true;
    public static boolean logLevelFull = true;
    /**
     * Turned on by setWhiteList when the whitelist text contains udid; nothing in this class turns
     * it off again.
     */
    public static boolean logWhiteList = false;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object. init must still be called on it before events leave the cache.
     */
    public static Track getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10567, new Class[0], Track.class);
        if (proxyResult.isSupported) {
            return (Track) proxyResult.result;
        }
        synchronized (Track.class) {
            if (track == null) {
                track = new Track();
            }
        }
        return track;
    }

    /**
     * Empty or null strings are stored as "", so these fields are never null after init. A null
     * application returns before anything is stored, and any call after a completed local init
     * returns at once.
     */
    public void init(boolean isOpenLocal, Application application, String trackConfigUrl, String reportUrl, String proid, String buvid, String appId,
                     String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer, boolean isEncrypt) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpenLocal ? (byte) 1 : (byte) 0), application, trackConfigUrl, reportUrl, proid, buvid, appId, udid, serverId, channelId, merchatId, sdkType, sdkVer, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10564, new Class[]{Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (application == null) {
            return;
        }

        if (isInit) {
            return;
        }
        Track.mContext = application;
        Track.buvid = TextUtils.isEmpty(buvid) ? "" : buvid;
        Track.appId = TextUtils.isEmpty(appId) ? "" : appId;
        Track.udid = TextUtils.isEmpty(udid) ? "" : udid;
        Track.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        Track.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        Track.merchatId = TextUtils.isEmpty(merchatId) ? "" : merchatId;
        Track.sdkType = TextUtils.isEmpty(sdkType) ? "" : sdkType;
        Track.sdkVer = TextUtils.isEmpty(sdkVer) ? "" : sdkVer;
        Track.proid = TextUtils.isEmpty(proid) ? "" : proid;
        Track.trackConfigUrl = TextUtils.isEmpty(trackConfigUrl) ? "" : trackConfigUrl;
        Track.reportUrl = (TextUtils.isEmpty(reportUrl) ? "" : reportUrl);
        // The HTTP client is prepared here, before the config request made further down.
        HttpClientUtils.getInstance().init();
        Track.isEncrypt = isEncrypt;
        Track.isOpenLocal = isOpenLocal;
        // Everything below needs isOpenLocal, and the order matters. The persistent loader must
        // exist before TRACK_CONFIG and LOGINID are loaded. The saved config is applied before the
        // network request, so trackConfig holds stored values while the request runs. trackActions
        // is set before reportCacheTrack drains the cache.
        if (isOpenLocal) {
            trackConfig = new TrackConfig();
            TrackId.buildTrackId();
            PersistentLoader.initLoader(mContext);
            DeviceUtil.getInstance().init(mContext);
            remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
            // Applies the last stored remote config; a successful request in getTrackConfig later
            // overwrites both this value and the stored copy.
            setTrackConfig(TrackConfigHelper.toJsonConfig((String) remoteSDKConfig.get()));
            GlobeContext.setGlobeContext(application);
            EventMessageLooper.getInstance().startLooper();
            trackActions = TrackActions.getInstance();
            try {
                // Any exception while starting the request is swallowed, so init still builds the
                // device map, drains the cache and sets isInit.
                getTrackConfig(Track.sdkType, Track.sdkVer, Track.appId, Track.appId, Track.buvid, Track.udid, remoteSDKConfig);
            } catch (Exception e) {

            }

            if (isOpenLocal) {
                formatCommonDeviceInfo();
            }
            // Must run after trackActions is assigned; run any earlier, it would leave every
            // cached event in the list.
            reportCacheTrack();
            isInit = true;
        }

    }

    public static void setTrackConfig(TrackConfig config) {
        trackConfig = config;
    }

    /**
     * Reads the saved login id, using "" when none is stored, and sends it with the current time
     * in milliseconds as a string. The answer arrives in the callback, and the config is replaced
     * only on success.
     */
    public static void getTrackConfig(String sdkType, String sdkVer, String gameid, String appId, String bd_id, String udid, RemoteSDKConfig remoteSDKConfig) {
        if (PatchProxy.proxy(new Object[]{sdkType, sdkVer, gameid, appId, bd_id, udid, remoteSDKConfig}, null, changeQuickRedirect, true, 10568, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, RemoteSDKConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginId loginId = (LoginId) PersistentLoader.loadPersistent("LOGINID");
        String uid = loginId.get() != null ? (String) loginId.get() : "";

        TrackApi.getConfig(sdkType, sdkVer, gameid, appId, uid, udid, bd_id, System.currentTimeMillis() + "", new StringCallback() {
            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10597, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        TrackConfig trackConfig = new TrackConfig();
                        // optString returns the data value as text, so both a nested object and a
                        // string holding JSON parse here. If data is absent it returns "", the
                        // parse throws, and trackConfig stays unchanged.
                        JSONObject json = new JSONObject(jsonObject.optString("data"));
                        trackConfig.setBatch_count(json.optString("batchCount"));
                        trackConfig.setCache_threshold(json.optString("cacheThreshold"));
                        trackConfig.setInterval(json.optString("interval"));
                        trackConfig.setLocal_factor(json.optString("localFactor"));
                        trackConfig.setLog_enable(json.optString("logEnable"));
                        trackConfig.setLog_stale(json.optString("logStale"));
                        trackConfig.setLocal_max_count(json.optString("localMaxCount"));
                        trackConfig.setWifi_only(json.optString("wifiOnly"));
                        trackConfig.setCache_threshold(json.optString("cacheThreshold"));
                        trackConfig.setLog_level(json.optString("logLevel"));
                        trackConfig.setMaxinterval(json.optString("maxinterval"));
                        // Each field is read with optString, so a missing key becomes "" rather
                        // than failing. The remote config is first stored into remoteSDKConfig and
                        // then made current, so the next init starts from these values.
                        TrackConfigHelper.updateLocalConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig), remoteSDKConfig);
                        setTrackConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig));
                    } catch (Exception e) {

                    }
                }
            }

            // Network errors are ignored, so the config loaded from storage in init stays in use.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }

    /**
     * Builds a fresh map from the attribute codes configured for the report path. Each code is
     * looked up in DeviceUtil and mapped to a name for the REPORT scene, and pairs with an empty
     * name or an empty value are skipped. A null or empty code list leaves only the three fixed
     * keys below, or none of them when their values are empty.
     */
    public static void formatCommonDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonSystemDevice = new HashMap<>();
        List<Integer> codes = AttriConfigHelper.getCodeListByPath("/collector/api/report");
        if (codes != null && !codes.isEmpty()) {
            for (int i = 0; i < codes.size(); i++) {
                String value = DeviceUtil.getInstance().getValueByCode(codes.get(i));
                String attriName = AttriMapTable.getAttriNameByCode(codes.get(i), Scene.REPORT);
                if (!TextUtils.isEmpty(attriName) && !TextUtils.isEmpty(value)) {
                    commonSystemDevice.put(attriName, value);
                }
            }
        }

        // The values for codes 238, 101 and 102 are written after the loop. They therefore replace
        // any entry with the same key (bd_id, udid or buvid) that the loop produced.
        String module_id = DeviceUtil.getInstance().getValueByCode(238);
        if (!TextUtils.isEmpty(module_id)) {
            commonSystemDevice.put("bd_id", module_id);
        }
        String udid = DeviceUtil.getInstance().getValueByCode(101);
        if (!TextUtils.isEmpty(udid)) {
            commonSystemDevice.put("udid", udid);
        }
        String buvid = DeviceUtil.getInstance().getValueByCode(102);
        if (!TextUtils.isEmpty(buvid)) {
            commonSystemDevice.put("buvid", buvid);
        }
    }

    /**
     * Rebuilds the common device map by assigning a new one, so events built afterwards carry
     * current values. Does nothing unless local tracking is on.
     */
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isOpenLocal) {
            formatCommonDeviceInfo();
        }
    }

    /**
     * Base overload. It builds the model, then caches it when no dispatcher exists yet, even with
     * local tracking off. Otherwise it hands the model to the dispatcher only when isOpenLocal is
     * true. The trackActions parameter shadows the static field, and callers pass that field.
     */
    private void toTrack(boolean force, String pageName, String eventId, String logLevel, Map<String, String> extension, TrackActions trackActions, String type) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), pageName, eventId, logLevel, extension, trackActions, type}, this, changeQuickRedirect, false, 10588, new Class[]{Boolean.TYPE, String.class, String.class, String.class, Map.class, TrackActions.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TrackModel trackModel = formatData(force, pageName, eventId, logLevel, extension, type);
        if (trackActions == null) {
            cacheTrack.add(trackModel);
        } else {
            if (!isOpenLocal) {
                return;
            }
            trackActions.acceptInfo(trackModel);
        }
    }

    /**
     * Copies extension into a new map, so the caller's map is left untouched, then adds url and
     * title, overwriting any caller keys with those names. Example: extension {url: a, k: v} with
     * url b gives {url: b, title: ..., k: v}. Title and url are also set on the model's own
     * fields.
     */
    private void toTrack(boolean force, String pageName, String eventId, String logLevel, Map<String, String> extension, TrackActions trackActions, String type, String title, String url) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), pageName, eventId, logLevel, extension, trackActions, type, title, url}, this, changeQuickRedirect, false, 10590, new Class[]{Boolean.TYPE, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extensionMap = new HashMap<>();
        if (extension != null) {
            extensionMap.putAll(extension);
        }
        extensionMap.put("url", url);
        extensionMap.put("title", title);
        TrackModel trackModel = formatData(force, pageName, eventId, logLevel, extensionMap, type);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        if (trackActions == null) {
            cacheTrack.add(trackModel);
        } else {
            if (!isOpenLocal) {
                return;
            }
            trackActions.acceptInfo(trackModel);
        }
    }

    /**
     * Adds start and end to a copy of extension as decimal strings; for example, 1500 becomes
     * "1500". Otherwise it routes the model like the base overload.
     */
    private void toTrack(boolean force, String pageName, String eventId, String logLevel, Map<String, String> extension, TrackActions trackActions, String type, long startTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), pageName, eventId, logLevel, extension, trackActions, type, new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 10589, new Class[]{Boolean.TYPE, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> extensionMap = new HashMap<>();
        if (extension != null) {
            extensionMap.putAll(extension);
        }
        extensionMap.put("start", startTime + "");
        extensionMap.put("end", endTime + "");

        TrackModel trackModel = formatData(force, pageName, eventId, logLevel, extensionMap, type);
        if (trackActions == null) {
            cacheTrack.add(trackModel);
        } else {
            if (!isOpenLocal) {
                return;
            }
            trackActions.acceptInfo(trackModel);
        }
    }

    /**
     * Combines the two previous overloads: start, end, url and title go into a copy of extension,
     * and title and url are also set on the model.
     */
    private void toTrack(boolean force, String pageName, String eventId, String logLevel, Map<String, String> extension, TrackActions trackActions, String type, long startTime, long endTime, String title, String url) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), pageName, eventId, logLevel, extension, trackActions, type, new Long(startTime), new Long(endTime), title, url}, this, changeQuickRedirect, false, 10591, new Class[]{Boolean.TYPE, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> extensionMap = new HashMap<>();
        if (extension != null) {
            extensionMap.putAll(extension);
        }
        extensionMap.put("start", startTime + "");
        extensionMap.put("end", endTime + "");
        extensionMap.put("url", url);
        extensionMap.put("title", title);
        TrackModel trackModel = formatData(force, pageName, eventId, logLevel, extensionMap, type);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        if (trackActions == null) {
            cacheTrack.add(trackModel);
        } else {
            if (!isOpenLocal) {
                return;
            }
            trackActions.acceptInfo(trackModel);
        }
    }

    /**
     * Walks the cache front to back. After each hand-off the entry is removed and i steps back, so
     * the next element, which slid into the same index, is not skipped. Example: [A, B] sends A at
     * i 0 and removes it; i becomes -1, then 0, and B is sent. If trackActions is null, entries
     * are left in place.
     */
    private void reportCacheTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cacheTrack != null && cacheTrack.size() > 0) {
            for (int i = 0; i < cacheTrack.size(); i++) {
                if (trackActions != null) {
                    trackActions.acceptInfo(cacheTrack.get(i));
                    cacheTrack.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent events never write the flutter values into the
     * shared map at the same time. type must not be null, since contains is called on it.
     */
    public synchronized static TrackModel formatData(boolean force, String pageName, String eventId, String logLevel, Map<String, String> extension, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), pageName, eventId, logLevel, extension, type}, null, changeQuickRedirect, true, 10593, new Class[]{Boolean.TYPE, String.class, String.class, String.class, Map.class, String.class}, TrackModel.class);
        if (proxyResult.isSupported) {
            return (TrackModel) proxyResult.result;
        }
        TrackModel trackModel = new TrackModel();
        trackModel.setForce(force);
        trackModel.setEvent_id(eventId);
        trackModel.setExtension(extension);
        trackModel.setPage_name(pageName);
        trackModel.setTrackType(type);
        //获取fultter性能数据
        if (type.contains("flutter") && commonSystemDevice != null) {
            // These values are written into commonSystemDevice itself, not into a copy. They
            // therefore stay in the map and appear on later non-flutter events as well. If the map
            // has not been built yet, nothing is added.
            addFultterDevice(commonSystemDevice, DeviceUtil.getInstance());
        }
        trackModel.setCommonDeviceInfo(commonSystemDevice);
        trackModel.setLogLevel(logLevel);
        return trackModel;
    }

    /**
     * Empty body, so automatic tracking does nothing here; this matches isAutoTrackEnabled
     * returning false.
     */
    @Override
    public void autoTrack(String eventId, JSONObject extension) {

    }

    /**
     * s is the page name, s1 the event id and s3 the log level, and b becomes the model's force
     * flag; s2 is not passed on. The report methods below use the same mapping with their own
     * TrackType.
     */
    @Override
    public void reportClickEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10574, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.CLICK.getType());
    }

    @Override
    public void reportClickH5Event(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10578, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.H5CLICK.getType());

    }

    @Override
    public void reportCustomEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10580, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.CUSTOM.getType());
    }

    /**
     * Legacy path that bypasses toTrack and the dispatcher. The map becomes a JSON object stored
     * as trackDetail, and the bean goes straight to ReportTrackInfo whether or not init has run or
     * local tracking is on. A null map sends the bean without detail, and any exception is
     * swallowed.
     */
    @Override
    @Deprecated
    public void reportEvent(String s, Map<String, String> map) {
        //原有接口
        BaseBean bean = new BaseBean();
        bean.setEventId(s);
        JSONObject json;
        try {
            if (map != null) {
                json = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
                bean.setTrackDetail(json.toString());
            }
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(bean);
        } catch (Exception e) {
        }
    }

    @Override
    public void reportExposureEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map, long l, long l1) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map, new Long(l), new Long(l1)}, this, changeQuickRedirect, false, 10576, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.EXPOSURE.getType(), l, l1);
    }

    /**
     * Here s4 is the title and s5 the url, passed after the start and end times l and l1; s2 is
     * again dropped.
     */
    @Override
    public void reportExposureH5Event(boolean b, String s, String s1, String s2, String s3, String s4, String s5, Map<String, String> map, long l, long l1) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, s4, s5, map, new Long(l), new Long(l1)}, this, changeQuickRedirect, false, 10581, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.H5EXPOSURE.getType(), l, l1, s4, s5);
    }

    /**
     * The flutter types route like the others. formatData also adds cpuRate, appMemory and
     * appStart to the shared map whenever the type string from getType contains "flutter".
     */
    @Override
    public void reportFlutterClickEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10582, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.FLUTTER_CLICK.getType());
    }

    @Override
    public void reportFlutterCustomEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10585, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.FLUTTER_CUSTOM.getType());
    }

    @Override
    public void reportFlutterExposureEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map, long l, long l1) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map, new Long(l), new Long(l1)}, this, changeQuickRedirect, false, 10584, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.FLUTTER_EXPOSURE.getType(), l, l1);
    }

    @Override
    public void reportFlutterPvEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10583, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.FLUTTER_PV.getType());
    }

    @Override
    public void reportFlutterSystemEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10586, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.FLUTTER_SYSTEM.getType());
    }

    @Override
    public void reportPageViewEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10575, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.PV.getType());
    }

    /**
     * s4 and s5 go to the overload that takes title and url; no times are passed.
     */
    @Override
    public void reportPageViewH5Event(boolean b, String s, String s1, String s2, String s3, String s4, String s5, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, s4, s5, map}, this, changeQuickRedirect, false, 10579, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.H5PV.getType(), s4, s5);
    }

    @Override
    public void reportSystemEvent(boolean b, String s, String s1, String s2, String s3, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s, s1, s2, s3, map}, this, changeQuickRedirect, false, 10577, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(b, s, s1, s3, map, trackActions, TrackType.SYSTEM.getType());
    }

    /**
     * Only a non-empty id is taken. It becomes user_id and is saved under LOGINID, which
     * getTrackConfig reads for the next config request.
     */
    @Override
    public void trackLogin(String logLogin) {
        if (PatchProxy.proxy(new Object[]{logLogin}, this, changeQuickRedirect, false, 10587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isOpenLocal) {
            return;
        }
        if (logLogin != null && !TextUtils.isEmpty(logLogin)) {
            user_id = logLogin;
            loginId = (LoginId) PersistentLoader.loadPersistent("LOGINID");
            loginId.commit(logLogin);
        }
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    /**
     * Serializes the latest stored bean for the event into a JSON string, with its fields under
     * fixed keys. If the query returns null, the first field access throws; that exception, like
     * any JSON error, is caught and the method returns null.
     */
    public String queryLatestBean(Context context, String event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, event}, this, changeQuickRedirect, false, 10595, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            BaseBean baseBean = DbDataHelper.getInstance().queryLatestBean(context, event);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logid", baseBean.logid);
            jsonObject.put("trackDetail", baseBean.trackDetail);
            jsonObject.put("eventId", baseBean.eventId);
            jsonObject.put("pageName", baseBean.pageName);
            jsonObject.put("logType", baseBean.logType);
            jsonObject.put("user_id", baseBean.user_id);
            jsonObject.put("deviceInfo", baseBean.deviceInfo);
            jsonObject.put("logLevel", baseBean.logLevel);
            jsonObject.put("trace_id", baseBean.trace_id);
            jsonObject.put("server_id", baseBean.server_id);
            jsonObject.put("game_id", baseBean.game_id);
            jsonObject.put("sdk_ver", baseBean.sdk_ver);
            jsonObject.put("app_id", baseBean.app_id);
            jsonObject.put("model_name", baseBean.model_name);
            jsonObject.put("is_focus", baseBean.is_focus);
            jsonObject.put("trackSn", baseBean.trackSn);
            jsonObject.put("Uploaded", baseBean.Uploaded);
            jsonObject.put("isWrite", baseBean.isWrite);
            return jsonObject.toString();
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Only the exact text "0" clears the flag. null, "1" or any other value leaves it as it is,
     * and no method here sets it back to true.
     */
    public void setLogLevelDispensable(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 10569, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flag != null && flag.equals("0")) {
            logLevelDispensable = false;
        }
    }

    /**
     * Same rule as setLogLevelDispensable, applied to the normal level.
     */
    public void setLogLevelNormal(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 10570, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flag != null && flag.equals("0")) {
            logLevelNormal = false;
        }
    }

    /**
     * Same rule as setLogLevelDispensable, applied to the important level.
     */
    public void setLogLevelImportant(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 10571, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flag != null && flag.equals("0")) {
            logLevelImportant = false;
        }
    }

    /**
     * Same rule as setLogLevelDispensable, applied to the full level.
     */
    public void setLogLevelFull(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 10572, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flag != null && flag.equals("0")) {
            logLevelFull = false;
        }
    }

    /**
     * Uses a substring test: with udid "abc", the list "x,abc,y" turns the flag on, and so would
     * "xabcy". A null or empty udid leaves the flag unchanged, so a call before init stores udid
     * has no effect.
     */
    public void setWhiteList(String whiteList) {
        if (PatchProxy.proxy(new Object[]{whiteList}, this, changeQuickRedirect, false, 10573, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (udid != null && !TextUtils.isEmpty(udid)) {
            if (whiteList != null && whiteList.contains(udid)) {
                logWhiteList = true;
            }
        }
    }

    /**
     * The device fingerprint map of {@link BaseDeviceGame}: ids given to init plus the collected
     * device values, which a worker thread fills in after the first call. Empty before init has
     * given the application.
     */
    public Map<String, Object> getBsGameDeviceInfo(String sdkVer) {
        if (mContext == null) {
            return new HashMap<>();
        }
        if (!BaseDeviceGame.isInited) {
            BaseDeviceGame.init(mContext, sdkVer, user_id, appId, buvid, udid, null);
            return BaseDeviceGame.bsGameMap;
        }
        // Later calls pass the current user_id and stored ids, so an id set by trackLogin after
        // the first call is sent from then on.
        return BaseDeviceGame.getBsGameDeviceInfo(sdkVer, user_id, appId, buvid, udid, null);
    }

    public static RemoteSDKConfig getRemoteSDKConfig() {
        return remoteSDKConfig;
    }

    public static String getAppStartTime() {
        return appStartTime;
    }

    /**
     * Read by addFultterDevice as appStart. If it is not set before flutter events are reported,
     * they carry the default empty string.
     */
    public static void setAppStartTime(String appStartTime) {
        Track.appStartTime = appStartTime;
    }

    /**
     * Writes CPU frequency and total memory, both read with ValueType.CACHE and converted to
     * strings, plus appStartTime, into the given map in place rather than into a copy.
     */
    public static void addFultterDevice(Map<String, String> device, DeviceUtil instance) {
        if (PatchProxy.proxy(new Object[]{device, instance}, null, changeQuickRedirect, true, 10594, new Class[]{Map.class, DeviceUtil.class}, Void.TYPE).isSupported) {
            return;
        }
        String cpuRate = String.valueOf(instance.getCpuFreq(ValueType.CACHE));
        device.put("cpuRate", cpuRate);
        String appMemory = String.valueOf(instance.getTotalMemory(ValueType.CACHE));
        device.put("appMemory", appMemory);
        device.put("appStart", appStartTime);
    }
}

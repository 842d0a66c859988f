/*
 * Serves as the tracking SDK's entry point. It is a lazily created singleton whose init stores the
 * host app's identifiers in static fields. Only when local mode is on does init also build the
 * config, persistent stores, device info, event looper, action queue and lifecycle callbacks, and
 * then request fresh config from the server. Most report methods tag an event with a TrackType and
 * pass it through a toTrack overload, which merges extra fields into the caller's data, builds a
 * TrackModel through formatData with the shared common-device map, and hands it to TrackActions.
 * All state is static and shared by every caller, and until init has enabled local mode the gated
 * report methods return without doing anything. OAID results are delivered by reflection to a
 * connection manager class loaded by name.
 */
package com.base.track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.Scene;
import com.base.commonlib.device.ValueType;
import com.base.track.api.TrackApi;
import com.base.track.config.TrackConfig;
import com.base.track.config.TrackConfigHelper;
import com.base.track.constants.GlobeContext;
import com.base.track.constants.TrackType;
import com.base.track.dispather.BaseAPI;
import com.base.track.dispather.TrackActions;
import com.base.track.dispather.TrackLifecycle;
import com.base.track.http.HttpClientUtils;
import com.base.track.http.StringCallback;
import com.base.track.model.TrackModel;
import com.base.track.mq.EventMessageLooper;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.config.PersistentLoader;
import com.base.track.utils.TrackidUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * track入口类
 *
 */

public class Track implements BaseAPI {

    /**
     * Set only by trackLogin, from the persistent store under the "LOGINID" key, after it commits
     * the new user id.
     */
    public LoginId loginId;

    /**
     * Event queue that receives every TrackModel; it stays null until init runs in local mode, and
     * while it is null each toTrack overload returns without queuing.
     */
    public static TrackActions trackActions;

    public static Application mContext;//全局静态变量

    /**
     * Singleton held by getInstance; it is created inside a lock on Track.class so concurrent
     * first calls share one object.
     */
    public static Track track;

    public static List<Integer> systemDeviceList = new ArrayList<Integer>();


    //数据传输加解密
    public static boolean isEncrypt;

    /**
     * Built by formatCommonDeviceInfo and attached by reference to every TrackModel, so any later
     * change to this map shows up in models already created.
     */
    public static Map<String, String> commonSystemDevice;//上报系统参数

    /**
     * Connection manager class found by name for the OAID callback; once set by either lookup
     * method, later lookups keep it.
     */
    public static Class<?> trackClazz;

    public static String buvid;

    public static String udid;

    public static String appId;


    public static String serverId;

    public static String proid;

    public static String channelId;

    public static TrackConfig trackConfig;

    public static String track_id = "";

    // 登录用户id;
    public static String user_id = "0";//初始化为0

    /**
     * Set true only at the end of a full local-mode init; a call with isOpenLocal false leaves it
     * false, so init can run again later.
     */
    public static boolean isInit = false;

    public static String sdkVer;

    public static String sdkType;

    public static String merchatId;

    /**
     * Loaded from the persistent store under "TRACK_CONFIG" during init; its JSON seeds
     * trackConfig and remote updates are written back into it.
     */
    public static RemoteSDKConfig remoteSDKConfig;

    public static String riskDeviceLevel = "";
    public static String riskFingerprintLevel = "";


    /**
     * Instance of trackClazz that receives the OAID through reflection; it is assigned only in the
     * callback that first finds trackClazz null.
     */
    public Object object;

    //app启动时间
    public static String appStartTime = "";

    //打开本地存储开关
    public static boolean isOpenLocal;

    /**
     * Stored as given and copied into the shared device map as "appStart" whenever a flutter event
     * is formatted.
     */
    public static void setAppStartTime(String appStartTime) {
        Track.appStartTime = appStartTime;
    }

    public static String getAppStartTime() {
        return appStartTime;
    }

    public static RemoteSDKConfig getRemoteSDKConfig() {
        return remoteSDKConfig;
    }


    /**
     * The lock covers only the null check and creation; later reads of the field happen outside
     * it.
     */
    public static Track getInstance() {
        synchronized (Track.class) {
            if (track == null) {
                track = new Track();
            }
        }
        return track;
    }

    /**
     * @param isEncrypt 数据传输是否加密
     */
    public void init(boolean isOpenLocal, Application context, String proid, String buvid, String appId, String udid
            , String serverId, String channelId, String merchatId, String sdkType, String sdkver, boolean isEncrypt) {
        // Without an Application, nothing is stored and the SDK stays uninitialised.
        if (context == null) return;
        // Makes init run its full setup once; repeat calls after a local-mode init change nothing,
        // including the identifiers.
        if (isInit == true) return;
        //初始化config
        Track.mContext = context;
        // Null or empty identifiers become "", so later string use and report fields never carry
        // null.
        Track.buvid = TextUtils.isEmpty(buvid) ? "" : buvid;
        Track.appId = TextUtils.isEmpty(appId) ? "" : appId;
        Track.udid = TextUtils.isEmpty(udid) ? "" : udid;
        Track.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        Track.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        Track.merchatId = TextUtils.isEmpty(merchatId) ? "" : merchatId;
        Track.sdkType = TextUtils.isEmpty(sdkType) ? "" : sdkType;
        Track.sdkVer = TextUtils.isEmpty(sdkver) ? "" : sdkver;
        Track.proid = TextUtils.isEmpty(proid) ? "" : proid;
        // The HTTP client is prepared before the local-mode check, so it is ready even when local
        // tracking is off.
        HttpClientUtils.getInstance().init();

        // These fields are static, so writing through this updates the values shared by all
        // instances and by the static report paths.
        this.isEncrypt = isEncrypt;
        this.isOpenLocal = isOpenLocal;

        // With local mode off, only the identifiers and HTTP client are set, trackActions stays
        // null, and every gated report method returns at once.
        if (!isOpenLocal) {
            return;
        }

        // A fresh default config is installed first and then replaced by the persisted one two
        // steps later, so trackConfig is never null during setup.
        Track.trackConfig = new TrackConfig();
        TrackidUtils.buildTrackId();
        //初始化loader
        PersistentLoader.initLoader(context);

        //初始化设备信息
        DeviceUtil.getInstance().init(mContext);

        //读取本地config并加载到内存中
        remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        // The persisted JSON is turned into a config before any network call, so events use the
        // last saved settings until the server answers.
        String json = remoteSDKConfig.get();
        // The global context is set before the looper and action queue start, so code reached from
        // them can read it.
        Track.setTrackConfig(TrackConfigHelper.toJsonConfig(json));
        //设置为全局下文变量
        GlobeContext.setGlobeContext(context);

        //开启事件MQ
        EventMessageLooper.getInstance().startLooper();

        //开启事件执行队列
        Track.trackActions = TrackActions.getInstance();

        //注册页面生命周期
        TrackLifecycle trackLifecycle = new TrackLifecycle();
        // Lifecycle callbacks are registered on the Application, so they cover every Activity
        // started after init.
        Track.mContext.registerActivityLifecycleCallbacks(trackLifecycle);

        //更新配置
        try {
            // The network request is asynchronous; failures raised while sending it are swallowed
            // here, so init still finishes and marks itself initialised.
            getTrackConfig(this.sdkType, this.sdkVer, this.appId, this.appId, this.buvid, this.udid, remoteSDKConfig);


        } catch (Exception e) {
        }

        if (isOpenLocal)
            formatCommonDeviceInfo();

        // Marked initialised only after the device map is built, so a second init call cannot
        // rebuild state halfway.
        isInit = true;
    }


    /**
     * 更新Track配置
     */
    public static void getTrackConfig(String proid, String sdkVer, String appId, String serverId, String buid, String udid, final RemoteSDKConfig remoteSDKConfig) {
        // The stored login id goes into the config request; an unset id is sent as "".
        PersistentIdentity pid = (LoginId) PersistentLoader.loadPersistent("LOGINID");
        String uid = pid.get() == null ? "" : (String) pid.get();
        //网络获取配置
        TrackApi.getConfig(proid, sdkVer, appId, serverId, uid, udid, buid,
                System.currentTimeMillis() + "", new StringCallback() {
                    @Override
                    public void onError(Exception exception) {
                    }

                    @Override
                    public void onSuccess(String json) {
                        // A null body leaves both the in-memory and persisted config unchanged.
                        if (json == null) return;
                        try {
                            // Any parse error, for example a missing or non-object "data" field,
                            // throws and is caught below, so the current config stays in place.
                            JSONObject jsonObject = new JSONObject(json);
                            //获取data数据
                            TrackConfig trackConfig = new TrackConfig();
                            // optString returns "" for absent keys, so missing settings reach the
                            // TrackConfig setters as empty strings rather than null.
                            String data = jsonObject.optString("data");
                            //设置config数据
                            JSONObject dataJson = new JSONObject(data);
                            String batchCount = dataJson.optString("batchCount");//事件数量 单位
                            String cacheThreshold = dataJson.optString("cacheThreshold");//缓存阈值
                            String interval = dataJson.optString("interval");//事件上报时间间隔
                            String localFactor = dataJson.optString("localFactor");//本地事件存储因子
                            String logEnable = dataJson.optString("logEnable");//日志上报开关
                            String logStale = dataJson.optString("logStale");//本地日志过期时长
                            String localMaxCount = dataJson.optString("localMaxCount");//本地事件数量
                            String wifiVal = dataJson.optString("wifiOnly");
                            String cache_threshold = dataJson.optString("cacheThreshold");

                            String log_level = dataJson.optString("logLevel");

                            String maxinterval = dataJson.optString("maxinterval");

                            trackConfig.setBatch_count(batchCount);
                            trackConfig.setCache_threshold(cacheThreshold);
                            trackConfig.setInterval(interval);
                            trackConfig.setLocal_factor(localFactor);
                            trackConfig.setLog_enable(logEnable);
                            trackConfig.setLog_stale(logStale);
                            trackConfig.setLocal_max_count(localMaxCount);
                            trackConfig.setWifi_only(wifiVal);
                            trackConfig.setCache_threshold(cache_threshold);
                            trackConfig.setLog_level(log_level);
                            trackConfig.setMaxinterval(maxinterval);
                            // The config passed through getRemoteTrackConfig is written to
                            // persistent storage first and then installed in memory, so the next
                            // launch starts from the same values.
                            TrackConfig remoteConfig = TrackConfigHelper.getRemoteTrackConfig(trackConfig);
                            TrackConfigHelper.updateLocalConfig(remoteConfig, remoteSDKConfig);
                            Track.setTrackConfig(TrackConfigHelper.getRemoteTrackConfig(trackConfig));

                        } catch (Exception e) {
                        }
                    }
                });

    }


    /**
     * track格式化后的数据
     */
    public static synchronized TrackModel formatData(boolean isNewSession, String pageName, String eventId, String logLevel, Map<String, String> trackDataMap, String trackType) {
        // Synchronized on the class because flutter events write into the shared
        // commonSystemDevice map below.
        TrackModel model = new TrackModel();
        model.setForce(isNewSession);
        model.setEvent_id(eventId);
        model.setExtension(trackDataMap);
        model.setPage_name(pageName);
        model.setTrackType(trackType);
        model.setLogLevel(logLevel);
        // Flutter events add CPU, memory and start-time entries to the shared map itself, not to a
        // copy. Once any flutter event has been sent, later non-flutter events also carry these
        // keys, until formatCommonDeviceInfo rebuilds the map. Before that map is built, nothing is
        // added.
        if (trackType.contains("flutter") && commonSystemDevice != null)
            addFultterDevice(commonSystemDevice, DeviceUtil.getInstance());
        // The model keeps a reference to the shared map, not a copy, so a later
        // formatCommonDeviceInfo call does not change maps already attached, but flutter additions
        // do.
        Map<String, String> commonDevice = commonSystemDevice;
        model.setCommonDeviceInfo(commonDevice);
        return model;
    }


    /**
     * Reads CPU and memory with ValueType.CACHE and overwrites any earlier values under the same
     * three keys, so the map always holds the latest readings.
     */
    public static void addFultterDevice(Map<String, String> commonSystemDevice, DeviceUtil instance) {
        commonSystemDevice.put("cpuRate", String.valueOf(instance.getCpuFreq(ValueType.CACHE)));
        commonSystemDevice.put("appMemory", String.valueOf(instance.getTotalMemory(ValueType.CACHE)));
        commonSystemDevice.put("appStart", appStartTime);
    }


    /**
     * The caller's map is passed on as is, so TrackModel holds the caller's own object and later
     * changes by the caller are visible in it.
     */
    private void toTrack(boolean isNewSession, String pageName, String eventId, String logLevel, Map<String, String> trackDataMap, TrackActions trackActions, String type) {
        if (trackActions == null) return;
        TrackModel model = formatData(isNewSession, pageName, eventId, logLevel, trackDataMap, type);
        trackActions.acceptInfo(model);
    }

    /**
     * Copies the caller's map before adding "start" and "end", so the caller's map is never
     * changed; a caller key "start" is overwritten, e.g. start=1500 gives "1500".
     */
    private void toTrack(boolean isNewSession, String pageName, String eventId, String logLevel, Map<String, String> trackDataMap, TrackActions trackActions, String type,
                         long start, long end) {
        if (trackActions == null) return;
        Map<String, String> map = new HashMap<>();
        if (trackDataMap != null) {
            map.putAll(trackDataMap);
        }

        map.put("start", start + "");
        map.put("end", end + "");
        TrackModel model = formatData(isNewSession, pageName, eventId, logLevel, map, type);
        trackActions.acceptInfo(model);
    }

    /**
     * Sets title and url both inside the extension map and as separate model fields; a null url or
     * title is stored in the map as null.
     */
    private void toTrack(boolean isNewSession, String pageName, String eventId, String logLevel, Map<String, String> trackDataMap, TrackActions trackActions, String type,
                         String title, String url) {
        if (trackActions == null) return;
        Map<String, String> map = new HashMap<>();
        if (trackDataMap != null) {
            map.putAll(trackDataMap);
        }
        map.put("url", url);
        map.put("title", title);
        TrackModel model = formatData(isNewSession, pageName, eventId, logLevel, map, type);
        model.setTitle(title);
        model.setUrl(url);
        trackActions.acceptInfo(model);
    }

    /**
     * Adds timing and page fields together for H5 exposure; "url" and "title" are put after
     * "start" and "end", and all four override same-named caller keys.
     */
    private void toTrack(boolean isNewSession, String pageName, String eventId, String logLevel, Map<String, String> trackDataMap, TrackActions trackActions, String type,
                         long start, long end, String title, String url) {
        if (trackActions == null) return;
        Map<String, String> map = new HashMap<>();
        if (trackDataMap != null) {
            map.putAll(trackDataMap);
        }
        map.put("start", start + "");
        map.put("end", end + "");
        map.put("url", url);
        map.put("title", title);
        TrackModel model = formatData(isNewSession, pageName, eventId, logLevel, map, type);
        model.setTitle(title);
        model.setUrl(url);
        trackActions.acceptInfo(model);
    }

    /**
     * Replaced whole rather than field by field, so readers see either the old config or the new
     * one.
     */
    public static void setTrackConfig(TrackConfig config) {
        trackConfig = config;
    }

    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }


    /**
     * 绑定会员id
     */
    @Override
    public void trackLogin(String userId) {
        // Logins before a local-mode init are ignored and user_id stays "0".
        if (!isOpenLocal) {
            return;
        }
        // A null or empty id is ignored, so an earlier login id stays both in memory and in
        // storage.
        if (userId != null && !TextUtils.isEmpty(userId)) {
            Track.user_id = userId;
            loginId = (LoginId) PersistentLoader.loadPersistent("LOGINID");
            loginId.commit(userId);
        }
    }

    /**
     * app自动埋点，未实现
     */
    @Override
    public void autoTrack(String s, JSONObject jsonObject) {


    }

    /**
     * Always false, and autoTrack above does nothing.
     */
    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    /**
     * 上报页面浏览事件
     */
    @Override
    public void reportPageViewEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        // Each gated report method checks local mode first; category is accepted but never passed
        // on.
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.PV.getType());
    }


    /**
     * 上报H5页面浏览事件，附带标题和url
     */
    @Override
    public void reportPageViewH5Event(boolean isNewSession, String pageName, String eventId, String category, String logLevel, String h5title, String h5url, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        // The H5 title and url are given in the order toTrack expects, title first and url second.
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.H5PV.getType(), h5title, h5url);
    }

    /**
     * 上报H5点击事件
     */
    @Override
    public void reportClickH5Event(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.H5CLICK.getType());
    }

    /**
     * 上报点击事件
     */
    @Override
    public void reportClickEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.CLICK.getType());
    }

    /**
     * 上报H5曝光事件，附带起止时间、标题和url
     */
    @Override
    public void reportExposureH5Event(boolean isNewSession, String pageName, String eventId, String category, String logLevel, String h5title, String h5url, Map<String, String> trackDataMap, long start, long end) {
        if (!isOpenLocal) {
            return;
        }
        // The timing and page overload is used, so the extension map carries start, end, url and
        // title.
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.H5EXPOSURE.getType(), start, end, h5title, h5url);
    }

    /**
     * 上报曝光事件，附带起止时间
     */
    @Override
    public void reportExposureEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap, long start, long end) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.EXPOSURE.getType(), start, end);
    }

    /**
     * 上报自定义事件
     */
    @Override
    public void reportCustomEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.CUSTOM.getType());
    }


    /**
     * 上报系统事件
     */
    @Override
    public void reportSystemEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.SYSTEM.getType());
    }

    /**
     * flutter上报pv
     */
    @Override
    public void reportFlutterPvEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        // A flutter TrackType makes formatData add CPU, memory and start-time fields to the shared
        // device map.
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.FLUTTER_PV.getType());
    }


    /**
     * flutter上报点击事件
     */
    @Override
    public void reportFlutterClickEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.FLUTTER_CLICK.getType());
    }

    /**
     * flutter上报曝光事件，附带起止时间
     */
    @Override
    public void reportFlutterExposureEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap, long start, long end) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.FLUTTER_EXPOSURE.getType(), start, end);
    }


    /**
     * flutter上报自定义事件
     */
    @Override
    public void reportFlutterCustomEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.FLUTTER_CUSTOM.getType());
    }


    /**
     * flutter上报系统事件
     */
    @Override
    public void reportFlutterSystemEvent(boolean isNewSession, String pageName, String eventId, String category, String logLevel, Map<String, String> trackDataMap) {
        if (!isOpenLocal) {
            return;
        }
        toTrack(isNewSession, pageName, eventId, logLevel, trackDataMap, trackActions, TrackType.FLUTTER_SYSTEM.getType());
    }

    /**
     * Unlike the other reporters, this is not gated by isOpenLocal; it builds a BaseBean and sends
     * it at once through ReportTrackInfo, bypassing the TrackActions queue.
     */
    @Override
    public void reportEvent(String eventName, Map<String, String> attributes) {
        BaseBean baseBean = new BaseBean();
        baseBean.setEventId(eventName);
        try {
            // With null attributes the bean is sent without a track detail; otherwise each entry
            // becomes a JSON string property.
            if (attributes != null) {
                JSONObject jsonObject = new JSONObject();

                for (Map.Entry<String, String> entry1 : attributes.entrySet()) {
                    jsonObject.put(entry1.getKey(), entry1.getValue());
                }
                baseBean.setTrackDetail(jsonObject.toString());
            }
            // Exceptions from building the JSON or from sending are swallowed, so the caller never
            // sees a failure.
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBean);
        } catch (Exception e) {

        }
    }

    /**
     * 公共设备参数格式化
     */
    public static void formatCommonDeviceInfo() {
        // A new map replaces the old one, which drops any flutter-only fields added by formatData
        // until the next flutter event.
        commonSystemDevice = new HashMap<>();
        // Codes come from the attribute config for the report path; a null or empty list skips
        // straight to the fixed identifiers below.
        List<Integer> codes = AttriConfigHelper.getCodeListByPath("/collector/api/report");
        if (codes != null && !codes.isEmpty()) {
            for (int i = 0; i < codes.size(); i++) {
                String val = DeviceUtil.getInstance().getValueByCode(codes.get(i));
                String key = AttriMapTable.getAttriNameByCode(codes.get(i), Scene.REPORT);
                // An entry is kept only when both its mapped name and its device value are
                // non-empty, so unmapped codes and blank readings never appear.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val))
                    continue;
                commonSystemDevice.put(key, val);
            }
        }

        // These three codes are read after the loop and put under fixed keys, so they replace any
        // entry with the same name that the loop added; an empty value leaves the earlier entry in
        // place.
        String ids = DeviceUtil.getInstance().getValueByCode(238);
        if (!TextUtils.isEmpty(ids)) {
            commonSystemDevice.put("bd_id", ids);
        }
        ids = DeviceUtil.getInstance().getValueByCode(101);
        if (!TextUtils.isEmpty(ids)) {
            commonSystemDevice.put("udid", ids);
        }
        ids = DeviceUtil.getInstance().getValueByCode(102);
        if (!TextUtils.isEmpty(ids)) {
            commonSystemDevice.put("buvid", ids);
        }
    }

    /**
     * 设备参数更新
     */
    public void update() {
        // Rebuilds the device map on demand, for example after device values change; it does
        // nothing unless local mode is on.
        if (!isOpenLocal) {
            return;
        }
        formatCommonDeviceInfo();
    }

    /***
     * 获取OAID，并通过反射回调给连接管理类
     * @param context
     */
    @Override
    public void getOaid(Context context) {
        // The OAID arrives asynchronously; inside the callback any reflection failure is
        // swallowed, so a missing class or method drops the result without error.
        try {
            DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
                @Override
                public void onResult(String s) {
                    try {

                        // Resolves the class and creates the receiver only on first use; after
                        // that the stored object is reused for every result.
                        if (trackClazz == null) {
                            object = getOaidCallbackClazz();
                        }

                        // If the class could not be loaded, trackClazz is still null and getMethod
                        // throws, which the catch above absorbs.
                        Class<?> c = trackClazz;
                        Method method = c.getMethod("getOaidCallBack", String.class);
                        method.setAccessible(true);
                        method.invoke(object, s);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e2) {
        }

    }

    /**
     * 获取OAID，回调给新包名下的连接管理类
     * @param context
     */
    public void getNewOaid(Context context) {
        try {
            DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
                @Override
                public void onResult(String s) {
                    try {

                        if (trackClazz == null) {
                            object = getOaidNewCallbackClazz();
                        }

                        Class<?> c = trackClazz;
                        Method method = c.getMethod("getOaidCallBack", String.class);
                        method.setAccessible(true);
                        method.invoke(object, s);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the class once under the class lock, then creates a new instance through its
     * no-argument constructor on every call; any failure returns null.
     */
    public static Object getOaidCallbackClazz() {
        try {
            // Whichever lookup method runs first fixes trackClazz, so a later call to the other
            // lookup keeps the first class name.
            synchronized (Track.class) {
                if (trackClazz == null) {
                    trackClazz = Class.forName("com.bilibili.baseconnect.BaseSDKConnectManager");
                }
            }
            return trackClazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Same as getOaidCallbackClazz, but it looks up the connection manager under the other package
     * name, which getNewOaid uses.
     */
    public static Object getOaidNewCallbackClazz() {
        try {
            synchronized (Track.class) {
                if (trackClazz == null) {
                    trackClazz = Class.forName("com.base.baseconnnect.BaseSDKConnectManager");
                }
            }
            return trackClazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 检索最新添加的一条数据
     */
    public String queryLatestBean(Context context, String type) {
        // Flattens the newest stored bean of the given type into a JSON string with one key per
        // stored column.
        try {
            // If no bean is found and null comes back, the first field read throws and the method
            // returns null.
            BaseBean base = DbDataHelper.getInstance().queryLatestBean(context, type);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logid", base.logid);
            jsonObject.put("trackDetail", base.trackDetail);
            jsonObject.put("eventId", base.eventId);
            jsonObject.put("pageName", base.pageName);
            jsonObject.put("logType", base.logType);
            jsonObject.put("user_id", base.user_id);
            jsonObject.put("deviceInfo", base.deviceInfo);
            jsonObject.put("logLevel", base.logLevel);
            jsonObject.put("trace_id", base.trace_id);
            jsonObject.put("server_id", base.server_id);
            jsonObject.put("game_id", base.game_id);
            jsonObject.put("sdk_ver", base.sdk_ver);
            jsonObject.put("app_id", base.app_id);
            jsonObject.put("model_name", base.model_name);
            jsonObject.put("is_focus", base.is_focus);
            jsonObject.put("trackSn", base.trackSn);
            jsonObject.put("Uploaded", base.Uploaded);
            jsonObject.put("isWrite", base.isWrite);
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure, a missing record included, gives null rather than an exception, so
            // callers must check for null.
            return null;
        }
    }
}

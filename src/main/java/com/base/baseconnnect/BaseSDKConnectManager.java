/*
 * Bridges app calls to a tracking library that is reached only by reflection, so this code
 * compiles without it and does nothing visible when it is absent. One shared instance stores the
 * setup values from initTrack; setSwitchTrack then posts a main-thread task that creates the
 * tracker and hands those values and two flags to its init. Most other calls create the tracker on
 * first use, find a tracker method by name and exact parameter types, invoke it and drop any
 * failure. The static isNew flag picks which tracker class loads, so switchNewVersion must run
 * before that. Two boolean preferences go through SPUtil.
 */
package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bilibili.baseconnect.SPUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BaseSDKConnectManager implements BaseSDKConnect {
    /**
     * Static, so it is read each time the tracker class is loaded: true selects the trackingdata
     * package and false the legacy track package.
     */
    public static boolean isNew = true;
    public static BaseSDKConnectManager baseSDKConnectImp;
    /**
     * Both flags start false, are only ever set to true by setSwitchTrack, and reach the tracker
     * only through its init call.
     */
    public boolean isOpen = false;
    public boolean isEncrypt = false;
    /**
     * Set by getTrackObject; if Class.forName fails it keeps its prior value, null at first, and
     * then every getMethod call below throws a NullPointerException that its catch drops.
     */
    public Class<?> trackClazz;
    /**
     * The instance every bridge invokes on; while it is null, each bridge first calls
     * getTrackObject to create it.
     */
    public Object trackObject;
    public Application context;
    public String trackConfigUrl;
    public String reportUrl;
    public String buvid;
    public String appId;
    public String udid;
    public String serverId;
    public String channelId;
    public String merchatId;
    public String sdkType;
    public String sdkVer;
    public String proId;

    /**
     * Creation happens under the class lock, so two threads calling at once cannot each build a
     * manager.
     */
    public static BaseSDKConnectManager getInstance() {
        synchronized (BaseSDKConnectManager.class) {
            if (baseSDKConnectImp == null) {
                baseSDKConnectImp = new BaseSDKConnectManager();
            }
        }
        return baseSDKConnectImp;
    }

    // Loads the new or the legacy tracking class reflectively and stores a fresh instance in trackObject.
    private Object getTrackObject() {
        // A failure in forName leaves both fields unchanged; a failure in newInstance leaves
        // trackClazz updated but trackObject as it was.
        try {
            if (isNew) {
                trackClazz = Class.forName("com.base.trackingdata.Track");
            } else {
                trackClazz = Class.forName("com.base.track.Track");
            }
            trackObject = trackClazz.newInstance();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void initTrack(Application context, String trackConfigUrl, String reportUrl, String proId, String buvid, String appId, String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer) {
        try {
            // Only stores the values; nothing reaches the tracker until the task posted by
            // setSwitchTrack reads these fields, so this must run before that task does.
            this.context = context;
            this.trackConfigUrl = trackConfigUrl;
            this.reportUrl = reportUrl;
            this.buvid = buvid;
            this.appId = appId;
            this.udid = udid;
            this.serverId = serverId;
            this.channelId = channelId;
            this.merchatId = merchatId;
            this.sdkType = sdkType;
            this.sdkVer = sdkVer;
            this.proId = proId;
        } catch (Exception e) {
        }
    }

    public void setSwitchTrack(String mth, String encrypt) {
        try {
            // Only the exact string "1" turns a flag on; null or any other value leaves it as it
            // was, so a flag once on stays on.
            if (mth != null && mth.equals("1")) {
                isOpen = true;
            }
            if (encrypt != null && encrypt.equals("1")) {
                isEncrypt = true;
            }
            // Creation and init run later on the main thread, so this method returns first; the
            // fields are read when the task runs, not when it is posted.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Always builds a new tracker here, replacing any instance an earlier
                        // bridge call created, so init runs on the instance later bridge calls
                        // reuse.
                        getTrackObject();
                        // The lookup must match the tracker's init exactly: a boolean, the
                        // Application, eleven Strings, then a boolean; a mismatch throws
                        // NoSuchMethodException and init never happens.
                        Method meth = trackClazz.getMethod("init", boolean.class, Application.class, String.class, String.class
                                , String.class, String.class, String.class, String.class, String.class, String.class, String.class
                                , String.class, String.class, boolean.class);
                        meth.invoke(trackObject, isOpen, context, trackConfigUrl, reportUrl, proId, buvid, appId, udid, serverId
                                , channelId, merchatId, sdkType, sdkVer, isEncrypt);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void update() {
        try {
            // The lazy step shared by the bridges below: create the tracker only when none exists,
            // so one already set up by setSwitchTrack keeps its init state.
            if (trackObject == null) {
                getTrackObject();
            }
            // getMethod finds only public methods; a missing method, a null trackClazz or an
            // exception thrown inside the tracker, which invoke wraps in
            // InvocationTargetException, all end in the empty catch, so callers get no sign of
            // failure.
            Method meth = trackClazz.getMethod("update");
            meth.invoke(trackObject);
        } catch (Exception e) {

        }
    }

    @Override
    public void trackLogin(String email) {
        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("trackLogin", String.class);
            meth.invoke(trackObject, email);
        } catch (Exception e) {

        }
    }

    @Override
    public void reportClickEvent(final boolean isBean, final String source_id, final String target_id, final String target_type, final String target_name, final Map<String, String> extData) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            // Primitive parameters are looked up as boolean.class and long.class, not their
            // wrapper classes, because getMethod tells them apart; invoke unboxes the autoboxed
            // arguments.
            Method meth = trackClazz.getMethod("reportClickEvent", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class);
            meth.invoke(trackObject, isBean, source_id, target_id, target_type, target_name, extData);
        } catch (Exception e) {

        }
    }

    @Override
    public void reportPageViewEvent(final boolean isBean, final String source_id, final String target_id, final String target_type, final String target_name, final Map<String, String> extData) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("reportPageViewEvent", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class);
            meth.invoke(trackObject, isBean, source_id, target_id, target_type, target_name, extData);

        } catch (Exception e) {
        }
    }

    @Override
    public void reportExposureEvent(final boolean isBean, final String source_id, final String source_type, final String target_id, final String target_type, final Map<String, String> extData, final long dwell_time, final long dmp_refresh_num) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("reportExposureEvent", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class, long.class, long.class);
            meth.invoke(trackObject, isBean, source_id, source_type, target_id, target_type, extData, dwell_time, dmp_refresh_num);
        } catch (Exception e) {
            // Only this bridge logs its failures. The message may be null, such as one from a
            // NullPointerException, so it is passed through String.valueOf.
            Log.e("", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void reportCustomEvent(final boolean isBean, final String target_id, final String target_type, final String target_name, final String clickable, final Map<String, String> extData) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("reportCustomEvent", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class);
            // clickable fills the fourth String slot, after target_name.
            meth.invoke(trackObject, isBean, target_id, target_type, target_name, clickable, extData);
        } catch (Exception e) {

        }
    }

    @Override
    public void reportFlutterEvent(final boolean isBean, final String event_type, final String target_id, final String target_type, final String target_name, final Map<String, String> extData) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("reportFlutterEvent", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class);
            meth.invoke(trackObject, isBean, event_type, target_id, target_type, target_name, extData);
        } catch (Exception e) {

        }
    }

    @Override
    public void reportEvent(String json, final Map<String, String> commentData) {
        try {
            if (trackObject == null) {
                getTrackObject();
            }
            // Unlike the other report calls this passes no isBean flag, only the JSON string and
            // the map.
            Method meth = trackClazz.getMethod("reportEvent", String.class, Map.class);
            meth.invoke(trackObject, json, commentData);
        } catch (Exception e) {

        }
    }

    /**
     * A null context short-circuits to false, and false is also the default handed to SPUtil.get
     * when the key is unset.
     */
    public boolean getTrackConfig(Context context) {
        if (context == null) {
            return false;
        }
        boolean track = (boolean) SPUtil.get(context, BaseSDKConstant.TRACKOPEN, false);
        return track;
    }

    /**
     * A null context makes this a no-op, so getTrackConfig keeps returning the earlier stored
     * value.
     */
    public void saveTrackConfig(Context context, boolean track) {
        if (context == null) {
            return;
        }
        SPUtil.put(context, BaseSDKConstant.TRACKOPEN, track);
    }

    /**
     * Same pattern as getTrackConfig, under the FIGERPRINT key.
     */
    public boolean getFingerprintConfig(Context context) {
        if (context == null) {
            return false;
        }
        boolean track = (boolean) SPUtil.get(context, BaseSDKConstant.FIGERPRINT, false);
        return track;
    }

    public void saveFingerprintConfig(Context context, boolean track) {
        if (context == null) {
            return;
        }
        SPUtil.put(context, BaseSDKConstant.FIGERPRINT, track);
    }

    public void switchNewVersion(String switchTrack) {

        try {
            // Null or anything but "1" selects the legacy class; since the tracker is cached, the
            // choice only applies the next time getTrackObject runs: in setSwitchTrack,
            // getLatestBeanInfo, or a bridge call while trackObject is null.
            if (switchTrack != null && switchTrack.equals("1")) {
                isNew = true;
            } else {
                isNew = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void reportClickH5Event(final boolean isBean, final String h5_page_url, final String data_type, final String data_id,
                                   final String target_name, final Map<String, String> columnsData) {
        try {
            if (trackObject == null) {
                getTrackObject();
            }
            // getMethod matches types, not names, so two String arguments passed in swapped order
            // below would still resolve and invoke without error.
            Method meth = trackClazz.getMethod("reportClickH5Event", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class);
            meth.invoke(trackObject, isBean, h5_page_url, data_type, data_id, target_name, columnsData);

        } catch (Exception e) {
        }
    }

    @Override
    public void reportPageViewH5Event(final boolean isBean, final String h5_page_url, final String data_type, final String data_id,
                                      final String target_name, final String target_type, final String target_id,
                                      final Map<String, String> columnsData) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("reportPageViewH5Event", boolean.class, String.class, String.class, String.class
                    , String.class, String.class, String.class, Map.class);
            meth.invoke(trackObject, isBean, h5_page_url, data_type, data_id, target_name, target_type, target_id, columnsData);
        } catch (Exception e) {

        }
    }

    @Override
    public void reportExposureH5Event(final boolean isBean, final String source_h5_page_url, final String source_data_type, final String source_data_type_id,
                                      final String target_data_type, final String target_data_id, final String target_name, final Map<String, String> columnsData,
                                      final long dwell_time, final long dmp_refresh_num) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            // Ten parameters: a boolean, six Strings, the map, then two longs, in the order the
            // invoke call below passes them.
            Method meth = trackClazz.getMethod("reportExposureH5Event", boolean.class, String.class, String.class, String.class
                    , String.class, String.class, String.class, Map.class, long.class, long.class);
            meth.invoke(trackObject, isBean, source_h5_page_url, source_data_type, source_data_type_id, target_data_type
                    , target_data_id, target_name, columnsData, dwell_time, dmp_refresh_num);
        } catch (Exception e) {

        }
    }

    @Override
    public void reportSystemEvent(final boolean isBean,final String event_type, final String target_id, final String target_type
            , final String target_name, final Map<String, String> columns) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("reportSystemEvent", boolean.class, String.class, String.class, String.class
                    , String.class, Map.class);
            meth.invoke(trackObject, isBean, event_type, target_id, target_type, target_name, columns);
        } catch (Exception e) {

        }
    }

    public void setWhiteList(String json) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            // The string is not checked here; it goes to the tracker's setWhiteList as is.
            Method meth = trackClazz.getMethod("setWhiteList", String.class);
            meth.invoke(trackObject, json);
        } catch (Exception e) {

        }
    }
    public String getLatestBeanInfo(Context context, String type){
        try {
            String str = "";
            // Unlike the other bridges this always creates a fresh tracker, replacing the cached
            // one, before querying queryLatestBean on it.
            getTrackObject();
            Method meth = trackClazz.getMethod("queryLatestBean", Context.class, String.class);
            str = (String) meth.invoke(trackObject, context, type);
            // If the tracker method returns null, null is returned here; only an exception yields
            // the empty string below.
            return str;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * The four log-level setters differ only in the tracker method they call; each passes its JSON
     * string through unchanged.
     */
    public void setLogLevelDispensable(String json) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("setLogLevelDispensable", String.class);
            meth.invoke(trackObject, json);
        } catch (Exception e) {

        }
    }

    public void setLogLevelNormal(String json) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("setLogLevelNormal", String.class);
            meth.invoke(trackObject, json);
        } catch (Exception e) {

        }
    }

    public void setLogLevelImportant(String json) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("setLogLevelImportant", String.class);
            meth.invoke(trackObject, json);
        } catch (Exception e) {

        }
    }

    public void setLogLevelFull(String json) {

        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("setLogLevelFull", String.class);
            meth.invoke(trackObject, json);
        } catch (Exception e) {

        }
    }

    public Map<String, Object> getBsDeviceInfo(String string) {
        // Starting with an empty map means any failure returns an empty map rather than null.
        Map<String, Object> data = new HashMap<>();
        try {
            if (trackObject == null) {
                getTrackObject();
            }
            Method meth = trackClazz.getMethod("getBsGameDeviceInfo", String.class);
            // The tracker method called is getBsGameDeviceInfo; its own map is returned, or null
            // if it returns null, and the unchecked cast checks no entry types.
            data = (Map<String, Object>) meth.invoke(trackObject, string);
        } catch (Exception e) {

        }
        return data;
    }
}

/*
 * Bridges the host SDK to a tracking library reached only through reflection. The class
 * com.base.track.Track is loaded by name and instantiated, and each report, login, OAID or init
 * call is forwarded to the Track method of the same name, looked up at call time. Setup takes two
 * steps: initTrack stores the app and device identifiers, then setTrackConfig parses a JSON config
 * and, on an Activity's UI thread, calls onConfigSuccess. onConfigSuccess checks the strategies
 * against this device before invoking Track.init with the stored fields. Reflection errors are
 * swallowed, so without the library the query methods return empty values.
 */
package com.bilibili.baseconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * sdk对接层 单例
 */
public class BaseSDKConnectManager implements BaseSDKConnect {

    public static BaseSDKConnectManager baseSDKConnectImp;
    /**
     * Latest non-null callback given to getOaid, kept statically so getOaidCallBack can reach it
     * later.
     */
    public static OaidCallback callback;
    /**
     * Loaded once by gettrackClazz; every forwarding method resolves its target on this class.
     */
    public static Class<?> trackClazz;
    public static Object trackObject;
    public Application context;

    public boolean isOpen;

    /**
     * Identifiers stored by initTrack and passed in this order to Track.init. logState and
     * fingerprint are overwritten by setTrackConfig instead, and start as "0" so both stay off
     * until a config containing "1" is parsed.
     */
    public String buvid, appId, udid, serverId, channelId, merchatId,
            sdkType,
            sdkVer,
            logState = "0",
            proId, fingerprint = "0";
    public int androidPercent = 0;
    public boolean isOpenFingerPrint;

    public JSONArray strategy  = null;//Android端对应策略

    /**
     * The check and the creation both run under the class lock, so concurrent first calls still
     * create one instance. Creation also stores a Track instance in trackObject, which is null if
     * loading failed.
     */
    public static BaseSDKConnectManager getInstance() {
        synchronized (BaseSDKConnectManager.class) {
            if (baseSDKConnectImp == null) {
                baseSDKConnectImp = new BaseSDKConnectManager();
                trackObject = gettrackClazz();
            }
        }
        return baseSDKConnectImp;
    }

    /**
     * Turns each entry's "type" and "value" strings into a StrategyInfo; missing keys become empty
     * strings through optString. A null or empty array gives an empty list. If an entry is not a
     * JSONObject, or StrategyInfo throws on a bad number, the entries parsed before it are still
     * returned.
     */
    private List<StrategyInfo> getStrategies(JSONArray strategy) {
        List<StrategyInfo> strategies = new ArrayList<>();
        try {
            if (strategy != null && strategy.length() > 0) {
                for (int index = 0; index < strategy.length(); index++) {
                    JSONObject item = (JSONObject) strategy.get(index);
                    strategies.add(new StrategyInfo(item.optString("type"), item.optString("value")));
                }
            }
        } catch (Exception e) {
            return strategies;
        }
        return strategies;
    }

    //准备sdk对接
    public static Object gettrackClazz() {
        // Loads the class only on the first call but creates a new Track instance on every call.
        // Any failure, such as the class being absent or lacking an accessible no-arg constructor,
        // yields null.
        try {
            synchronized (BaseSDKConnectManager.class) {
                if (trackClazz == null) {
                    trackClazz = Class.forName("com.base.track.Track");
                }
            }
            return trackClazz.newInstance();
        } catch (Exception ex) {

        }

        return null;
    }

    /**
     * Returns "" when the lookup or the call fails; otherwise it returns whatever String
     * Track.querLatestBean gives back, which may be null.
     */
    public String getBeanInfo(Context context, String code) {
        String value = "";
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("querLatestBean", new Class[]{Context.class, String.class});
            Object obj = method.invoke(trackObject, new Object[]{context, code});
            value = (String) obj;
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Falls back to an empty HashMap when anything fails. A non-Map result also ends there,
     * because the cast still checks for Map at runtime and the ClassCastException is caught.
     */
    public Map<String, Object> getBsDeviceInfo(String code) {
        Map<String, Object> map = new HashMap<>();
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("getBsGameDeviceInfo", new Class[]{String.class});
            Object obj = method.invoke(trackObject, new Object[]{code});
            map = (Map<String, Object>) obj;
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Reads the persisted fingerprint flag. The result is false when nothing was saved or no
     * context is given.
     */
    public boolean getFingerprintConfig(Context context) {
        if (context == null) {
            return false;
        }
        return (boolean) SPUtil.get(context, BaseSDKConstant.FIGERPRINT, false);
    }

    /**
     * Nothing is returned here; the call only starts Track.getOaid. The value reaches
     * baseSdkCallback only when getOaidCallBack is called with it. A null callback keeps the one
     * stored earlier.
     */
    @Override
    public void getOaid(Context context, OaidCallback baseSdkCallback) {
        if (baseSdkCallback != null) {
            callback = baseSdkCallback;
        }
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("getOaid", new Class[]{Context.class});
            method.invoke(trackObject, new Object[]{context});
        } catch (Exception e) {

        }
    }

    public void getOaidCallBack(String oaid) {
        if (callback != null) {
            callback.callback(oaid);
        }
    }

    public boolean getTrackConfig(Context context) {
        if (context == null) return false;
        return (boolean) SPUtil.get(context, BaseSDKConstant.TRACKOPEN, false);
    }

    /**
     * Only records the parameters and does not call Track.init. That call happens later in
     * onConfigSuccess, which reads these fields, so this method must run before the config
     * arrives. The open flag is not stored.
     */
    @Override
    public void initTrack(boolean open, Application context, String proId, String buvid, String appId, String udid, String serverId, String channelId, String merchatId,
                          String sdkType, String sdkVer, boolean isOpenFingerPrint) {
        try {
            this.context = context;
            if (trackObject == null) {
                gettrackClazz();
            }

            this.context = context;
            this.buvid = buvid;
            this.appId = appId;
            this.udid = udid;
            this.serverId = serverId;
            this.channelId = channelId;
            this.merchatId = merchatId;
            this.sdkType = sdkType;
            this.sdkVer = sdkVer;
            this.isOpenFingerPrint = isOpenFingerPrint;
            this.proId = proId;
        } catch (Exception e) {

        }
    }

    /**
     * The context parameter is not used; Track.init receives the Application saved by initTrack.
     */
    @Override
    public void onConfigSuccess(Context context,
                                String logState,
                                int androidPercent,
                                String fingerprint,
                                List<StrategyInfo> strategies) {
        // Draws an int from 1 to 100 and passes only when the draw is below androidPercent and
        // logState is "1". With androidPercent 30, draws 1 to 29 pass, which is about 29% of
        // calls; with 100, draws 1 to 99 pass.
        boolean hitSampling = (logState != null && logState.equals("1") && ((int) (Math.random() * 100 + 1) < androidPercent));
        // This local flag, not the field set by initTrack, is what reaches Track.init.
        boolean isOpenFingerPrint = (fingerprint != null && fingerprint.equals("1"));
        // Every strategy must match this device and the stored sdkVer. The first mismatch returns
        // before Track.init, so the library stays uninitialized. A null or empty list always
        // proceeds.
        if (strategies != null && !strategies.isEmpty()) {
            for (StrategyInfo myStrategy : strategies) {
                if (!myStrategy.needInit(sdkVer)) {
                    return;
                }
            }
        }
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            // The parameter types must match Track.init exactly, including primitive boolean in
            // the first and last positions. Otherwise getMethod throws and the init is silently
            // skipped.
            Method method = trackClazz.getMethod("init", new Class[]{boolean.class, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class});
            method.invoke(trackObject, new Object[]{hitSampling, this.context, proId, buvid, appId, udid, serverId, channelId, merchatId, sdkType, sdkVer, isOpenFingerPrint});
        } catch (Exception e) {

        }
    }

    /**
     * Each forwarder below looks up the same-named Track method with the exact parameter types
     * listed and invokes it with hitSampling unchanged, dropping any exception.
     */
    @Override
    public void reportClickEvent(boolean hitSampling, String eventTime, String clickId, String pageId, String description, Map<String, String> extension) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportClickEvent", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, clickId, pageId, description, extension});
        } catch (Exception e) {

        }
    }

    @Override
    public void reportClickH5Event(boolean hitSampling, String eventTime, String clickId, String group, String eventId, Map<String, String> extension) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportClickH5Event", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, clickId, group, eventId, extension});
        } catch (Exception e) {

        }
    }

    @Override
    public void reportCustomEvent(boolean hitSampling, String eventTime, String actionId, String key, String value, Map<String, String> extension) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportCustomEvent", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, actionId, key, value, extension});
        } catch (Exception e) {

        }
    }

    @Override
    public void reportExposureEvent(boolean hitSampling, String exposureId, String params1, String params2,
                                    String clickKey, Map<String, String> params3, long actionId, long params4) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            // Long.class means the Track method must declare boxed Long parameters. The primitive
            // actionId and params4 are autoboxed when they are placed in the argument array.
            Method method = trackClazz.getMethod("reportExposureEvent", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class, Long.class, Long.class});
            method.invoke(trackObject, new Object[]{hitSampling, exposureId, params1, params2, clickKey, params3, actionId, params4});
        } catch (Exception e) {

        }
    }

    @Override
    public void reportExposureH5Event(boolean hitSampling, String exposureId, String params1, String params2, String params3
            , String params4, String params5, Map<String, String> params6, long actionId, long params7) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportExposureH5Event", new Class[]{boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.class, Long.class});
            method.invoke(trackObject, new Object[]{hitSampling, exposureId, params1, params2, params3, params4, params5, params6, actionId, params7});
        } catch (Exception e) {

        }

    }

    @Override
    public void reportFlutterEvent(boolean hitSampling, String eventTime, String actionId, String searchId, String key, Map<String, String> extension) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportFlutterEvent", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, actionId, searchId, key, extension});
        } catch (Exception e) {

        }
    }

    @Override
    public void reportPageViewEvent(boolean hitSampling, String eventTime, String pageId, String inPageId, String outpageId, Map<String, String> extension) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportPageViewEvent", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, pageId, inPageId, outpageId, extension});
        } catch (Exception e) {
        }
    }

    @Override
    public void reportPageViewH5Event(boolean hitSampling, String eventTime, String pageId, String inPageId, String outpageId, String duration, String reserved, Map<String, String> extension) {
        // duration and reserved are not forwarded
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportPageViewH5Event", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, pageId, inPageId, outpageId, extension});
        } catch (Exception e) {

        }
    }

    @Override
    public void reportSystemEvent(boolean hitSampling, String eventTime, String system, String type, String param1, Map<String, String> extension) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("reportSystemEvent", new Class[]{boolean.class, String.class, String.class, String.class, String.class, Map.class});
            method.invoke(trackObject, new Object[]{hitSampling, eventTime, system, type, param1, extension});
        } catch (Exception e) {

        }
    }

    public void saveFingerprintConfig(Context context, boolean isOpenFingerPrint) {
        if (context == null) {
            return;
        }
        SPUtil.put(context, BaseSDKConstant.FIGERPRINT, isOpenFingerPrint);


    }

    public void saveTrackConfig(Context context, boolean isOpen) {
        if (context == null) return;
        SPUtil.put(context, BaseSDKConstant.TRACKOPEN, isOpen);
    }

    /**
     * Expects a baseCmptConfigNew object whose trackData field is itself a JSON string holding
     * logState, androidPercent and strategy. The fields are assigned in order, so a parse error
     * partway through leaves the earlier fields updated and the later ones at their previous
     * values.
     */
    public void setTrackConfig(Context context, String strData) {
        try {
            JSONObject allDatas = new JSONObject(strData);
            JSONObject allMsgDatas = allDatas.optJSONObject("baseCmptConfigNew");
            fingerprint = allMsgDatas.optString("fingerprint");
            String trackData = allMsgDatas.optString("trackData");
            JSONObject allDatas1 = new JSONObject(trackData);
            logState = allDatas1.optString("logState");//总开关
            androidPercent = allDatas1.optInt("androidPercent");//取样概率
            strategy = allDatas1.getJSONArray("strategy");
        } catch (Exception ex) {
        }
        // Only an Activity context triggers onConfigSuccess, and it runs on that Activity's UI
        // thread. Any other context parses the config but never reaches Track.init. The runnable
        // reads the fields when it runs, not when it is posted.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConfigSuccess(context, logState, androidPercent, fingerprint, getStrategies(strategy));
                }
            });
        }

    }

    @Override
    public void trackLogin(String params) {
        try {
            if (trackObject == null) {
                gettrackClazz();
            }
            Method method = trackClazz.getMethod("trackLogin", new Class[]{String.class});
            // The single String becomes the one varargs argument passed to trackLogin.
            method.invoke(trackObject, params);
        } catch (Exception e) {
        }
    }
}

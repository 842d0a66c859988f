/*
 * Bridges activity lifecycle calls to a client manager created at init, and keeps the api
 * HeartBeatManager singleton's online and offline type and counters in step with those calls. init
 * builds a PreDefined from the provider's HeartBeatConfig, constructs the client with it and
 * passes on the data parameters; the later lifecycle calls forward to that client. stop and
 * appDestroy reset the api singleton before forwarding. appDestroy then drops this class's
 * singleton, so the next getInstance creates a fresh one.
 */
package com.calvalio.base.heartBeat.data;

import android.app.Activity;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.BuvIds;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.Udids;
import com.calvalio.base.heartBeat.HeartBeatManager;
import com.calvalio.base.heartBeat.HeartBeatProvider;
import com.calvalio.base.heartBeat.config.HeartBeatServiceConfig;
import com.calvalio.base.heartBeat.interfaces.ExitCallbackListener;
import com.calvalio.base.heartBeat.interfaces.ILifeCycle;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.calvalio.base.heartBeat.model.DataParamsModel;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.interfaces.heartbeat.HeartBeatConfig;
import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards activity lifecycle events to the HeartBeatManager client. Every handler swallows exceptions, so a
 * call made before init, while heartBeatClient is null, does nothing.
 */
public class HeartBeatLifeCycle implements ILifeCycle {
    /**
     * Created lazily by getInstance and set to null by clearInstance.
     */
    public static HeartBeatLifeCycle instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Double-checked: the lock is only taken while no instance exists.
     */
    public static HeartBeatLifeCycle getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11884, new Class[0],
                HeartBeatLifeCycle.class);
        if (result.isSupported) {
            return (HeartBeatLifeCycle) result.result;
        }
        if (instance == null){
            synchronized (HeartBeatLifeCycle.class) {
                if (instance == null) {
                    synchronized (HeartBeatLifeCycle.class){
                        instance = new HeartBeatLifeCycle();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * The client from the com.calvalio.base.heartBeat package, not the api singleton used below.
     * It is null until initHeartBeat constructs it.
     */
    public HeartBeatManager heartBeatClient;

    /**
     * The config is fetched from the provider once, when this method runs. Each getter of the
     * returned PreDefined then reads that same captured config's connectionConfig.
     */
    public final PreDefined buildPreDefined(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11885,
                new Class[]{Context.class}, PreDefined.class);
        if (result.isSupported) {
            return (PreDefined) result.result;
        }
        HeartBeatConfig config = ((HeartBeatProvider) Provider.of(IHeartBeatProvider.class)).getConfig();

        return new PreDefined() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String[] getDefaultHttpList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11893,
                        new Class[0], String[].class);
                if (result.isSupported) {
                    return (String[]) result.result;
                }
                // toArray(new String[0]) returns a new array holding the list's elements in list
                // order.
                return config.connectionConfig.httpList.toArray(new String[0]);
            }

            @Override
            public String[] getDefaultHttpsList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11894,
                        new Class[0], String[].class);
                if (result.isSupported) {
                    return (String[]) result.result;
                }
                return config.connectionConfig.httpsList.toArray(new String[0]);
            }

            @Override
            public String[] getDefaultFreeHttpList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11895,
                        new Class[0], String[].class);
                if (result.isSupported) {
                    return (String[]) result.result;
                }
                return config.connectionConfig.freeHttpList.toArray(new String[0]);
            }

            @Override
            public String[] getDefaultFreeHttpsList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11896,
                        new Class[0], String[].class);
                if (result.isSupported) {
                    return (String[]) result.result;
                }
                return config.connectionConfig.freeHttpsList.toArray(new String[0]);
            }

            @Override
            public Class<?> getServiceClass() {
                return HeartBeatServiceConfig.serviceClass;
            }

            @Override
            public long getMinimumIntervalTime() {
                // Both interval getters return intervalTimeMs, so the minimum and the regular
                // interval are always equal.
                return config.connectionConfig.intervalTimeMs;
            }

            @Override
            public long getIntervalTime() {
                return config.connectionConfig.intervalTimeMs;
            }

            @Override
            public Map<String, Object> getStaticData() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11899,
                        new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map<String, Object>) result.result;
                }
                // A new map is built on each call, so changes a caller makes to it never persist.
                Map<String,Object> map = new HashMap<String,Object>();
                // The key matches the one api HeartBeatManager.init looks for. That method stores
                // the value's toString, which here is the JSON array text as written.
                map.put("DEFAULT_RELATIVE_APPS","[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]");
                map.put("GAME_INFO_URL", HeartBeatProvider.getConnectionConfig().reportHttpUrl);
                map.put("GAME_INFO_URL_NET", HeartBeatProvider.getConnectionConfig().reportHttpsUrl);
                return map;
            }

            @Override
            public String getOldBuvid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11897,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Starts as "" and stays "" if DeviceUtil throws, so the caller gets an empty id
                // instead of an exception.
                String buvid = "";
                try {
                    buvid = DeviceUtil.getInstance().getBuvidV1(ValueType.CACHE);
                } catch (Throwable throwable) {

                }
                return buvid;
            }

            @Override
            public String getCurBuvid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11898,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                String buvid = "";
                try {
                    buvid = DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE);
                } catch (Throwable throwable) {

                }
                return buvid;
            }

        };
    }
    /**
     * The identifier helpers are initialized first, then the PreDefined is built, the client
     * constructed and initData called. An exception before the constructor returns leaves
     * heartBeatClient as it was, null on the first call.
     */
    public final void initHeartBeat(Context context,DataParamsModel dataParamsModel,String resultBack){
        if (PatchProxy.proxy(new Object[]{context, dataParamsModel, resultBack}, this, changeQuickRedirect, false, 11886,
                new Class[]{Context.class, DataParamsModel.class, String.class}, void.class).isSupported) {
            return;
        }
        try{
            BuvIds.initialize(context);
            Udids.initialize(context);
            PreDefined preDefined = buildPreDefined(context);
            heartBeatClient = new HeartBeatManager(preDefined);
            heartBeatClient.initData(context,dataParamsModel, resultBack);
        }catch (Exception anyException){
        }
    }

    public void init(Context context, DataParamsModel dataParamsModel, String resultBack, ExitCallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{context, dataParamsModel, resultBack, callback}, this, changeQuickRedirect, false, 11887,
                new Class[]{Context.class, DataParamsModel.class, String.class, ExitCallbackListener.class}, void.class).isSupported) {
            return;
        }
        // Delegates to initHeartBeat with the context, params and result string.
        initHeartBeat(context, dataParamsModel,resultBack);
    }

    public void onActivityEvent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11888,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try{
            // Swallowing the exception means a call before init, while heartBeatClient is null,
            // just returns.
            heartBeatClient.bindSession(activity);
        }catch (Exception anyException){
        }
    }

    @Override
    public void appOffline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11890,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try{
            heartBeatClient.appOffline(activity);
            // The type is recorded only after the client call succeeds. If heartBeatClient throws,
            // offlineType keeps its old value.
            com.calvalio.base.heartBeat.api.HeartBeatManager heartBeat = com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance();
            heartBeat.setOfflineType(com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance().getHeartbeatType());
        }catch (Exception anyException){
        }
    }

    @Override
    public void appOnline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11889,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try{
            heartBeatClient.appOnline(activity);
            com.calvalio.base.heartBeat.api.HeartBeatManager heartBeat = com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance();
            // Same order as appOffline: forward to the client first, then store the current
            // heartbeat type as onlineType.
            heartBeat.setOnlineType(com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance().getHeartbeatType());
        }catch (Exception anyException){
        }
    }

    @Override
    public void stop(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11892,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try{
            com.calvalio.base.heartBeat.api.HeartBeatManager heartBeat = com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance();
            // reset runs before the client call, so the api counters are cleared even if
            // heartBeatClient is null.
            heartBeat.reset();
            heartBeatClient.stop(activity);
        }catch (Exception anyException){
        }
    }

    @Override
    public void appDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11891,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        try{
            com.calvalio.base.heartBeat.api.HeartBeatManager heartBeat = com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance();
            // The api state is reset first. If the client call throws, clearInstance is skipped
            // and this instance stays in place.
            heartBeat.reset();
            heartBeatClient.appDestroy(activity);
            clearInstance();
        }catch (Exception anyException){
        }
    }

    /**
     * Only nulls the static field; the next getInstance then builds a new object with no client
     * until init runs again.
     */
    public final synchronized void clearInstance() {
        instance = null;
    }
}

/*
 * Serves as the registered IHeartBeatProvider. init copies connection, environment, status and
 * context from the caller's data callback into a HeartBeatConfig and keeps the HeartbeatCallback.
 * It then initialises HeartBeatLifeCycle with ids taken from Env plus an exit listener. The
 * lifecycle methods forward to the HeartBeatLifeCycle singleton, and the static getters read the
 * registered instance's fields, so they reflect caller data only after init. Each method first
 * asks PatchProxy, then returns its result or skips the body when the call is reported as handled.
 */
package com.calvalio.base.heartBeat;

import android.app.Activity;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.heartBeat.data.HeartBeatLifeCycle;
import com.calvalio.base.heartBeat.interfaces.ExitCallbackListener;
import com.calvalio.base.heartBeat.model.DataParamsModel;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.interfaces.heartbeat.HeartBeatConfig;
import com.calvalio.base.interfaces.heartbeat.HeartBeatDataCallback;
import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;
import com.calvalio.base.interfaces.heartbeat.callback.HeartbeatCallback;
import com.calvalio.base.interfaces.heartbeat.model.ConnectionConfig;
import com.calvalio.base.interfaces.heartbeat.model.Env;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class HeartBeatProvider implements IHeartBeatProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The config object exists from construction, so the static getters can read it before init.
     * init overwrites its fields in place rather than replacing it.
     */
    public HeartBeatConfig config = new HeartBeatConfig.Builder().build();
    /**
     * Null until init; HeartBeatManager.appOnline calls preAppOnline on it without a null check.
     */
    public HeartbeatCallback heartbeatCallback;

    public static HeartbeatCallback getHeartbeatCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11812, new Class[0], HeartbeatCallback.class);
        if (proxy.isSupported) {
            return (HeartbeatCallback) proxy.result;
        }
        // Fetches the instance registered by HeartBeatApplication and casts it. If another
        // IHeartBeatProvider implementation is registered under that key, each static getter
        // throws ClassCastException.
        return ((HeartBeatProvider) Provider.of(IHeartBeatProvider.class)).heartbeatCallback;
    }

    public static ConnectionConfig getConnectionConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11810, new Class[0], ConnectionConfig.class);
        if (proxy.isSupported) {
            return (ConnectionConfig) proxy.result;
        }
        return ((HeartBeatProvider) Provider.of(IHeartBeatProvider.class)).config.connectionConfig;
    }

    public static Env getEnv() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11809, new Class[0], Env.class);
        if (proxy.isSupported) {
            return (Env) proxy.result;
        }
        return ((HeartBeatProvider) Provider.of(IHeartBeatProvider.class)).config.env;
    }

    public static boolean isHeartBeatStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11811, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns the value from provideHeartBeatStatus once init has run, or the builder's value
        // before that.
        return ((HeartBeatProvider) Provider.of(IHeartBeatProvider.class)).config.heartBeatStatus;
    }

    @Override
    public void appDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11808, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HeartBeatLifeCycle.getInstance().appDestroy(activity);
    }

    @Override
    public void appOffline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11807, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HeartBeatLifeCycle.getInstance().appOffline(activity);
    }

    @Override
    public void appOnline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11806, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HeartBeatLifeCycle.getInstance().appOnline(activity);
    }

    public HeartBeatConfig getConfig() {
        return this.config;
    }

    @Override
    public void init(HeartBeatDataCallback heartBeatDataCallback, HeartbeatCallback callback) {
        if (PatchProxy.proxy(new Object[]{heartBeatDataCallback, callback}, this, changeQuickRedirect, false, 11803, new Class[]{HeartBeatDataCallback.class, HeartbeatCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ConnectionConfig provideConnectConfig = heartBeatDataCallback.provideConnectConfig();
        Env provideEnv = heartBeatDataCallback.provideEnv();
        boolean provideHeartBeatStatus = heartBeatDataCallback.provideHeartBeatStatus();
        Context provideContext = heartBeatDataCallback.provideContext();
        // The existing config object is changed, so a reference obtained earlier from getConfig
        // sees the new values.
        HeartBeatConfig heartBeatConfig = this.config;
        heartBeatConfig.connectionConfig = provideConnectConfig;
        heartBeatConfig.env = provideEnv;
        heartBeatConfig.heartBeatStatus = provideHeartBeatStatus;
        heartBeatConfig.context = provideContext;
        this.heartbeatCallback = callback;
        DataParamsModel dataParamsModel = new DataParamsModel();
        // A null result from provideEnv throws here, after the config fields are already
        // overwritten and before the lifecycle is initialised.
        dataParamsModel.setUid(this.config.env.uid);
        dataParamsModel.setServer_id(this.config.env.serverId);
        dataParamsModel.setApp_id(this.config.env.appId);
        dataParamsModel.setMerchant_id(this.config.env.merchatid);
        // appId is used both as the params' app_id and as a separate argument to the lifecycle's
        // init.
        HeartBeatLifeCycle.getInstance().init(this.config.context, dataParamsModel, this.config.env.appId, new ExitCallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.calvalio.base.heartBeat.interfaces.ExitCallbackListener
            public void onExit() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11813, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On exit, the listener reports the key_exit event with no data through the shared
                // CallbackManager callback.
                CallbackManager.getInstance().getCallback().callback("key_exit", null);
            }
        });
    }

    @Override
    public void start(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11804, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // start is routed to onActivityEvent rather than to a start method, while stop maps
        // directly to HeartBeatLifeCycle.stop.
        HeartBeatLifeCycle.getInstance().onActivityEvent(activity);
    }

    @Override
    public void stop(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11805, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HeartBeatLifeCycle.getInstance().stop(activity);
    }
}

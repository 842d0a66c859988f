package com.android.data.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.data.sdk.api.ConfigDoneCallback;
import com.android.data.sdk.api.ConfigSyncManager;
import com.android.data.sdk.api.SdkConfig;
import com.calvalio.base.heartBeat.interfaces.ILifeCycle;
import com.android.data.sdk.domain.model.DataUpModel;
import com.android.data.sdk.utils.LogUtils;

/**
 * Entry of the data SDK: sets up SdkConfig from the PreDefined, loads the CDN config and, while the
 * game is online, sends the heartbeat every effective interval through ConfigSyncManager (whose
 * reply may open the anti-indulgence screens).
 */
public class Main implements ILifeCycle {
    public final Context context;
    public final PreDefined predefined;
    public final ConfigSyncManager configSyncManager;
    public final DataUpModel dataUpModel;
    /**
     * Posts to the main looper, so heartbeats and the lifecycle calls share one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean online = false;
    public boolean configDone = false;

    /**
     * Reposts itself after each beat; the online check stops a run already queued when the game
     * went offline.
     */
    public final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (!online) {
                return;
            }
            sendHeartbeat();
            // The interval is read anew each time, so a changed interval applies from the next
            // beat.
            handler.postDelayed(this, SdkConfig.getInstance().getEffectiveInterval());
        }
    };

    public Main(Context context, PreDefined predefined) {
        // The application context is kept so that an activity is not held.
        this.context = context.getApplicationContext();
        this.predefined = predefined;
        SdkConfig.getInstance().init(predefined);
        this.configSyncManager = new ConfigSyncManager(predefined);
        this.dataUpModel = new DataUpModel(predefined);
        // A login id exists from the start, before setUser.
        this.dataUpModel.newLogin_uuid();
        configSyncManager.init(this.context, new ConfigDoneCallback() {
            @Override
            public void onDone() {
                configDone = true;
            }
        });
    }

    /**
     * The player the heartbeat is counted for; appkey signs the requests. A new player starts a
     * new session.
     */
    public void setUser(String appId, String merchantId, String serverId, String uid, String appkey) {
        dataUpModel.setApp_id(appId);
        dataUpModel.setMerchant_id(merchantId);
        dataUpModel.setServer_id(serverId);
        dataUpModel.setUid(uid);
        dataUpModel.setAppkey(appkey);
        // A new login id starts a new session for this player.
        dataUpModel.newLogin_uuid();
    }

    public final void sendHeartbeat() {
        // Throwable is caught so that a failed beat still lets the runnable repost itself.
        try {
            dataUpModel.clientCountIncrease();
            dataUpModel.newRequest_uuid();
            dataUpModel.newReport_time();
            dataUpModel.setInterval_time(SdkConfig.getInstance().getEffectiveInterval());
            // Sends cloneModel() rather than the live model, which the next beat changes.
            configSyncManager.sendHeartbeat(dataUpModel.cloneModel(), predefined, context);
        } catch (Throwable t) {
            LogUtils.printThrowable(t);
        }
    }

    @Override
    public void appOnline(Activity activity) {
        // Repeated online calls would otherwise start a second chain of beats.
        if (online) {
            return;
        }
        online = true;
        // Drops any queued beat before posting, so only one chain runs.
        handler.removeCallbacks(heartbeat);
        handler.post(heartbeat);
    }

    @Override
    public void appOffline(Activity activity) {
        online = false;
        handler.removeCallbacks(heartbeat);
    }

    @Override
    public void appDestroy(Activity activity) {
        appOffline(activity);
    }

    @Override
    public void stop(Activity activity) {
        appOffline(activity);
        // The next time online begins a new session.
        dataUpModel.newLogin_uuid();
    }
}

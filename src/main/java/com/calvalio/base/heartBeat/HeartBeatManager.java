/*
 * Coordinates the heartbeat reporting service across the app lifecycle. initData fills the shared
 * DataUpModel on a worker thread. bindSession runs ActivationTask, which sets serviceBound and
 * loads CDN config, and then appOnline binds DataService or reuses its binder. appOffline, stop
 * and appDestroy each send a state message through ConfigLoader.requestGameInfo, then disable,
 * unbind or clear the service. The model, binder, PreDefined and ServiceConnection are static and
 * shared by every instance, while serviceBound and lock belong to each instance.
 */
package com.calvalio.base.heartBeat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.api.ConfigLoader;
import com.calvalio.base.heartBeat.interfaces.ILifeCycle;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.calvalio.base.heartBeat.model.DataParamsModel;
import com.calvalio.base.heartBeat.model.DataUpModel;
import com.calvalio.base.heartBeat.service.DataService;
import com.calvalio.base.heartBeat.utils.CommonTools;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class HeartBeatManager implements ILifeCycle {
    /**
     * Static, so constructing a manager replaces it for all callers. appDestroy sets it to null,
     * after which calls that read it fail inside their try blocks until a new manager is
     * constructed.
     */
    public static DataUpModel dataUpModel;
    /**
     * Set by serviceConnection when DataService connects, and cleared on disconnect, stop and
     * appDestroy. appOnline uses null to choose between binding and reusing the service.
     */
    public static DataService.ServiceBinder serviceBinder;
    public static PreDefined preDefined;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true only through setBound from ActivationTask, and reset by stop and appDestroy.
     * appOnline, appOffline and the unbind calls act only while it is true.
     */
    public boolean serviceBound;
    /**
     * A single static connection, so every bindService and unbindService call here refers to the
     * same object.
     */
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 11821, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                return;
            }
            // The binder is cast to DataService.ServiceBinder, so the connection only works with that
            // service's local binder.
            HeartBeatManager.setServiceBinder((DataService.ServiceBinder) iBinder);
            try {
                // Hands the service a copy of the current model rather than the shared instance,
                // together with the PreDefined config. A null model fails here, and that failure
                // is ignored.
                HeartBeatManager.getServiceBinder().setupReport(HeartBeatManager.getDataUpModel().cloneModel(), HeartBeatManager.getPreDefined());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 11822, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                return;
            }
            HeartBeatManager.setServiceBinder((DataService.ServiceBinder) null);
        }
    };
    /**
     * Guards initData's model update, ActivationTask's setup and appOnline's binding decision.
     * Other classes reach it through getLock.
     */
    public final Object lock;

    public HeartBeatManager(PreDefined preDefined) {
        this.lock = new Object();
        HeartBeatManager.preDefined = preDefined;
        // Also initialises the api package's HeartBeatManager singleton with the same PreDefined.
        // Because that class shares this simple name, it is referenced by its full name.
        com.calvalio.base.heartBeat.api.HeartBeatManager.getInstance().init(preDefined);
        // A fresh model replaces the static one, discarding data from any earlier manager.
        dataUpModel = new DataUpModel(preDefined);
    }

    public static DataService.ServiceBinder getServiceBinder() {
        return serviceBinder;
    }

    public static DataService.ServiceBinder setServiceBinder(DataService.ServiceBinder binder) {
        serviceBinder = binder;
        return binder;
    }

    public static DataUpModel getDataUpModel() {
        return dataUpModel;
    }

    public static PreDefined getPreDefined() {
        return preDefined;
    }

    /**
     * Work is posted to RealTimeThreadPool so the caller does not block, and the model is updated
     * under the manager's lock.
     */
    public void initData(final Context context, final DataParamsModel dataParamsModel, final String appKey) {
        if (!PatchProxy.proxy(new Object[]{context, dataParamsModel, appKey}, this, changeQuickRedirect, false, 11814, new Class[]{Context.class, DataParamsModel.class, String.class}, Void.TYPE).isSupported) {
            RealTimeThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11823, new Class[0], Void.TYPE).isSupported) {
                        synchronized (HeartBeatManager.getLock(HeartBeatManager.this)) {
                            try {
                                // An empty appKey leaves whatever appkey the params already carry.
                                if (!TextUtils.isEmpty(appKey)) {
                                    dataParamsModel.setAppkey(appKey);
                                }
                                // The model is updated only when checkIntegrity returns an empty
                                // result. Otherwise the model is left as it was and no new login
                                // uuid is generated.
                                if (TextUtils.isEmpty(CommonTools.getInstance().checkIntegrity(dataParamsModel))) {
                                    CommonTools.getInstance().copyParentObject(HeartBeatManager.getDataUpModel(), dataParamsModel);
                                    // Each accepted set of params gets a new login uuid in the
                                    // shared model.
                                    HeartBeatManager.getDataUpModel().newLogin_uuid();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            });
        }
    }

    public void bindSession(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11815, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Binding is deferred: ActivationTask sets serviceBound, and appOnline runs only after
            // ConfigLoader.initCdn reports success.
            RealTimeThreadPool.getInstance().execute(new ActivationTask(this, activity));
        }
    }

    @Override // com.calvalio.base.heartBeat.interfaces.ILifeCycle
    public void appOnline(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11816, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Unlike the rest of the method, this call is not wrapped in a try block, so
            // HeartBeatProvider.init must have set the callback first.
            HeartBeatProvider.getHeartbeatCallback().preAppOnline();
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("message", "BecomeActive");
                // putModelParams adds actionname and uid, so the request carries message,
                // actionname and uid.
                putModelParams(hashMap, dataUpModel);
                new ConfigLoader(preDefined).requestGameInfo(activity, hashMap);
            } catch (Throwable ignored) {
            }
            try {
                synchronized (this.lock) {
                    if (activity != null) {
                        if (this.serviceBound) {
                            // Clears the skipUpload flag that stop sets to true.
                            new ConfigLoader(preDefined).skipUpload = false;
                            if (serviceBinder == null) {
                                if (preDefined != null) {
                                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is
                                    // created if needed. The binder arrives later in
                                    // onServiceConnected, which pushes the report setup.
                                    activity.bindService(new Intent(activity, preDefined.getServiceClass()), serviceConnection, 1);
                                }
                            } else {
                                DataUpModel info = serviceBinder.getUpModel();
                                // If the service's model has the same uid and server_id, the
                                // service is only re-enabled. A different uid or server_id
                                // restarts reporting with client_count reset to 0 and a fresh copy
                                // of the model.
                                if (TextUtils.equals(dataUpModel.getUid(), info.getUid()) && TextUtils.equals(dataUpModel.getServer_id(), info.getServer_id())) {
                                    serviceBinder.onEnable();
                                } else {
                                    serviceBinder.onBound();
                                    dataUpModel.setClient_count(0L);
                                    try {
                                        serviceBinder.setupReport(dataUpModel.cloneModel(), preDefined);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.calvalio.base.heartBeat.interfaces.ILifeCycle
    public void appOffline(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11817, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("message", "EnterBackground");
                putModelParams(hashMap, dataUpModel);
                new ConfigLoader(preDefined).requestGameInfo(activity, hashMap);
            } catch (Throwable ignored) {
            }
            try {
                // The service is disabled only when an activity is given, the session was bound
                // and the binder is connected.
                if (!(activity == null || !this.serviceBound || serviceBinder == null)) {
                    serviceBinder.onDisable();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.calvalio.base.heartBeat.interfaces.ILifeCycle
    public void appDestroy(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11818, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("message", "Destroy");
                putModelParams(hashMap, dataUpModel);
                new ConfigLoader(preDefined).requestGameInfo(activity, hashMap);
            } catch (Throwable ignored) {
            }
            try {
                if (activity != null && this.serviceBound) {
                    // If unbindService throws, the catch skips the resets below, leaving the
                    // binder, model and flag as they were.
                    activity.unbindService(serviceConnection);
                }
                serviceBinder = null;
                // Unlike stop, this also drops the model, so a new HeartBeatManager must be
                // constructed before the model is used again.
                dataUpModel = null;
                this.serviceBound = false;
            } catch (Exception ignored) {
            }
        }
    }

    @Override // com.calvalio.base.heartBeat.interfaces.ILifeCycle
    public void stop(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11819, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("message", "stop");
                putModelParams(hashMap, dataUpModel);
                new ConfigLoader(preDefined).requestGameInfo(activity, hashMap);
            } catch (Throwable ignored) {
            }
            try {
                // Sets the flag that appOnline clears, again through a new ConfigLoader.
                new ConfigLoader(preDefined).skipUpload = true;
                if (activity != null && this.serviceBound) {
                    activity.unbindService(serviceConnection);
                }
                // With serviceBound false, appOnline will not rebind until bindSession runs
                // ActivationTask again. The model is kept for that rebind.
                serviceBinder = null;
                this.serviceBound = false;
            } catch (Exception ignored) {
            }
        }
    }

    public final void putModelParams(HashMap<String, Object> map, DataUpModel model) {
        if (!PatchProxy.proxy(new Object[]{map, model}, this, changeQuickRedirect, false, 11820, new Class[]{HashMap.class, DataUpModel.class}, Void.TYPE).isSupported) {
            // Both keys are written into the caller's map. A null model throws here, and the
            // exception is caught by the caller's try block.
            map.put("actionname", "dataState");
            map.put("uid", model.getUid());
        }
    }

    /**
     * Static accessors give ActivationTask and the initData runnable access to the lock and the
     * serviceBound flag.
     */
    public static Object getLock(HeartBeatManager heartBeatManager) {
        return heartBeatManager.lock;
    }

    public static boolean setBound(HeartBeatManager heartBeatManager, boolean bound) {
        heartBeatManager.serviceBound = bound;
        return bound;
    }
}

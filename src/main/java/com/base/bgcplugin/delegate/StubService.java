/*
 * Runs plugin services inside one host service. Each start of this service carries a plugin intent
 * and a command, and onStartCommand looks up the loaded plugin and calls the plugin service's own
 * lifecycle methods by hand. getOrCreate builds and attaches a plugin service once and stores it
 * in the plugin manager, which keeps it until a stop or unbind removes it. A bind is answered by
 * calling the client's connection directly, not through this stub's onBind.
 */
package com.base.bgcplugin.delegate;

import android.app.ActivityThread;
import android.app.Application;
import android.app.IServiceConnection;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.utils.Reflector;

import app.net.PluginLog;

/**
 * Host service that plugin services run in (declared in the manifest). {@link app.net.ActivityManagerProxy} turns
 * every start, stop, bind, unbind and foreground call aimed at a plugin service into a start of this service with
 * the plugin intent in "target" and the call in "command": 1 start, 2 stop, 3 bind, 4 unbind, 5 foreground. The
 * plugin service is created from the plugin's class loader on first use and kept by the plugin manager.
 */
public class StubService extends Service {

    public static final int START = 1;
    public static final int STOP = 2;
    public static final int BIND = 3;
    public static final int UNBIND = 4;
    public static final int FOREGROUND = 5;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart with a null intent, or a start lacking either extra, does nothing and
        // stays sticky.
        if (intent == null || !intent.hasExtra("target") || !intent.hasExtra("command")) {
            return START_STICKY;
        }
        InstalledPluginManager pluginManager = PluginFramework.getPluginManager();
        Intent target = intent.getParcelableExtra("target");
        int command = intent.getIntExtra("command", 0);
        ComponentName component = target == null ? null : target.getComponent();
        LoadedPlugin plugin = pluginManager == null ? null : pluginManager.getLoadedPlugin(component);
        if (plugin == null) {
            PluginLog.error("StubService", "no loaded plugin for %s", component);
            return START_STICKY;
        }
        // The plugin intent's extras may hold plugin classes, so they are read with the plugin's
        // class loader.
        target.setExtrasClassLoader(plugin.getClassLoader());
        try {
            Service service;
            switch (command) {
                case START:
                    service = getOrCreate(pluginManager, plugin, component);
                    // Each start passes the next value of that service's counter as its start id.
                    service.onStartCommand(target, 0, pluginManager.getServiceCounter(service).getAndIncrement());
                    break;
                case STOP:
                    // Removing the service from the manager first means a later command creates a
                    // fresh instance.
                    service = pluginManager.forgetService(component);
                    if (service != null) {
                        service.onDestroy();
                    }
                    break;
                case BIND:
                    service = getOrCreate(pluginManager, plugin, component);
                    IBinder binder = service.onBind(target);
                    // The client's connection binder travels in the sc extra; calling connected on
                    // it with the service's binder completes the bind.
                    IBinder connection = intent.getExtras().getBinder("sc");
                    if (connection != null) {
                        IServiceConnection.Stub.asInterface(connection).connected(component, binder, false);
                    }
                    break;
                case UNBIND:
                    // An unbind also destroys the service, whether or not it was started as well.
                    service = pluginManager.forgetService(component);
                    if (service != null) {
                        service.onUnbind(target);
                        service.onDestroy();
                    }
                    break;
                case FOREGROUND:
                    Bundle extras = intent.getExtras();
                    int id = extras.getInt("id");
                    Notification notification = extras.getParcelable("notification");
                    // A nonzero id with a notification means start foreground; otherwise the flag
                    // extra goes to stopForeground.
                    if (id != 0 && notification != null) {
                        // From API 29 the foreground service type held in the fst extra is passed
                        // as well.
                        if (Build.VERSION.SDK_INT >= 29) {
                            startForeground(id, notification, extras.getInt("fst"));
                        } else {
                            startForeground(id, notification);
                        }
                    } else {
                        stopForeground(extras.getInt("flag"));
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            PluginLog.errorWithThrowable("StubService", e, "command %d for %s failed", command, component);
        }
        return START_STICKY;
    }

    /**
     * The running plugin service, or a new one attached to the plugin's context and created.
     */
    public final Service getOrCreate(InstalledPluginManager pluginManager, LoadedPlugin plugin, ComponentName component)
            throws Exception {
        Service service = pluginManager.getService(component);
        if (service != null) {
            return service;
        }
        // newInstance needs a public no-argument constructor on the plugin service class.
        service = (Service) plugin.getClassLoader().loadClass(component.getClassName()).newInstance();
        Application application = plugin.getApplication();
        // attach runs before onCreate, so the plugin's context and Application are already set
        // when onCreate runs; the token argument is null.
        Reflector.on(Service.class)
                .method("attach", Context.class, ActivityThread.class, String.class, IBinder.class, Application.class,
                        Object.class)
                .callOn(service, plugin.getPluginContext(), ActivityThread.currentActivityThread(),
                        component.getClassName(), null, application, pluginManager.getActivityManager());
        service.onCreate();
        pluginManager.rememberService(component, service);
        return service;
    }
}

/*
 * Routes plugin activities through host stub activities. Outgoing starts rewrite the intent
 * through the plugin manager; newActivity builds the plugin class when the named stub class can't
 * be loaded; callActivityOnCreate swaps in the plugin's resources, Application, theme and
 * orientation; and handleMessage sets the extras class loader for launch messages. The intent
 * links these steps: injectActivity acts only when the isPlugin extra is set, and
 * VersionUtils.getPluginComponent reads the plugin component back from it. The instance serves as
 * both instrumentation and handler callback, and setOriginCallback must be given the previous
 * callback so messages still reach it.
 */
package com.base.bgcplugin.framework;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;

import com.base.bgcplugin.utils.Reflector;

import app.net.PluginLog;
import app.net.VersionUtils;

/**
 * Takes the place of the host's Instrumentation and of the callback of ActivityThread's handler: an activity start
 * that names a plugin activity is turned to a stub activity of the host (so the system knows it), and when the
 * stub is created the plugin's activity is built in its place with the plugin's class loader, resources and
 * theme. Everything else goes to the original instrumentation and callback.
 */
public class HookInstrumentation extends Instrumentation implements Handler.Callback {

    /**
     * The what value of the activity launch message that handleMessage checks for; other messages
     * go straight to the original callback.
     */
    public static final int LAUNCH_ACTIVITY = 100;

    public final InstalledPluginManager pluginManager;
    /**
     * The instrumentation that was in place before; the other instrumentation calls here are
     * forwarded to it.
     */
    public final Instrumentation base;
    /**
     * When this is null, handleMessage reports every message as unhandled, so the handler
     * processes it itself.
     */
    public Handler.Callback originCallback;

    public HookInstrumentation(InstalledPluginManager pluginManager, Instrumentation base) {
        this.pluginManager = pluginManager;
        this.base = base;
    }

    public void setOriginCallback(Handler.Callback originCallback) {
        this.originCallback = originCallback;
    }

    public final void injectIntent(Intent intent) {
        // Both calls work on the caller's own intent object, which is then handed to the base
        // instrumentation, so any rewrite has to happen in place.
        pluginManager.transformIntent(intent);
        pluginManager.markIntentIfNeeded(intent);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        injectIntent(intent);
        return base.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        injectIntent(intent);
        return base.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * A stub activity (no such class in the host) is built as the plugin activity the intent is meant for.
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try {
            // A class that loads is a host activity; only a class that can't be loaded is taken as
            // a stub standing for a plugin activity.
            cl.loadClass(className);
        } catch (ClassNotFoundException e) {
            ComponentName component = VersionUtils.getPluginComponent(intent);
            LoadedPlugin plugin = component == null ? null : pluginManager.getLoadedPlugin(component);
            if (plugin == null) {
                // Rethrowing keeps the normal failure for a missing class that no loaded plugin
                // claims.
                throw e;
            }
            Activity activity = base.newActivity(plugin.getClassLoader(), component.getClassName(), intent);
            // The stub intent is set on the new activity so injectActivity can later read the
            // plugin marker and component from it.
            activity.setIntent(intent);
            try {
                // A failure here is ignored because injectActivity sets mResources again before
                // onCreate.
                Reflector.with(activity).field("mResources").set(plugin.getResources());
            } catch (Exception ignored) {
            }
            return activity;
        }
        return base.newActivity(cl, className, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        // Injection has to come before the base call so the plugin's resources, Application and
        // theme are in place when the activity's onCreate runs.
        injectActivity(activity);
        base.callActivityOnCreate(activity, icicle);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        injectActivity(activity);
        base.callActivityOnCreate(activity, icicle, persistentState);
    }

    /**
     * Gives a plugin activity the plugin's resources, Application, theme and orientation.
     */
    public final void injectActivity(Activity activity) {
        Intent intent = activity.getIntent();
        // Activities without the isPlugin extra are host activities and are left untouched.
        if (intent == null || !intent.getBooleanExtra("isPlugin", false)) {
            return;
        }
        try {
            ComponentName component = VersionUtils.getPluginComponent(intent);
            LoadedPlugin plugin = pluginManager.getLoadedPlugin(component);
            if (plugin == null) return;
            Context base = activity.getBaseContext();
            // Both the base context and the activity get the plugin's resources, so lookups
            // through either resolve the plugin's resource ids.
            Reflector.with(base).field("mResources").set(plugin.getResources());
            Reflector.with(activity).field("mResources").set(plugin.getResources());
            Reflector.with(activity).field("mApplication").set(plugin.getApplication());
            ActivityInfo info = plugin.getActivityInfo(component);
            if (info != null) {
                // The activity's own theme comes first and the plugin application's theme is the
                // fallback; 0 in both keeps the stub's theme.
                int theme = info.theme != 0 ? info.theme : plugin.getPackageInfo().applicationInfo.theme;
                if (theme != 0) {
                    activity.setTheme(theme);
                }
                // Only an orientation set in the plugin's ActivityInfo is applied; unspecified
                // keeps the stub's.
                if (info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    activity.setRequestedOrientation(info.screenOrientation);
                }
            }
        } catch (Exception e) {
            // A failed injection is logged, and creation goes on with whatever had been set so
            // far.
            PluginLog.errorWithThrowable("BgcPlugin", e, "inject activity failed");
        }
    }

    /**
     * Before a plugin activity is launched (older systems' LAUNCH_ACTIVITY message) its intent extras are read with
     * the plugin's class loader; then the original callback handles the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LAUNCH_ACTIVITY && msg.obj != null) {
            try {
                Intent intent = Reflector.with(msg.obj).field("intent").get();
                ComponentName component = VersionUtils.getPluginComponent(intent);
                LoadedPlugin plugin = component == null ? null : pluginManager.getLoadedPlugin(component);
                if (plugin != null) {
                    // Setting the loader before the original callback runs lets plugin Parcelable
                    // extras be unmarshalled when the activity reads them.
                    intent.setExtrasClassLoader(plugin.getClassLoader());
                }
            } catch (Exception e) {
                PluginLog.errorWithThrowable("BgcPlugin", e, "launch activity message");
            }
        }
        // Returning the original callback's result leaves it to decide whether the handler's own
        // handleMessage still runs.
        return originCallback != null && originCallback.handleMessage(msg);
    }

    // the activity lifecycle and the end of the instrumentation stay with the original instrumentation

    @Override
    public void callActivityOnDestroy(Activity activity) {
        base.callActivityOnDestroy(activity);
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        base.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState) {
        base.callActivityOnPostCreate(activity, savedInstanceState);
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        base.callActivityOnNewIntent(activity, intent);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        base.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        base.callActivityOnRestart(activity);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        base.callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        base.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        base.callActivityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        base.callActivityOnPause(activity);
    }

    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        base.callActivityOnUserLeaving(activity);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        base.finish(resultCode, results);
    }

    @Override
    public android.app.Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Applications are created by the wrapped instrumentation with the given loader; there is
        // no plugin step here.
        return base.newApplication(cl, className, context);
    }

    @Override
    public void callApplicationOnCreate(android.app.Application app) {
        base.callApplicationOnCreate(app);
    }

    @Override
    public Context getContext() {
        return base.getContext();
    }

    @Override
    public Context getTargetContext() {
        return base.getTargetContext();
    }

    @Override
    public ComponentName getComponentName() {
        return base.getComponentName();
    }
}

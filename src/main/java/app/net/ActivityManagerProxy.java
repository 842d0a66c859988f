/*
 * Intercepts calls to the system activity manager as an InvocationHandler and routes service
 * operations for plugin services through the host's own stub services. invoke dispatches by method
 * name. When pluginManager resolves the target intent, the handler does not call the system.
 * Instead it starts StubService or StubForegroundService with an intent that carries the original
 * intent under "target", a numeric "command" (1 start, 2 stop, 3 bind, 4 unbind, 5 foreground) and
 * optional extras. Calls that do not resolve, and calls whose arguments were only rewritten, go on
 * to the real activityManager.
 */
package app.net;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.app.IApplicationThread;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.delegate.StubForegroundService;
import com.base.bgcplugin.delegate.StubService;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 服务劫持的关键，所有对Service的操作都被拦截并做相应的处理
 */

public class ActivityManagerProxy implements InvocationHandler {
    /**
     * Static redirect hook passed to every PatchProxy.proxy call in this class. When a call
     * reports isSupported, its result replaces the rest of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolves intents to plugin services, records bind connections, and supplies the host context
     * used to start stubs.
     */
    public InstalledPluginManager pluginManager;
    /**
     * The real manager that unhandled calls are forwarded to. It is replaced when a call fails
     * with DeadObjectException.
     */
    public IActivityManager activityManager;

    public ActivityManagerProxy(IActivityManager activityManager, InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
        this.activityManager = activityManager;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Gives a patch the first chance to handle the call; the number identifies this method to
        // PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 535,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        String name = method.getName();
        try {
            // Handlers for start, stop, bind, unbind and foreground return directly. The
            // intent-sender and overridePendingTransition branches only rewrite args in place,
            // then fall through to the real call below.
            if ("startService".equals(name)) {
                return startService2(proxy, method, args);
            } else if ("stopService".equals(name)) {
                return stopService(proxy, method, args);
            } else if ("stopServiceToken".equals(name)) {
                return stopServiceToken(proxy, method, args);
            } else if ("bindService".equals(name) || (VersionUtil.isQorHigher() && "bindIsolatedService".equalsIgnoreCase(name))) {
                return bindService(proxy, method, args);
            } else if ("unbindService".equals(name)) {
                return unbindService(proxy, method, args);
            } else if ("getIntentSender".equals(name)) {
                rewriteIntentSender(false, args);
            } else if ("getIntentSenderWithFeature".equals(name)) {
                rewriteIntentSender(true, args);
            } else if ("overridePendingTransition".equals(name)) {
                replacePackageName(method, args);
            } else if ("setServiceForeground".equals(name)) {
                return setServiceForeground(proxy, method, args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PluginLog.error("IActivityManagerProxy", "%s error:%s", name, e);
        }
        try {
            // Reflection wraps any exception thrown by the target in an InvocationTargetException,
            // which is why the handler below looks at causes.
            return method.invoke(activityManager, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // A dead binder means the system side has gone away. A fresh binder is fetched for
            // later calls, but this call still fails.
            if (cause instanceof DeadObjectException) {
                // 重新获取 activity 服务
                IBinder iBinder = ServiceManager.getService(Context.ACTIVITY_SERVICE);
                if (iBinder != null) {
                    activityManager = ActivityManagerNative.asInterface(iBinder);
                }
            }
            // Walks the cause chain and throws the first RemoteException, so callers see the
            // exception the interface declares. For example, an InvocationTargetException wrapping
            // DeadObjectException rethrows the DeadObjectException. If the chain has no
            // RemoteException, the direct cause (or e itself) is thrown.
            Throwable parent = e;
            while (!(parent instanceof RemoteException)) {
                parent = parent.getCause();
                if (parent == null) {
                    throw cause != null ? cause : e;
                }
            }
            throw parent;
        }
    }

    public Object setServiceForeground(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 541,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Expected argument layout: [0] component, [1] token binder, [2] notification id, [3]
        // notification, [4] flags, [5] foreground service type.
        ComponentName componentName = (ComponentName) args[0];
        Intent intent = new Intent().setComponent(componentName);
        ResolveInfo resolveInfo = pluginManager.resolveService(intent);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            int flags = (int) args[4];
            int fst = (int) args[5];
            // A type of -1 is replaced, on Q and higher, by the type declared in the plugin
            // service's info.
            if (fst == -1 && VersionUtil.isQorHigher()) {
                fst = resolveInfo.serviceInfo.getForegroundServiceType();
            }
            Bundle bundle = new Bundle();
            VersionUtils.putBinder(bundle, "sc", (IBinder) args[1]);
            bundle.putInt("id", (int) args[2]);
            bundle.putParcelable("notification", (Notification) args[3]);
            bundle.putInt("flag", flags);
            bundle.putInt("fst", fst);
            // Command 5 asks the stub to apply the foreground state, using the bundle keys written
            // above.
            startStubService(intent, resolveInfo.serviceInfo, bundle, 5);
            // The interface method returns void, so Proxy ignores this value.
            return void.class;
        }
        return method.invoke(activityManager, args);
    }


    /**
     * 如果是插件Service，则通过代理服务绑定，并记录对应的连接
     **/
    public Object bindService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 539,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The intent is at args[2] and the service connection binder at args[4].
        Intent intent = (Intent) args[2];
        ResolveInfo resolveInfo = pluginManager.resolveService(intent);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            Bundle bundle = new Bundle();
            VersionUtils.putBinder(bundle, "sc", (IBinder) args[4]);
            startStubService(intent, resolveInfo.serviceInfo, bundle, 3);
            // Records connection-to-intent so that unbindService can tell a plugin connection
            // apart and find its intent again.
            pluginManager.addIServiceConnection((IBinder) args[4], intent);
            // Reported to the caller as a successful bind.
            return 1;
        }
        return method.invoke(activityManager, args);
    }

    public Object unbindService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 540,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        IBinder iServiceConnection = (IBinder) args[0];
        // A null result means the connection was never bound through a stub, so the system handles
        // the unbind.
        Intent intent = pluginManager.removeIServiceConnection(iServiceConnection);
        if (intent == null) {
            return method.invoke(activityManager, args);
        } else {
            ResolveInfo resolveInfo = pluginManager.resolveService(intent);
            // Command 4 tells the stub to unbind the plugin service; no extras are needed.
            startStubService(intent, resolveInfo.serviceInfo, null, 4);
        }
        return Boolean.TRUE;
    }

    /**
     * 如果是插件Service，则改为启动代理服务
     */
    public Object startService2(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 536,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        IApplicationThread applicationThread = (IApplicationThread) args[0];
        Intent service = (Intent) args[1];
        ResolveInfo resolveInfo = pluginManager.resolveService(service);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            // Returns whatever ComponentName the host's startService gives for the stub, not the
            // plugin component.
            return startStubService(service, resolveInfo.serviceInfo, null, 1);
        }
        return method.invoke(activityManager, args);
    }


    public Object stopService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 537,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Intent service = (Intent) args[1];
        ResolveInfo resolveInfo = pluginManager.resolveService(service);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            // Command 2 is the stop request. The value 1 returned below is given to the caller as
            // the stop result.
            startStubService(service, resolveInfo.serviceInfo, null, 2);
            return 1;
        }
        return method.invoke(activityManager, args);
    }


    public Object stopServiceToken(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 538,
                new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Only the component is available here, so an explicit intent is built from it to resolve
        // the plugin service.
        ComponentName componentName = (ComponentName) args[0];
        Intent intent = new Intent().setComponent(componentName);
        ResolveInfo resolveInfo = pluginManager.resolveService(intent);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            startStubService(intent, resolveInfo.serviceInfo, null, 2);
            return Boolean.TRUE;
        }
        return method.invoke(activityManager, args);
    }

    public ComponentName startStubService(Intent originService, ServiceInfo serviceInfo, Bundle serviceBundle, int startServiceAction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originService, serviceInfo, serviceBundle, new Integer(startServiceAction)}, this,
                changeQuickRedirect, false, 542, new Class[]{Intent.class, ServiceInfo.class, Bundle.class, int.class},
                ComponentName.class);
        if (result.isSupported) {
            return (ComponentName) result.result;
        }
        Intent intent = buildStubIntent(originService, serviceInfo, serviceBundle, startServiceAction);
        // Starts the stub with the host context, so the system only ever sees a service of the
        // host package.
        return pluginManager.getHostContext().startService(intent);
    }

    public void rewriteIntentSender(boolean withFeature, Object[] args) {
        if (PatchProxy.proxy(new Object[]{new Byte(withFeature ? (byte) 1 : (byte) 0), args}, this, changeQuickRedirect, false, 544,
                new Class[]{boolean.class, Object[].class}, void.class).isSupported) {
            return;
        }
        // The calling package at args[1] is replaced with the host's package name before the real
        // call.
        args[1] = pluginManager.getHostContext().getPackageName();
        // The feature variant has one extra parameter, which shifts the intent array from index 5
        // to 6. Only the first intent in the array is rewritten.
        int index = withFeature ? 6 : 5;
        Intent intent = ((Intent[]) args[index])[0];
        int type = (int) args[0];
        // 2: Activity 类型的 sender；4: Service 类型的 sender
        if (type == 2) {
            pluginManager.transformIntent(intent);
            pluginManager.markIntentIfNeeded(intent);
        } else if (type == 4) {
            ResolveInfo resolveInfo = pluginManager.resolveService(intent);
            if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                // A service-type sender is made to start the stub with command 1, so firing the
                // pending intent starts the plugin service.
                Intent fake = buildStubIntent(intent, resolveInfo.serviceInfo, null, 1);
                ((Intent[]) args[index])[0] = fake;
            }
        }
    }

    public Intent buildStubIntent(Intent target, ServiceInfo serviceInfo, Bundle bundle, int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, serviceInfo, bundle, new Integer(action)}, this,
                changeQuickRedirect, false, 543, new Class[]{Intent.class, ServiceInfo.class, Bundle.class, int.class},
                Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        //target 是原始意图
        target.setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
        Intent stubIntent = new Intent();
        Class<?> stubServiceClass = StubService.class;
        // For example, on Q a plugin service whose info declares a nonzero foreground type gets
        // StubForegroundService; a type of 0 keeps StubService.
        if (VersionUtil.isQorHigher() && serviceInfo.getForegroundServiceType() != 0) {
            // 有前台服务类型时使用前台代理服务
            stubServiceClass = StubForegroundService.class;
        }
        stubIntent.setClass(pluginManager.getHostContext(), stubServiceClass);
        stubIntent.putExtra("target", target);
        stubIntent.putExtra("command", action);
        // Extra keys from the caller, such as "sc", are merged next to "target" and "command".
        if (bundle != null) {
            stubIntent.putExtras(bundle);
        }
        return stubIntent;
    }

    public void replacePackageName(Method method, Object[] args) {
        if (PatchProxy.proxy(new Object[]{method, args}, this, changeQuickRedirect, false, 545,
                new Class[]{Method.class, Object[].class}, void.class).isSupported) {
            return;
        }
        // The package name at args[1] becomes the host's before the real overridePendingTransition
        // runs.
        args[1] = pluginManager.getHostContext().getPackageName();
    }

}

/*
 * Keeps one process-wide Provider that holds the Application and a concurrent map from interface
 * class names to implementations. init stores the application context and runs each module's
 * onCreate, where a module is expected to call registerCallback. of then looks up the
 * implementation by class name: it returns null synchronously, or, in the async form, routes to
 * onSuccess or failed. Lookups made before the owning module is registered find nothing. Every
 * static method except getInstance first consults PatchProxy, which can skip the body or replace
 * its result.
 */
package com.calvalio.base.interfaces;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口注册提供者，基于Provider模式，通过想要获取的接口来获取实现类
 *
 * 使用原理：
 * 1、模块提供实现类并注册
 *   1).模块在自己的初始化方法里获取实现类实例
 *   2).调用注册方法注册
 * 2、宿主调用业务接口
 *   1).宿主根据Provider.of()获取实现类，来调用相应的方法
 *
 * 注册注意：
 * 1、宿主初始化SDK时，一定要在最开始调用Provider.init()初始化，并传入所有模块的Application
 * 2、模块的Application通过Provider.init()统一调用，例如：
 *   protected void initModuleApplications() {
 *        List<Object> modules = new ArrayList<>();
 *        modules.add(new LoginApplication());
 *        modules.add(new PayApplication());
 *        …………
 *        Provider.init(application, modules);
 *   }
 * 3、模块内部的初始化方法，使用模板如下：
 *   public class SDK_LoginApplication implements IApplication {
 *   @Override
 *   public void onCreate() {
 *       LoginSDK loginSDK = LoginSDK.getInstance();
 *       loginSDK.onCreate();
 *       Provider.registerCallback(LoginSDK.class, loginSDK);
 *   }
 * }
 *
 * 使用注意：
 * 1、在调用Provider.of()前，一定要保证模块已经注册好了该业务
 * 2、使用同步获取的方式时，需要确定对应的业务模块已经接入，如果业务模块没接入，会空指针
 * 3、使用异步获取的方式时，需要根据判空，空了的话，就显示该功能不可用
 */
public class Provider {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Application application;
    /**
     * Keys are class-name Strings, so registering the same class twice replaces the earlier
     * instance. ConcurrentHashMap rejects null values, so registering a null implementation throws
     * NullPointerException.
     */
    public final Map<Object, Object> interfaces = new ConcurrentHashMap<>();

    /**
     * INSTANCE is created when INNER is first initialized, which is on the first getInstance call.
     * Class initialization happens once per loader, so the instance is created only once.
     */
    public static class INNER {
        public static final Provider INSTANCE = new Provider();
    }

    public static Provider getInstance() {
        return INNER.INSTANCE;
    }

    /**
     * 初始化Provider，需要传入所有模块的Application
     */
    public static void init(Context context, List<Object> modules) {
        if (PatchProxy.proxy(new Object[]{context, modules}, null, changeQuickRedirect, true, 12036, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The application is stored before the module check, so init(context, null) still records
        // it.
        getInstance().application = (Application) context.getApplicationContext();

        if (modules == null || modules.isEmpty()) {
            return;
        }
        // A String entry is loaded by name and built with its no-argument constructor. An
        // IApplication entry has onCreate called directly. Any other entry is ignored silently.
        for (int i = 0; i < modules.size(); i++) {
            Object application = modules.get(i);
            if (application instanceof String) {
                try {
                    Class<?> applicationClass = Class.forName((String) application);
                    Object applicationInstance = applicationClass.newInstance();
                    // An instance created by reflection that is not an IApplication is dropped
                    // without any notice.
                    if (applicationInstance instanceof IApplication) {
                        ((IApplication) applicationInstance).onCreate();
                    }
                } catch (ClassNotFoundException e) {
                    // A module that cannot be found or built is printed and skipped. Other
                    // exceptions, including any thrown by onCreate, are not caught here and stop
                    // the remaining modules.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } else if (application instanceof IApplication) {
                ((IApplication) application).onCreate();
            }
        }
    }

    public static Application getApplication() {
        // When the proxy reports the call as supported, its result is returned in place of the
        // stored application.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12037, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        } else {
            return getInstance().application;
        }
    }

    /**
     * 注册该接口的实现类实例
     *
     * @param classObj 该接口的Class对象,判空请在模块外进行
     */
    public static <T, S extends T> void registerCallback(Class<T> classObj, S t) {
        if (PatchProxy.proxy(new Object[]{classObj, t}, null, changeQuickRedirect, true, 12038, new Class[]{Class.class, Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Map<Object, Object> map = getInstance().interfaces;
            // Stored under classObj.getName(), which is the same key that of reads. A null
            // classObj throws NullPointerException here.
            map.put(classObj.getName(), t);
        }
    }

    /**
     * 获取该接口的实现类实例
     *
     * @param classObj 该接口的Class对象
     */
    public static <T, S extends T> S of(Class<T> classObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classObj}, null, changeQuickRedirect, true, 12039, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (S) result.result;
        } else {
            Map<Object, Object> map = getInstance().interfaces;
            // Returns null when nothing is registered under the name. The cast is unchecked, so a
            // mismatched type surfaces as a ClassCastException where the caller assigns the
            // result.
            return (S) (map.get(classObj.getName()));
        }
    }

    /**
     * 获取该接口的实现类实例
     *
     * @param classObj 该接口的Class对象
     */
    public static <T, S extends T> void of(Class<T> classObj, ProviderCallback<S> providerCallback) {
        if (PatchProxy.proxy(new Object[]{classObj, providerCallback}, null, changeQuickRedirect, true, 12040, new Class[]{Class.class, ProviderCallback.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Uses the synchronous of, so any proxy replacement applies here too. A null
            // providerCallback means the lookup result is discarded.
            S t = of(classObj);
            if (providerCallback != null) {
                if (t != null) {
                    providerCallback.onSuccess(t);
                } else {
                    providerCallback.failed(new NullPointerException(String.format("%s没有注册", classObj.getName())));
                }
            }
        }
    }

}

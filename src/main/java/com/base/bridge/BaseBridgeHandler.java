/*
 * Routes a bridge call named by a string to a public method declared on the concrete handler
 * class, and reports the outcome as a JSON string through a BridgeCallback. The constructor caches
 * the declared methods. invokeMethod picks one by name and sorts its parameter list by whether
 * Context comes first and a BridgeCallback comes last. It then hands the matching arguments to one
 * of two reflective helpers, each of which first runs dealParamType to turn the params string into
 * the target parameter's type. Each method first asks the patch proxy, and a supported result
 * replaces its body.
 */
package com.base.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.lang.reflect.Method;

/**
 * 所有的Native模块手动继承 BaseBridgeHandler
 */
public abstract class BaseBridgeHandler extends JSBridgeHandler implements IBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only the methods declared by the runtime class itself, of any access level; inherited
     * methods are not included, so bridge methods must be declared on the registered class.
     */
    public Method[] methods;

    public BaseBridgeHandler() {
        this.methods = this.getClass().getDeclaredMethods();
    }


    /**
     * Scans by name only: it returns false for a null or empty name, and true even for a
     * non-public method or a shape that invokeMethod would reject.
     */
    public boolean hasMethod(String methodName) {

        PatchProxyResult patch = PatchProxy.proxy(new Object[]{methodName}, this, BaseBridgeHandler.changeQuickRedirect, false, 1047, new Class[]{String.class}, Boolean.TYPE);
        if(patch.isSupported) {
            return (Boolean)patch.result;
        } else {
            Method[] declaredMethods = this.methods;
            if (declaredMethods != null) {
                if (!TextUtils.isEmpty(methodName)) {
                    for (int index = 0; index < declaredMethods.length; ++index) {
                        Method item = declaredMethods[index];
                        if (methodName.equals(item.getName())) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public void invokeMethod(Context context, String method, String params, IBridgeHandler.BridgeCallback callback) {
        Object[] proxyArgs = new Object[]{context, method, params, callback};
        PatchProxyResult proxyResult = PatchProxy.proxy(proxyArgs, this, BaseBridgeHandler.changeQuickRedirect, false, 1048, new Class[]{Context.class, String.class, String.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE);
        // When the patch proxy handles the call, nothing below runs and the callback is not
        // invoked here.
        if(!proxyResult.isSupported) {
            if (this.methods != null) {
                Method[] declaredMethods = this.methods;
                int count = declaredMethods.length;
                Method targetSelectedMethod = null;

                // The first method with the given name wins; getDeclaredMethods has no defined
                // order, so with overloads the choice is not predictable.
                for (int index = 0; index < count; ++index) {
                    Method mMethod = declaredMethods[index];
                    if (mMethod.getName().equals(method)) {
                        targetSelectedMethod = mMethod;
                        break;
                    }
                }

                // Bit 1 is Modifier.PUBLIC; a missing or non-public method is answered with code
                // 1.
                if (targetSelectedMethod != null && (targetSelectedMethod.getModifiers() & 1) != 0) {
                    Class<?>[] parameterTypes;
                    if ((parameterTypes = targetSelectedMethod.getParameterTypes()) != null && parameterTypes.length != 0) {
                        // Accepted shapes have at most three parameters, and three only as
                        // Context, payload, BridgeCallback. isAssignableFrom also matches a
                        // supertype, so a parameter typed Object fills a Context or callback slot
                        // too.
                        if (parameterTypes.length <= 3 && (parameterTypes.length != 3 || parameterTypes[0].isAssignableFrom(Context.class) && parameterTypes[parameterTypes.length - 1].isAssignableFrom(IBridgeHandler.BridgeCallback.class))) {
                            // With Context first, (Context) and (Context, payload) get their
                            // result reported by the helper, while (Context, BridgeCallback) and
                            // (Context, payload, BridgeCallback) must answer through the callback
                            // themselves.
                            if (parameterTypes[0].isAssignableFrom(Context.class)) {
                                switch (parameterTypes.length) {
                                    case 1:
                                        this.invokeMethodWithoutCallback(targetSelectedMethod, callback, context);
                                        return;
                                    case 2:
                                        if (parameterTypes[1].isAssignableFrom(IBridgeHandler.BridgeCallback.class)) {
                                            this.invokeMethodWithCallback(targetSelectedMethod, context, callback);
                                        } else {
                                            this.invokeMethodWithoutCallback(targetSelectedMethod, callback, context, params);
                                        }
                                        return;
                                    case 3:
                                        this.invokeMethodWithCallback(targetSelectedMethod, context, params, callback);
                                        return;
                                    default:
                                        return;
                                }
                            } else if (parameterTypes[parameterTypes.length - 1].isAssignableFrom(IBridgeHandler.BridgeCallback.class)) {
                                if (parameterTypes.length == 1) {
                                    this.invokeMethodWithCallback(targetSelectedMethod, callback);
                                } else {
                                    this.invokeMethodWithCallback(targetSelectedMethod, params, callback);
                                }
                            } else {
                                this.invokeMethodWithoutCallback(targetSelectedMethod, callback, params);
                            }
                        } else {
                            callback.onResult((new InvocationResultBean(1, "not found suitable method: please check native method params")).toString());
                        }
                    } else {
                        this.invokeMethodWithoutCallback(targetSelectedMethod, callback);
                    }
                } else {
                    callback.onResult((new InvocationResultBean(1, "not found target method")).toString());
                }
            }

        }
    }

    /**
     * Reports on behalf of the target: a void method yields code 0 with "success", any other
     * return value is wrapped whole in the result bean, and any exception, including one thrown by
     * the target, yields code 1 with "fail".
     */
    private void invokeMethodWithoutCallback(Method targetSelectedMethod, IBridgeHandler.BridgeCallback callback, Object... args) {

        if (PatchProxy.proxy(new Object[]{targetSelectedMethod, callback, args}, this, BaseBridgeHandler.changeQuickRedirect, false, 1049, new Class[]{Method.class, IBridgeHandler.BridgeCallback.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        Class returnType = targetSelectedMethod.getReturnType();
        // Must run before invoke because it replaces the payload inside the same args array that
        // is passed on.
        this.dealParamType(targetSelectedMethod, args);
        if (returnType.isAssignableFrom(Void.TYPE)) {
            try {
                targetSelectedMethod.invoke(this, args);
                callback.onResult((new InvocationResultBean(0, "success")).toString());
            } catch (Exception e) {
                callback.onResult((new InvocationResultBean(1, "fail")).toString());
                e.printStackTrace();
            }

        } else {
            try {
                Object result = targetSelectedMethod.invoke(this, args);
                callback.onResult((new InvocationResultBean(result)).toString());
            } catch (Exception e) {
                callback.onResult((new InvocationResultBean(1, "fail")).toString());
                e.printStackTrace();
            }

        }
    }

    /**
     * The BridgeCallback must be the last element of args, as every call site arranges; on success
     * the target must call onResult itself, so only failures are reported here.
     */
    private void invokeMethodWithCallback(Method targetSelectedMethod, Object... args) {

        if (PatchProxy.proxy(new Object[]{targetSelectedMethod, args}, this, BaseBridgeHandler.changeQuickRedirect, false, 1050, new Class[]{Method.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.dealParamType(targetSelectedMethod, args);

        try {
            targetSelectedMethod.invoke(this, args);
        } catch (Exception e) {
            ((IBridgeHandler.BridgeCallback) args[args.length - 1]).onResult((new InvocationResultBean(1, "fail")).toString());
            e.printStackTrace();
        }

    }

    /**
     * string 类型不做处理，其他类型的传递过来一律是json类型，需要做转换
     */
    private void dealParamType(Method targetSelectedMethod, Object[] args) {

        if(PatchProxy.proxy(new Object[]{targetSelectedMethod, args}, this, BaseBridgeHandler.changeQuickRedirect, false, 1051, new Class[]{Method.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (args != null && args.length > 0) {
            int argsIndex = -1;

            // Only the first String argument counts as the payload, since Context and callback
            // arguments are not Strings. A null params leaves no String, so nothing is converted.
            // Example: a target (Context, SomeBean) called with "{\"id\":1}" gets args[1] replaced
            // by a parsed SomeBean.
            for (int result = 0; result < args.length; ++result) {
                if (args[result] instanceof String) {
                    argsIndex = result;
                    break;
                }
            }

            if (argsIndex >= 0) {
                Class[] parameterTypes;
                // If the target parameter is not String-compatible, the JSON text is parsed into
                // that parameter's type in place. On a parse failure the text is left as is, so
                // the invoke fails and is answered with "fail".
                if (!(parameterTypes = targetSelectedMethod.getParameterTypes())[argsIndex].isAssignableFrom(String.class)) {
                    try {
                        // Uses the Gson from NativeBridgeManager, so one installed with setJson
                        // also governs these conversions.
                        args[argsIndex] = NativeBridgeManager.getJson().fromJson(args[argsIndex].toString(), parameterTypes[argsIndex]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Final with an empty body, so a call through this JSBridgeHandler entry point does nothing,
     * and subclasses cannot change that.
     */
    @Override
    public final void handler(Context context, String params, JSCallBackFunction jsCallBackFunction) {

    }
}

/*
 * Runs a public static method named by a web page through reflection, but only when its
 * "class#method" pair is in the set given at construction. handlerReflectMethod checks that set,
 * has processJsParams turn string arguments into parameter types and boxed values, then finds and
 * invokes the method and passes its result to the callback as JSON. A failed lookup, access, call
 * or number parse is only printed, and the callback is not called.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.calvalio.webcontainer.jsbridge.JSBridgeReflectMethodHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class ReflectMethodBridgeHandler implements JSBridgeReflectMethodHandler {
    /**
     * The static methods that a page may call, each as "class#method"; the host that registers
     * this handler names them.
     */
    private final Set<String> allowedMethods;

    public ReflectMethodBridgeHandler(Set<String> allowedMethods) {
        this.allowedMethods = allowedMethods;
    }

    /**
     * 处理参数类型
     *
     * @param jsParams    值参数
     * @param parameters  class参数
     * @param reflectArgs 类型参数
     */
    private void processJsParams(Object[] jsParams, Class<?>[] parameters, String[] reflectArgs) {
        // The array holds values in its first half and their type names in its second half, so the
        // value at i - split pairs with the type at i; for example ["5","true","int","boolean"]
        // gives parameters {int, boolean} and values {5, true}.
        int len = reflectArgs.length;
        int split = len / 2;
        for (int i = split; i < len; i++) {
            // Matching uses contains, so the first branch whose name appears in the type string
            // wins, and a type string matching none of them makes the value a String.
            if (reflectArgs[i].contains(int.class.getSimpleName())) {
                parameters[i - split] = int.class;
                jsParams[i - split] = Integer.valueOf(reflectArgs[i - split]);
            } else if (reflectArgs[i].contains(boolean.class.getSimpleName())) {
                parameters[i - split] = boolean.class;
                jsParams[i - split] = Boolean.valueOf(reflectArgs[i - split]);
            } else if (reflectArgs[i].contains(char.class.getSimpleName())) {
                parameters[i - split] = char.class;
                // Only the first character of the value is kept.
                jsParams[i - split] = reflectArgs[i - split].charAt(0);
            } else if (reflectArgs[i].contains(double.class.getSimpleName())) {
                parameters[i - split] = double.class;
                jsParams[i - split] = Double.valueOf(reflectArgs[i - split]);
            } else if (reflectArgs[i].contains(float.class.getSimpleName())) {
                parameters[i - split] = float.class;
                jsParams[i - split] = Float.valueOf(reflectArgs[i - split]);
            } else if (reflectArgs[i].contains(long.class.getSimpleName())) {
                parameters[i - split] = long.class;
                jsParams[i - split] = Long.valueOf(reflectArgs[i - split]);
            } else if (reflectArgs[i].contains(short.class.getSimpleName())) {
                parameters[i - split] = short.class;
                jsParams[i - split] = Short.valueOf(reflectArgs[i - split]);
            } else if (reflectArgs[i].contains(byte.class.getSimpleName())) {
                parameters[i - split] = byte.class;
                jsParams[i - split] = Byte.valueOf(reflectArgs[i - split]);
            } else {
                parameters[i - split] = String.class;
                jsParams[i - split] = String.valueOf(reflectArgs[i - split]);
            }
        }
    }

    @Override
    public void handlerReflectMethod(Context context, String reflectResultId, String reflectPath, String[] reflectArgs, JSCallBackFunction function) {
        Log.d("ReflectMethodHandler", "class->" + reflectPath + reflectResultId + ", params" + (reflectArgs == null ? 0 : reflectArgs.length) + ",Thread is " + Thread.currentThread().getName());
        // A pair not in the set ends the call here, with no callback.
        if (!allowedMethods.contains(reflectPath + "#" + reflectResultId)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(reflectPath);
            Object object;
            // Only an even-length array is split into values and types; null or an odd length
            // calls the method with no arguments.
            if (reflectArgs != null && (reflectArgs.length & 1) != 1) {
                int len = reflectArgs.length;
                Object[] jsParams = new Object[len / 2];
                Class<?>[] parameters = new Class[len / 2];
                processJsParams(jsParams, parameters, reflectArgs);

                // getMethod finds public methods only and needs an exact match of the types built
                // above.
                Method method = clazz.getMethod(reflectResultId, parameters);
                // The class object is passed as the receiver, which reflection ignores for a
                // static method.
                object = method.invoke(clazz, jsParams);
            } else {
                object = clazz.getMethod(reflectResultId);
                object = ((Method) object).invoke(clazz);
            }

            // A null result becomes the text "null", and quote escapes the result so it sits in
            // the JSON as one string.
            function.onCallBack("{\"status\":\"0\",\"msg\":" + JSONObject.quote(String.valueOf(object)) + "}");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}

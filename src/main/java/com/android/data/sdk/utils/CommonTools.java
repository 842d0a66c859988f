package com.android.data.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.calvalio.base.heartBeat.interfaces.NeedField;
import com.calvalio.base.heartBeat.interfaces.RequestParamsField;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Common tools for sdk
 */
public class CommonTools {

    public volatile static CommonTools instance;

    public static CommonTools getInstance() {
        if (instance == null) {
            synchronized (CommonTools.class) {
                if (instance == null) {
                    instance = new CommonTools();
                }
            }
        }
        return instance;
    }

    /**
     * each field annotation isParams will be packed into params Example: name=abc&password=abcabc
     */
    public String catRequestParams(Object target) {
        StringBuilder sb = new StringBuilder();
        if (target == null) throw new NullPointerException("catRequestParams target is null!");
        // Get all variables in the class
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Enable access to private variables
            field.setAccessible(true);
            // Determine if the variable is annotated by RequestParamsField
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                // Get annotation for variables
                RequestParamsField requestParams = field.getAnnotation(RequestParamsField.class);
                Method isParamsMethod;
                try {
                    isParamsMethod = RequestParamsField.class.getMethod("isParams");
                    boolean isParams = (boolean) isParamsMethod.invoke(requestParams);
                    if (isParams) {
                        String fieldName = field.getName();
                        // Get a string of the method of the current variable get
                        String firstLetter = fieldName.substring(0, 1).toUpperCase(Locale.getDefault()); // Capitalize the first letter
                        String getMethodName = "get" + firstLetter + fieldName.substring(1); // Get a complete method name for the current variable get
                        // Get the variable's GET method and execute it
                        Method getMethod = target.getClass().getMethod(getMethodName);
                        Object result = getMethod.invoke(target);
                        String encoded = URLEncoder.encode(result.toString());

                        sb.append(fieldName);
                        sb.append('=');
                        sb.append(encoded);
                        sb.append('&');
                    }
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        // remove last &
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Verify the integrity of an object Field
     *
     * @return Prompt for missing fields
     */
    public String checkIntegrity(Object target) {
        if (target == null) throw new NullPointerException("checkIntegrity target is null!");
        // Get all variables in the class
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Enable access to private variables
            field.setAccessible(true);
            // Determine if the variable is annotated by NeedField
            if (field.isAnnotationPresent(NeedField.class)) {
                // Get annotation for variables
                NeedField needField = field.getAnnotation(NeedField.class);
                Method isNeedMethod;
                try {
                    isNeedMethod = NeedField.class.getMethod("isNeed");
                    // 1: must not be null. 2: must not be null or empty (whitespace is allowed).
                    int isNeed = (int) isNeedMethod.invoke(needField);
                    if (isNeed == 1) {
                        if (field.get(target) == null) {
                            return field.getName() + "can't be null!";
                        }
                    } else if (isNeed == 2) {
                        if (field.get(target) == null) {
                            return field.getName() + "can't be null!";
                        } else {
                            if (TextUtils.isEmpty(field.get(target).toString())) {
                                return field.getName() + "can't be \"\"!";
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        return "";
    }

    /**
     * Copy field values of subclasses to base class objects
     */
    public void copyParentObject(Object superObj, Object extendsObj) {
        if (superObj == null || extendsObj == null)
            throw new NullPointerException("copyParentObject target is null!");
        // Get all subclass variables
        Field[] fields = extendsObj.getClass().getDeclaredFields();
        Method getMethod;
        Method setMethod;
        for (Field field : fields) {
            // Skip synthetic fields
            if (field.isSynthetic()) {
                continue;
            }
            String firstLetter = field.getName().substring(0, 1).toUpperCase(Locale.getDefault()); // Capitalize the first letter
            String getMethodName = "get" + firstLetter + field.getName().substring(1); // Get the get method of the current variable
            String setMethodName = "set" + firstLetter + field.getName().substring(1); // Get the set method for the current variable
            try {
                // Execute the GET method of the subclass to get the value
                getMethod = extendsObj.getClass().getMethod(getMethodName);
                Object value = getMethod.invoke(extendsObj);
                // Set the obtained value to the parent class's set method
                setMethod = superObj.getClass().getMethod(setMethodName, field.getType());
                setMethod.invoke(superObj, value);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
    }

    /**
     * Get all variables in the class that are annotated with RequestParamsField and encapsulate them into a map
     */
    public Map<String, Object> params2BodyMap(Object target) {
        if (target == null) throw new NullPointerException("params2BodyMap target is null!");
        Map<String, Object> map = new HashMap<>();
        // Get all variables in the class
        Field[] fields = target.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Enable access to private variables
            field.setAccessible(true);
            // Determine if the variable is annotated by RequestParamsField
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                // Get annotation for variables
                RequestParamsField requestParams = field.getAnnotation(RequestParamsField.class);
                Method isParamsMethod;
                try {
                    isParamsMethod = RequestParamsField.class.getMethod("isParams");
                    boolean isParams = (boolean) isParamsMethod.invoke(requestParams);
                    if (isParams) {
                        String fieldName = field.getName();
                        // Get a string of the method of the current variable get
                        String firstLetter = fieldName.substring(0, 1).toUpperCase(Locale.getDefault()); // Capitalize the first letter
                        String getMethodName = "get" + firstLetter + fieldName.substring(1); // Get a complete method name for the current variable get
                        // Get the variable's GET method and execute it
                        Method getMethod = target.getClass().getMethod(getMethodName);
                        Object result = getMethod.invoke(target);
                        map.put(fieldName, result);
                    }
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        return map;
    }

    public Object readApplicationMeta(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData == null ? null : appInfo.metaData.get(key);
    }

    public String readAssets(Context context, String fileName) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream,
                    Charset.defaultCharset());
            String result = new BufferedReader(inputStreamReader).readLine();
            if (result == null) {
                result = "";
            }
            inputStreamReader.close();
            return result;
        } catch (Throwable throwable) {
            LogUtils.printThrowable(throwable);
        }
        return "";
    }


}

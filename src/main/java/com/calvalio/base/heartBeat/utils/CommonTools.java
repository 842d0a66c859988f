/*
 * Reflection helpers that turn an object's own declared fields into request data. catRequestParams
 * and params2BodyMap read fields marked with a RequestParamsField whose isParams is true through
 * their getX getters, producing either a URL-encoded query string or a name-to-value map.
 * checkIntegrity validates NeedField-marked fields, and copyParentObject copies values from one
 * object to another through getter and setter pairs. Two further helpers read application
 * meta-data and the first line of an asset file. Every method first asks PatchProxy.proxy and
 * returns its result when isSupported is set.
 */
package com.calvalio.base.heartBeat.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.interfaces.NeedField;
import com.calvalio.base.heartBeat.interfaces.RequestParamsField;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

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

public class CommonTools {
    public volatile static CommonTools instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CommonTools getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11982, new Class[0],
                CommonTools.class);
        if (result.isSupported) {
            return (CommonTools) result.result;
        }
        // Same double-checked locking on the volatile field as the other singletons: one lock-free
        // check, then a second check under the class lock.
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
     * 拼装参数
     */
    public String catRequestParams(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11984,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (object == null) {
            throw new NullPointerException("catRequestParams target is null!");
        }
        // getDeclaredFields returns only fields of the object's own class, not inherited ones, and
        // in no guaranteed order, so the order of pairs in the result can vary.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                RequestParamsField needField = field.getAnnotation(RequestParamsField.class);
                try {
                    // The annotation's isParams flag is read by reflection on the annotation type;
                    // a field whose flag is false is left out, and any reflection failure drops
                    // just that field.
                    if ((boolean) RequestParamsField.class.getMethod("isParams").invoke(needField)) {
                        String fieldName = field.getName();
                        // The getter name is built from the field name, e.g. field "userId" gives
                        // "getUserId"; the value is read through that public getter, so a field
                        // without one is skipped by the catch below.
                        String getName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault())
                                + fieldName.substring(1);
                        Object fieldValue = object.getClass().getMethod(getName).invoke(object);
                        // A null getter result throws here and the field is dropped; otherwise the
                        // value's toString is URL-encoded, e.g. "a b" becomes "a+b", and appended
                        // as "name=value&".
                        String encoded = URLEncoder.encode(fieldValue.toString());
                        stringBuilder.append(fieldName).append('=');
                        stringBuilder.append(encoded);
                        stringBuilder.append('&');
                    }
                } catch (Exception ex) {
                }
            }
        }
        // Drops the trailing '&', so fields a=1 and b=2 give "a=1&b=2"; with no matching field the
        // result is the empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    /**
     * 检查业务参数
     */
    public String checkIntegrity(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11983,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (object == null) {
            throw new NullPointerException("checkIntegrity target is null!");
        }
        Field[] fields = object.getClass().getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(NeedField.class)) {
                NeedField needField = field.getAnnotation(NeedField.class);
                try {
                    // isNeed is an int: 1 requires a non-null value, 2 also rejects a value whose
                    // toString is empty, and any other value is not checked.
                    int value = (int) NeedField.class.getMethod("isNeed").invoke(needField);
                    if (value == 1) {
                        // Returns at the first failing field with a message built from its name;
                        // values are read straight from the field, which setAccessible above
                        // allows for private ones.
                        if (field.get(object) == null) {
                            return field.getName() + "can't be null!";
                        }
                    } else if (value == 2) {
                        if (field.get(object) == null) {
                            return field.getName() + "can't be null!";
                        }
                        if (TextUtils.isEmpty(field.get(object).toString())) {
                            return field.getName() + "can't be \"\"!";
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
        // A reflection failure on one field skips that field, so the empty string means no checked
        // field failed.
        return "";
    }

    /**
     * 父子类对象赋值
     *
     * @param sub   子类对象
     * @param paren 父类对象
     */
    public void copyParentObject(Object sub, Object paren) {
        if (PatchProxy.proxy(new Object[]{sub, paren}, this, changeQuickRedirect, false, 11986,
                new Class[]{Object.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (sub == null || paren == null) {
            throw new NullPointerException("copyParentObject target is null!");
        }

        // Walks the fields declared on the source object's own class; for each, it calls the
        // source's public getX and passes the value to the target's public setX that takes exactly
        // the field's type.
        Class parenClass = paren.getClass();
        Field[] fields = parenClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isSynthetic()) {
                continue;
            }
            String fieldName = field.getName();
            String upperChar = fieldName.substring(0, 1)
                    .toUpperCase(Locale.getDefault());
            String getName = "get" + upperChar + fieldName.substring(1);
            String setName = "set" + upperChar + fieldName.substring(1);
            // A field with no getter on the source or no matching setter on the target, e.g. one
            // taking a different type, is skipped and the remaining fields are still copied.
            try {
                Method getMethod = paren.getClass().getMethod(getName);
                Object fieldValue = getMethod.invoke(paren);
                Method setMethod = sub.getClass().getMethod(setName, field.getType());
                setMethod.invoke(sub, fieldValue);
            } catch (Exception ex) {
            }
        }
    }

    public Map<String, Object> params2BodyMap(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11985,
                new Class[]{Object.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        if (object == null) {
            throw new NullPointerException("params2BodyMap target is null!");
        }
        // Same field selection as catRequestParams, but values are stored as their own objects
        // without encoding, and a null getter result is kept as a null value instead of being
        // dropped.
        HashMap<String, Object> stringHashMap = new HashMap<>();
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                RequestParamsField needField = field.getAnnotation(RequestParamsField.class);
                try {
                    if ((boolean) RequestParamsField.class.getMethod("isParams").invoke(needField)) {
                        String fieldName = field.getName();
                        String getName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault())
                                + fieldName.substring(1);
                        Object fieldValue = object.getClass().getMethod(getName).invoke(object);
                        stringHashMap.put(fieldName, fieldValue);
                    }
                } catch (Exception ex) {
                }
            }
        }
        return stringHashMap;
    }

    public Object readApplicationMeta(Context context, String key) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 11988,
                new Class[]{Context.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The GET_META_DATA flag is what makes metaData get filled; NameNotFoundException is
        // passed on to the caller.
        ApplicationInfo applicationInfo =
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Returns null when the application declares no meta-data or lacks the key.
        return applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key);
    }

    public String readAssets(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, this, changeQuickRedirect, false,
                11987, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts as "" so a missing asset or a read error also yields the empty string.
        String line = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(is, Charset.defaultCharset());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line is read, without its line terminator; an empty file gives "".
            line = bufferedReader.readLine();
            if (line == null) {
                line = "";
            }
            inputStreamReader.close();
        } catch (Throwable throwable) {
        }

        return line;
    }
}

/*
 * Reflection helpers for request objects plus two small Android readers, all reached through one
 * lazily created shared instance. The parameter methods scan only the fields declared directly on
 * the argument's own class. They keep those marked with the request-params annotation whose
 * isParams value is true, and read each value through a public getter named get plus the
 * capitalised field name, so a field without such a getter is silently skipped. checkIntegrity
 * applies the need-field annotation rules, copyParentObject moves values between two objects
 * through getter and setter pairs, and the Context methods read manifest meta-data and the first
 * line of an asset.
 */
package com.base.gsc_data.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.NeedField;
import com.base.gsc_data.interfaces.RequestParamsField;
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

/**
 * 通用方法工具类
 */

public class CommonTools {
    /**
     * Volatile so that a thread seeing a non-null value in the unsynchronised first check also
     * sees a fully constructed object.
     */
    public static volatile CommonTools instance;
    /**
     * Patch hook consulted at the start of most methods below; when the proxy call reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CommonTools getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1831, new Class[0],
                CommonTools.class);
        if (result.isSupported) {
            return (CommonTools) result.result;
        }
        // Double-checked locking: the outer test skips locking once the instance exists, and the
        // inner test under the class lock stops two racing threads from each creating one.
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
     * 根据请求参数拼接成 key=value&amp;... 形式的字符串
     *
     * @param object
     * @return
     */
    public String catRequestParams(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1833,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds name=value pairs joined by '&'. Example: annotated fields name="a b" and n=3 give
        // name=a+b&n=3, since URLEncoder turns a space into '+'; pair order follows
        // getDeclaredFields, which Java leaves unspecified.
        StringBuilder sb = new StringBuilder();
        if (object != null) {
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(RequestParamsField.class)) {
                    RequestParamsField reqs = field.getAnnotation(RequestParamsField.class);
                    boolean isparam = true;
                    try {
                        // isParams is read reflectively from the annotation; any failure here, in
                        // the getter lookup or in encoding, lands in the empty catch and drops
                        // only this field.
                        Method method = RequestParamsField.class.getMethod("isParams");
                        isparam = (boolean) method.invoke(reqs);
                        if (isparam) {
                            // 得到get方法的返回值
                            String method_name = "get" + field.getName().substring(0, 1).toUpperCase(Locale.getDefault()) + field.getName().substring(1);
                            Method getterMethod = object.getClass().getMethod(method_name);
                            // A null getter result throws on toString inside the try, so that
                            // field is left out of the string rather than written with an empty
                            // value.
                            Object val = getterMethod.invoke(object);
                            String encoded = URLEncoder.encode(val.toString());
                            sb.append(field.getName());
                            sb.append('=');
                            sb.append(encoded);
                            sb.append('&');
                        }
                    } catch (Exception e) {
                    }
                }

            }
        } else {
            // A null argument is rejected with an exception instead of yielding an empty string.
            throw new NullPointerException("catRequestParams target is null!");
        }
        if (sb.length() > 0) {
            // Removes the '&' appended after the last pair, e.g. a=1&b=2& becomes a=1&b=2; with no
            // pairs the builder stays empty and "" is returned.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * 数据完整性验证
     *
     * @param object
     * @return
     */
    public String checkIntegrity(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1832,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (object != null) {
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(NeedField.class)) {
                    NeedField reqs = field.getAnnotation(NeedField.class);
                    try {
                        Method method = NeedField.class.getMethod("isNeed");
                        // isNeed value 1 requires the field to be non-null, 2 also requires a
                        // non-empty toString, and any other value imposes no check.
                        Integer isneed = (Integer) method.invoke(reqs);
                        if (isneed == 1) {
                            // The field is read directly rather than through a getter, and the
                            // method returns at the first failing field with that field's name
                            // prefixed to the fixed message.
                            if (field.get(object) == null)
                                return field.getName() + "can't be null!";
                        } else if (isneed == 2) {
                            if (field.get(object) == null)
                                return field.getName() + "can't be null!";
                            if (TextUtils.isEmpty(field.get(object).toString()))
                                return field.getName() + "can't be \"\"!";
                        }
                    } catch (Exception e) {
                    }
                }

            }
        } else {
            throw new NullPointerException("checkIntegrity target is null!");
        }
        // An empty string means every annotated field passed; reflection failures are swallowed,
        // so a field whose annotation cannot be read counts as passing.
        return "";
    }

    /**
     * 反射 调用
     * 子类拷贝父类的所有属性    ps：子类的属性值覆盖父类的属性的时候使用
     *
     * @param son
     * @param father
     * @param <TSon>
     * @param <TFather>
     */

    public <TSon, TFather> void copyParentObject(TSon son, TFather father) {
        if (PatchProxy.proxy(new Object[]{son, father}, this, changeQuickRedirect, false, 1835,
                new Class[]{Object.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Only fields declared on father's own class are walked. For each, father's public getter
        // is invoked and its value handed to son's public setter whose single parameter type
        // equals the field type exactly. Example: field int age needs getAge() on father and
        // setAge(int) on son; if either is missing or throws, that field is skipped and the rest
        // still copy.
        if (father != null && son != null) {
            final Field[] fields = father.getClass().getDeclaredFields();

            for (Field field : fields) {
                // Synthetic fields, such as an enclosing-instance reference, have no getter and
                // setter pair to copy through.
                if (!field.isSynthetic()) {
                    String fieldName = field.getName();
                    String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);
                    String setMethodName = "set" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);
                    try {
                        Method getMethod = father.getClass().getMethod(getMethodName, new Class[]{});
                        Object value = getMethod.invoke(father, new Object[]{});
                        Method setMethod = son.getClass().getMethod(setMethodName, new Class[]{field.getType()});
                        setMethod.invoke(son, new Object[]{value});
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            throw new NullPointerException("copyParentObject target is null!");
        }
    }

    /**
     * 将params转map
     *
     * @param object
     * @return
     */
    public Map<String, Object> params2BodyMap(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1834,
                new Class[]{Object.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (object != null) {
            // Same field selection as catRequestParams, but values are stored raw and unencoded; a
            // null getter result becomes a null map entry because it is never dereferenced here.
            Map<String, Object> value = new HashMap<>();
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(RequestParamsField.class)) {
                    RequestParamsField reqs = field.getAnnotation(RequestParamsField.class);
                    boolean isparam = true;
                    try {
                        Method method = RequestParamsField.class.getMethod("isParams");
                        isparam = (boolean) method.invoke(reqs);
                        if (isparam) {
                            // 得到get方法的返回值
                            String method_name = "get" + field.getName().substring(0, 1).toUpperCase(Locale.getDefault()) + field.getName().substring(1);
                            Method getterMethod = object.getClass().getMethod(method_name);
                            Object val = getterMethod.invoke(object);
                            value.put(field.getName(), val);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return value;
        } else {
            throw new NullPointerException("params2BodyMap target is null!");
        }
    }


    /**
     * Reads a manifest meta-data value by name. The name is not found when the package's own name
     * cannot be resolved. If the app declares no meta-data, this returns null.
     */
    public Object readApplicationMeta(Context context, String name) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 1837,
                new Class[]{Context.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
        // Bundle.get returns null for an absent key, so null also results when meta-data exists
        // but holds nothing under name.
        return appInfo.metaData == null ? null : appInfo.metaData.get(name);

    }


    public String readAssets(Context context, String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, this, changeQuickRedirect, false, 1836,
                new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returned as the empty string when the asset is missing, empty or unreadable, because
        // every Throwable is swallowed below.
        String value = "";
        try {
            // 读取assets文件的第一行
            InputStream is = context.getAssets().open(file);
            // Decodes with the device's default charset rather than a fixed one.
            InputStreamReader isr = new InputStreamReader(is, Charset.defaultCharset());
            BufferedReader br = new BufferedReader(isr);
            // Only the first line is read, without its terminator; the rest of the file is
            // ignored.
            String ss = br.readLine();
            if (ss != null) {
                value = ss;
            }
            // Closing the reader also closes the wrapped asset stream.
            isr.close();
        } catch (Throwable t) {
        }
        return value;
    }
}

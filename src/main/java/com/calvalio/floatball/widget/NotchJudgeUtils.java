/*
 * Static helpers that guess whether the screen has a notch, mostly by probing vendor-only system
 * classes, properties and package features through reflection, plus a status-bar height lookup and
 * an API 28+ cutout query. hasNotchScreen combines a system-property check from getInt with each
 * vendor probe. Every probe swallows its own failure and falls back to false or 0, so on a device
 * lacking a given vendor class the answer comes from the remaining probes. Each method first
 * offers its arguments to PatchProxy.proxy with its own numeric id, and when the returned result
 * is supported, that result replaces the method body.
 */
package com.calvalio.floatball.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotchJudgeUtils {
    /**
     * Handed to every PatchProxy.proxy call in this class; being static, one value serves all
     * callers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getInt(String key, Activity activity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, activity}, null, changeQuickRedirect, true, 13301, new Class[]{String.class, Activity.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Stays 0 unless the manufacturer matches, so the reflection below is skipped on other
        // devices and hasNotchScreen reads this as no notch.
        int result = 0;
        if (isXiaomi()) {
            try {
                // SystemProperties is not public SDK API, so it is loaded by name and its static
                // getInt(String, int) is invoked reflectively with 0 as the default for an unset
                // key; the receiver passed to invoke is ignored for a static method. A missing
                // class or method, or any other exception, leaves result at 0.
                Class<?> clazz = activity.getClassLoader().loadClass("android.os.SystemProperties");
                result = (Integer) clazz.getMethod("getInt", String.class, int.class).invoke(clazz, new String(key), new Integer(0));
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 判断是否是刘海屏
     *
     * @param activity 参数
     * @return 布尔值
     */
    public static boolean hasNotchScreen(Activity activity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 13300, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Short-circuit OR in this order: a probe runs only when every earlier check returned
        // false, so when the property reads 1 none of the vendor probes run.
        return (getInt("ro.miui.notch", activity) == 1 || hasNotchInHuawei(activity) || hasNotchInVivo(activity) || hasNotchInOppo(activity) || hasNotchInXiaomi(activity) || hasMeiZuNotch(activity));
    }

    /**
     * 声明
     */
    public interface INotch {
        /**
         * 回调
         *
         * @param hasNotch    是否是刘海
         * @param notchHeight 刘海区域
         */
        void callBack(boolean hasNotch, Rect notchHeight);
    }

    /**
     * 获取刘海宽高，仅支持安卓P及以上
     *
     * @param activity 可为任意activity
     * @param notch    回调方法
     */
    public static void getNotchParamsForP(Activity activity, final INotch notch) {
        if (PatchProxy.proxy(new Object[]{activity, notch}, null, changeQuickRedirect, true, 13309, new Class[]{Activity.class, INotch.class}, Void.TYPE).isSupported) {
            return;
        }

        // Below API 28 there is no DisplayCutout, so the callback is answered at once with false
        // and no view is touched.
        if (Build.VERSION.SDK_INT >= 28) {
            View decorView = activity.getWindow().getDecorView();
            // Posting defers the query until the decor view has been attached and laid out, when
            // getRootWindowInsets can return insets; the callback therefore runs later on the UI
            // thread, not before this method returns.
            decorView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13310, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    // Null insets mean the view is not attached yet; this is reported as no notch
                    // rather than retried.
                    if (windowInsets == null) {
                        notch.callBack(false, null);
                        return;
                    }
                    try {
                        // getDisplayCutout returns null on a screen without a cutout; the next
                        // call then throws and the catch below reports false.
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects == null || rects.size() == 0) {
                            notch.callBack(false, null);
                        } else {
                            // One callback per bounding rect, so a screen with two cutouts gets
                            // callBack(true, rect) twice; callers receive a sequence, not a single
                            // answer.
                            for (Rect rect : rects) {
                                notch.callBack(true, rect);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notch.callBack(false, null);
                    }
                }
            });
        } else {
            notch.callBack(false, null);
        }
    }

    /**
     * 华为刘海屏判断
     */
    public static boolean hasNotchInHuawei(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13303, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Stays false when the vendor utility class or its hasNotchInScreen method is absent;
        // loadClass or getMethod then throws and the catch only logs.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                ret = (Boolean) get.invoke(hwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * vivo 刘海判断
     */
    public static boolean hasNotchInVivo(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13304, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Scans the declared methods for isFeatureSupport by case-insensitive name and invokes
            // the first match with the flag 32, returning its answer directly; if no method
            // matches, ret stays false.
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] get = FtFeature.getDeclaredMethods();
            if (get != null) {
                Method method;
                for (int i = 0; i < get.length; i++) {
                    method = get[i];
                    if (method != null) {
                        if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                            return (Boolean) method.invoke(FtFeature, 32);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * oppo刘海判断
     */
    public static boolean hasNotchInOppo(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13305, new Class[]{Context.class}, Boolean.TYPE);
        // No reflection or try block here: the answer is simply whether the PackageManager reports
        // the named system feature.
        return patchResult.isSupported ? (Boolean) patchResult.result : context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否是小米手机
     *
     * @return true:是 false:不是
     */
    public static boolean isXiaomi() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13306, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Exact, case-sensitive comparison with Build.MANUFACTURER; the constant is on the left,
        // so a null manufacturer yields false instead of throwing.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 小米刘海屏判断
     *
     * @param context 参数
     * @return 布尔
     */
    public static boolean hasNotchInXiaomi(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13302, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Needs the manufacturer match and API 26 or higher; after that the result depends only on
        // whether the framework status_bar_height dimension resolves to more than 0 pixels, not on
        // any cutout data.
        if (isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Resources res = context.getResources();
            int resourceID = res.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            // getIdentifier returns 0 for an unknown name, so the size lookup is skipped and the
            // height stays 0.
            if (resourceID > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceID);
            }
            if (statusBarHeight > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 参数
     * @return int 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13307, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Same lookup as in hasNotchInXiaomi but without any device check; returns the raw pixel
        // size, or 0 when the framework resource name does not resolve.
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceID = res.getIdentifier("status_bar_height", "dimen", "android");

        if (resourceID > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceID);
        }

        return statusBarHeight;
    }

    /**
     * 魅族刘海屏幕
     *
     * @param context 参数
     * @return 是否是魅族刘海屏幕
     */
    public static boolean hasMeiZuNotch(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13308, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        try {
            // Class.forName loads and initialises a vendor config class by name; field.get(null)
            // then reads IS_FRINGE_DEVICE, which works only because the field is static.
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");
            Field field = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            return (Boolean) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }


}

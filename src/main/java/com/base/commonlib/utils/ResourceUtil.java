/*
 * Resolves resource ids and styleable arrays of the calling app's package from their names at run
 * time. The typed getters ask Resources.getIdentifier for one resource type in
 * context.getPackageName(). The styleable helpers instead read public static fields of that
 * package's generated R$styleable class through reflection. Every method first passes its
 * arguments to PatchProxy.proxy together with changeQuickRedirect and a fixed number; when the
 * returned result is supported, that result is returned and the lookup below is skipped.
 */
package com.base.commonlib.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

public class ResourceUtil {
    /**
     * Equal to the 0 that the getters below return for a null context or for a name getIdentifier
     * cannot find.
     */
    public static final int DEFAULT_RES_VALUE = 0;
    /**
     * Handed to PatchProxy.proxy by every method of this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取资源layout的id
     */
    public static int getLayoutId(Context context, String string) {
        // The number and the Class array describe this method to the proxy; if it reports the call
        // as supported, its boxed Integer result is unboxed and returned instead of the lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1992, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getIdentifier looks the name up under type layout in the app package, so "activity_main"
        // yields R.layout.activity_main, or 0 if no such layout exists; a null context also gives
        // 0 without touching resources.
        return context != null ? context.getResources().getIdentifier(string, "layout", context.getPackageName()) : 0;
    }

    /**
     * 通过资源name获取资源drawable的id
     */
    public static int getDrawableId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1994, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(string, "drawable", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源Style的id
     */
    public static int getStyleId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1995, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(string, "style", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源的id
     * @param context 上下文
     * @param string 资源名称
     * @return 资源id
     */
    public static int getId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1998, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Type id resolves view ids, so "title" gives R.id.title, or 0 when absent or when the
        // context is null.
        return context != null ? context.getResources().getIdentifier(string, "id", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源动画的id
     */
    public static int getAnimId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1997, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(string, "anim", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源颜色的id
     */
    public static int getColorId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1999, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(string, "color", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源的dimenId
     */
    public static int getDimenId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 2000, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(string, "dimen", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源attr的id
     */
    public static int getAttrId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 2001, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context != null ? context.getResources().getIdentifier(string, "attr", context.getPackageName()) : 0;
    }

    /**
     * 通过name获取资源R.styleable的id
     */
    public static int getStyleableId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 1996, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Same getIdentifier lookup with type styleable; a null context gives 0.
        return context != null ? context.getResources().getIdentifier(string, "styleable", context.getPackageName()) : 0;
    }

    /**
     * 动画id
     */
    public static int getAnimatorId(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 2005, new Class[]{Context.class,String.class}, Integer.TYPE);
        // This getter has no null check, so context must be non-null or the call throws
        // NullPointerException.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : context.getResources().getIdentifier(string, "animator", context.getPackageName());
    }

    /**
     * 获取R.styleable.XXX
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 2002, new Class[]{Context.class,String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            // Loads <package>.R$styleable with the context's class loader, initialising it, and
            // reads the named public static field, so "MyView" yields R.styleable.MyView. A
            // missing class or field, a field that is not an int[], or a null context all throw
            // inside the try and end as null.
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader()).getField(string).get(null);
        } catch (Throwable th) {
            return null;
        }
    }


    /**
     * Finds the R$styleable field by scanning every public field for an exact name match; returns
     * null when nothing matches, and also on any error after printing the stack trace.
     */
    public static int[] getStyleableIntArray(Context context, String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string}, null, changeQuickRedirect, true, 2003, new Class[]{Context.class,String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            // The one-argument Class.forName uses the loader that defined ResourceUtil, not the
            // context's loader used by the previous method.
            for (Field field : Class.forName(context.getPackageName() + ".R$styleable").getFields()) {
                if (field.getName().equals(string)) {
                    // A field with the right name but not of type int[] throws ClassCastException,
                    // which the catch turns into null.
                    return (int[]) field.get(null);
                }
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the int held by the R$styleable field named <styleable>_<attr>, which in a generated
     * R class is that attribute's index within the styleable's int array; gives 0 when no field
     * matches or on error.
     */
    public static int getStyleableFieldId(Context context, String string, String string2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,string,string2}, null, changeQuickRedirect, true, 2004, new Class[]{Context.class,String.class,String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Built before the try, so a null context throws NullPointerException to the caller rather
        // than returning 0.
        String string3 = context.getPackageName() + ".R$styleable";
        // For example ("MyView", "textColor") looks for the field MyView_textColor.
        String str = string + "_" + string2;
        try {
            Class<?> cls = Class.forName(string3);
            for (Field field : cls.getFields()) {
                if (field.getName().equals(str)) {
                    // Casting fails for the int[] fields of the same class; the catch then prints
                    // the trace and the method falls through to 0.
                    return ((Integer) field.get(null)).intValue();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return 0;
    }
}

/*
 * Looks up the integer IDs and int arrays of the app's own resources by name at run time. Each
 * method first hands its arguments to PatchProxy.proxy with changeQuickRedirect and a fixed
 * number, and returns the proxy's result instead of running its own body whenever that result
 * reports isSupported. Most ID lookups call Resources.getIdentifier with a resource type and the
 * context's package name. The styleable array and field lookups instead read public static fields
 * of the package's R$styleable class by reflection.
 */
package com.calvalio.webcontainer.util;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

public class ResourceUtil {
    /**
     * Zero is what the integer lookups return for a null context or no match, and
     * Resources.getIdentifier also returns 0 for an unknown name, so callers cannot tell those
     * cases apart.
     */
    public static final int DEFAULT_RES_VALUE = 0;
    /**
     * Passed to the PatchProxy.proxy call at the top of every method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the ID of an anim resource such as "fade_in" in the context's own package, or 0 when
     * the context is null or no such resource exists.
     */
    public static int getAnimId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15128, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "anim", context.getPackageName());
        }
        return 0;
    }

    /**
     * Unlike the sibling lookups this reads the context with no null check, so the context must be
     * non-null; an unknown name still yields 0.
     */
    public static int getAnimatorId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15136, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return context.getResources().getIdentifier(name, "animator", context.getPackageName());
    }

    public static int getAttrId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15132, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "attr", context.getPackageName());
        }
        return 0;
    }

    public static int getColorId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15130, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "color", context.getPackageName());
        }
        return 0;
    }

    public static int getDimenId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15131, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        }
        return 0;
    }

    public static int getDrawableId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15125, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return 0;
    }

    public static int getId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15129, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return 0;
    }

    public static int getLayoutId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15123, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
        return 0;
    }

    /**
     * Loads <package>.R$styleable through the context's class loader, initialising it, and reads
     * the public field with exactly this name. Any failure (a null context, a missing class or
     * field, or a field that is not an int[]) is caught and yields null without logging.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15133, new Class[]{Context.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            return (int[]) Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader()).getField(name).get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getStringId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15124, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return 0;
    }

    public static int getStyleId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15126, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "style", context.getPackageName());
        }
        return 0;
    }

    /**
     * Builds the field name as name + "_" + field, so "MyView" and "textColor" look for
     * MyView_textColor, and scans all public fields of R$styleable for it. The context is read
     * before the try block, so it must be non-null; no match, a missing class or a non-Integer
     * field gives 0.
     */
    public static int getStyleableFieldId(Context context, String name, String field) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, field}, null, changeQuickRedirect, true, 15135, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        String className = context.getPackageName() + ".R$styleable";
        String fieldName = name + "_" + field;
        try {
            // Class.forName here uses this class's own loader, not the context's as
            // getResourceDeclareStyleableIntArray does.
            for (Field f : Class.forName(className).getFields()) {
                if (f.getName().equals(fieldName)) {
                    return ((Integer) f.get(null)).intValue();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getStyleableId(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15127, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
        }
        return 0;
    }

    /**
     * Same lookup as getResourceDeclareStyleableIntArray, but it scans getFields for an exact name
     * match with this class's own loader. No match returns null; any exception, a null context
     * included, is printed and also returns null.
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 15134, new Class[]{Context.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            for (Field f : Class.forName(context.getPackageName() + ".R$styleable").getFields()) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}

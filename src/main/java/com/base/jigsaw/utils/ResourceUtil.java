/*
 * Looks up resource ids by name and type in the application's own package, and reads
 * declare-styleable attribute arrays from its generated R class by reflection. The id lookups
 * differ only in the type string handed to Resources.getIdentifier. All of them return 0 when the
 * context is null, which is the same value getIdentifier gives for an unknown name, so a caller
 * cannot tell the two cases apart. Every method lets PatchProxy.proxy answer first when it reports
 * isSupported, and returns its result instead of running the lookup.
 */
package com.base.jigsaw.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

public class ResourceUtil {
    /**
     * Zero is never a valid resource id, so it serves as the not-found value, and the lookups
     * below return a literal 0 that matches it.
     */
    public static final int DEFAULT_RES_VALUE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getLayoutId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2639, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            // The package comes from the context, so names resolve only among this package's
            // resources: a layout named activity_main yields the id of R.layout.activity_main, or
            // 0 if it is absent.
            return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getStringId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2640, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            // Same lookup as getLayoutId but with the string type, since only the type argument
            // changes between these methods.
            return context.getResources().getIdentifier(resName, "string", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getDrawableId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2641, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getStyleId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2642, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(resName, "style", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getStyleableId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2643, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            // For the attribute arrays themselves, use getResourceDeclareStyleableIntArray below,
            // which reads R$styleable fields.
            return context.getResources().getIdentifier(resName, "styleable", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getAnimId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2644, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(resName, "anim", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2645, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(resName, "id", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getColorId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2646, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(resName, "color", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getDimenId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2647, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            return context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
        } else {
            return 0;
        }
    }

    public static int getAttrId(Context context, String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 2648, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (context != null) {
            // Resolves attr names, which are the entries listed inside a declare-styleable group.
            return context.getResources().getIdentifier(resName, "attr", context.getPackageName());
        } else {
            return 0;
        }
    }

    /**
     * Returns the int[] held by the public field of the package's R$styleable class whose name
     * equals name, or null when nothing matches.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 2649, new Class[]{Context.class, String.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        try {
            // Builds the nested class name from the context's package, so it finds R only when the
            // R class lives in that package; getFields lists public fields, including static ones.
            for (Field field : Class.forName(context.getPackageName() + ".R$styleable").getFields()) {
                if (field.getName().equals(name)) {
                    // Styleable arrays are static fields, so get is passed null rather than an
                    // instance, and the first field with a matching name wins.
                    return (int[]) field.get((Object) null);
                }
            }
            // No field carries that name.
            return null;
        } catch (Throwable th) {
            // Any failure, such as the class not being found, a null context or a field that is
            // not an int[], becomes null rather than an exception.
            return null;
        }
    }
}

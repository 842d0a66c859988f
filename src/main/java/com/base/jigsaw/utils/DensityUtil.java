/*
 * Converts sizes between dp, sp and pixels using the context's display metrics, and rounds each
 * result half away from zero. Every method lets PatchProxy.proxy answer first when it reports
 * isSupported.
 */
package com.base.jigsaw.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 2634, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 with the value's sign and then truncating rounds half away from zero: density
        // 2.75 with 10dp gives 27.5 + 0.5 = 28, and -10dp gives -28.
        return (int) (scale * dpValue + (dpValue >= 0.0F ? 1 : -1) * 0.5F);
    }

    public static int dimenDip2px(Context context, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, changeQuickRedirect, true, 2635, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // getDimension already returns pixels, so dividing by density and converting back yields
        // that size rounded to a whole pixel: 15.4px at density 2 is 7.7dp, then 15.4 + 0.5 =
        // 15.9, truncated to 15.
        return dip2px(context, context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 2636, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100px at density 3 gives 33.33 + 0.5 = 33.83, truncated to 33dp.
        return (int) (pxValue / scale + (pxValue >= 0.0F ? 1 : -1) * 0.5F);
    }

    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 2637, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + (pxValue >= 0.0F ? 1 : -1) * 0.5F);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 2638, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so sp sizes follow text settings: 14sp at
        // scaledDensity 3.3 gives 46.2 + 0.5, truncated to 46px.
        return (int) (fontScale * spValue + (spValue >= 0.0F ? 1 : -1) * 0.5F);
    }
}

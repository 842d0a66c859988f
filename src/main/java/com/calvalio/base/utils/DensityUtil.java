/*
 * Converts between density-independent pixels and physical pixels using the display density of the
 * given Context.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 密度转换工具类
 */
public class DensityUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dip转px
     */
    public static int dip2px(Context ctx, float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, Float.valueOf(value)}, null, changeQuickRedirect, true, 12422, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5, cast to 28 px.
        int px = (int) (value * dm.density + 0.5f);
        return px;
    }

    /**
     * px转dip
     */
    public static int px2dip(Context ctx, float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, Float.valueOf(value)}, null, changeQuickRedirect, true, 12423, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, plus 0.5, cast to 10 dp.
        return (int) (value / dm.density + 0.5f);
    }

}

/*
 * Looks up resource ids by name at run time in the calling app's own package, one method per
 * resource type, so code can reach resources by their name string. Each returns 0 when the context
 * is null, and Resources.getIdentifier also returns 0 when no resource of that name and type
 * exists, so callers must treat 0 as not found.
 */
package com.obratix.android.utils;

import android.content.Context;

/**
 * 按名称获取资源 id 工具类
 */
public class ResourceUtils {

    public static int getColorId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "color", context.getPackageName());
        return 0;
    }

    /**
     * Example: AreaPopupHelper passes "obratix_arrow_down" here to reset its arrow image.
     */
    public static int getDrawableId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "drawable", context.getPackageName());
        return 0;
    }

    public static int getViewId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "id", context.getPackageName());
        return 0;
    }

    public static int getLayoutId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "layout", context.getPackageName());
        return 0;
    }


    public static int getStringId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "string", context.getPackageName());
        return 0;
    }

    public static int getStyleId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "style", context.getPackageName());
        return 0;
    }

    public static int getStyleableId(Context context, String idStr) {
        if (context != null)
            return context.getResources().getIdentifier(idStr, "styleable", context.getPackageName());
        return 0;
    }
}

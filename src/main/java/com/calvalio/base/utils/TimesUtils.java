/*
 * Formats how long ago a timestamp string lies before the server time as a Chinese relative label.
 * The difference is treated as milliseconds and floor-divided step by step through seconds,
 * minutes, hours and days.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class TimesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatDateStr2Desc(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 12504,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Example: a difference of 7,500,000 ms gives 7500 s, then 125 min, then 2 h, so
            // "2小时前". A future time gives a negative value and becomes "刚刚". A null or non-numeric
            // string lands in the catch.
            long delTime = (GSCBaseConfig.getInstance().getServerTime() - Long.parseLong(time)) / 1000;
            if (delTime < 60) {
                return "刚刚";
            }
            delTime = delTime / 60;
            if (delTime < 60) {
                return (delTime + "分钟前");
            }
            delTime = delTime / 60;
            if (delTime < 24) {
                return (delTime + "小时前");
            }
            delTime = delTime / 24;
            return (delTime + "天前");
        } catch (Throwable e) {
            return "历史记录";
        }
    }

}

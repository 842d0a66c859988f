/*
 * Hands out a cached string id under the class lock: the first call with sId still null stores and
 * returns an empty string.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;

public class MmcId {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String sId;

    public static String getMyMmmcId() {
        synchronized (MmcId.class) {
            if (sId != null) {
                String str = sId;
                return str;
            }
            sId = "";
            return "";
        }
    }
}

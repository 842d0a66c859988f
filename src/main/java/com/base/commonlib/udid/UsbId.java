/*
 * Returns sUsbId under the class lock; it stays null until something assigns it.
 */
package com.base.commonlib.udid;

import com.base.autopathbase.ChangeQuickRedirect;

public class UsbId {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String sUsbId;

    public static synchronized String getMyUsbId() {
        return sUsbId;
    }
}

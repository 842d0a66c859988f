/*
 * Four log levels, each holding a string code from 1 to 4; code 1 is the default logLevel in
 * TrackConfig and TrackConstants.
 */
package com.base.trackingdata.constants;

import com.base.autopathbase.ChangeQuickRedirect;

public enum LogLevel {
    dispensable("1"),//可有可无
    normal("2"),//普通
    important("3"),//重要
    full("4");//全量

    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return this.level;
    }
}

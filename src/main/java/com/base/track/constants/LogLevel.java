/*
 * Priority levels for cached logs, each carrying a level string; declaration order is not numeric
 * order, so ordinal() does not follow getLevel().
 */
package com.base.track.constants;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * this is log level 1 more low 2
 * 重要级别
 */
public enum LogLevel {
    normal("2"), dispensable("1"),
    important("3"),
    full("4");
    public static ChangeQuickRedirect changeQuickRedirect;
    public String level;

    LogLevel(String l) {
        level = l;
    }

    public String getLevel() {
        return level;
    }


}

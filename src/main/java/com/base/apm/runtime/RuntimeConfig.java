/*
 * Holds the runtime sampling settings: an interval in seconds and four flags that choose which
 * data groups are collected. The constructor is private, so instances come only from `Build`,
 * whose setters mutate one shared instance. All flags default to false.
 */
package com.base.apm.runtime;

import com.base.autopathbase.ChangeQuickRedirect;

public class RuntimeConfig {

    /**
     * Sixty seconds; `RuntimeEnvInfo` multiplies this by 1000 to get the handler delay in
     * milliseconds.
     */
    public static final int DEFAULT_INTERVAL = 1 * 60;

    //运行时数据采集频率(秒)
    public int interval = DEFAULT_INTERVAL;

    public boolean isCollectCpuInfo;
    public boolean isCollectMemInfo;
    public boolean isCollectNetInfo;
    public boolean isCollectDiskInfo;

    private RuntimeConfig() {
    }

    public static class Build {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RuntimeConfig config;

        public Build() {
            config = new RuntimeConfig();
        }

        public Build interval(int interval) {
            // Only negative values fall back to the default: `interval(-5)` stores 60, but
            // `interval(0)` keeps 0, so the task reposts with no delay.
            if (interval < 0) {
                interval = DEFAULT_INTERVAL;
            }
            config.interval = interval;
            return this;
        }

        public Build isCollectCpuInfo(boolean isCollectCpuInfo) {
            config.isCollectCpuInfo = isCollectCpuInfo;
            return this;
        }

        public Build isCollectMemInfo(boolean isCollectMemInfo) {
            config.isCollectMemInfo = isCollectMemInfo;
            return this;
        }

        public Build isCollectNetInfo(boolean isCollectNetInfo) {
            config.isCollectNetInfo = isCollectNetInfo;
            return this;
        }

        public Build isCollectDiskInfo(boolean isCollectDiskInfo) {
            config.isCollectDiskInfo = isCollectDiskInfo;
            return this;
        }

        /**
         * Returns the same instance the builder has been mutating, so later setter calls on this
         * `Build` still change the returned config.
         */
        public RuntimeConfig build() {
            return config;
        }
    }
}

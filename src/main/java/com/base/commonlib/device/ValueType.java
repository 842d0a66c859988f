package com.base.commonlib.device;

/**
 * How fresh a value from {@link DeviceUtil} must be: CACHE may come from the values stored on an
 * earlier run, RUN_TIME from the values read earlier in this process, REAL_TIME is read now.
 */
public enum ValueType {
    /**
     * ordinal() does not rank freshness: RUN_TIME is declared after REAL_TIME.
     */
    CACHE,
    REAL_TIME,
    RUN_TIME
}

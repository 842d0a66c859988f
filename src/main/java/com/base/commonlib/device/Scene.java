package com.base.commonlib.device;

/**
 * Where a device attribute is sent; {@link AttriMapTable} names an attribute per scene.
 */
public enum Scene {
    /**
     * Keep the declaration order: ordinal() and values() follow it.
     */
    DEFAULT,
    BUSINESS,
    REPORT,
    RISK
}

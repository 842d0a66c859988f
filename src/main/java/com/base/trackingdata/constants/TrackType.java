/*
 * Event categories for tracked data, each carrying the lowercase string that getType returns.
 * Native, H5 and Flutter sources get separate constants.
 */
package com.base.trackingdata.constants;

import com.base.autopathbase.ChangeQuickRedirect;

public enum TrackType {
    CLICK("click"),
    SYSTEM("system"),
    PV("pv"),
    EXPOSURE("exposure"),
    H5CLICK("h5click"),
    H5PV("h5pv"),
    H5EXPOSURE("h5exposure"),
    FLUTTER_CLICK("flutter_click"),
    FLUTTER_PV("flutter_pv"),
    FLUTTER_CUSTOM("flutter_custom"),
    FLUTTER_EXPOSURE("flutter_exposure"),
    CUSTOM("custom"),
    /**
     * The string here is autotrack, written without the underscore that the constant name has.
     */
    AUTO_TRACK("autotrack"),
    FLUTTER_SYSTEM("flutter_system");

    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;

    TrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

}

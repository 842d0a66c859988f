/*
 * Categories of tracked events, each carrying the lowercase string returned by getType(). Native,
 * H5 and Flutter sources get separate constants, and AUTO_TRACK maps to "autotrack" without an
 * underscore.
 */
package com.base.track.constants;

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
    AUTO_TRACK("autotrack"),
    FLUTTER_SYSTEM("flutter_system");
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;

    TrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/*
 * Carries the data object of a force-update response as plain public fields with getters and
 * setters, which Gson fills when ForceUpChecker parses a ForceUpResp. Version, package size and
 * links stay strings exactly as the server sends them, and nothing here validates or converts
 * them. ForceUpChecker passes the bean on to its caller only when need_force_update equals 1.
 */
package com.calvalio.force_update.mvp;

import com.base.autopathbase.ChangeQuickRedirect;

public class ForceUpBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String version_description;
    public String native_link;
    public String h5_link;
    public String android_pkg_size;
    public String android_game_version;
    // 1 means a forced update is required
    public int need_force_update;

    public String getAndroid_game_version() {
        return android_game_version;
    }

    public String getAndroid_pkg_size() {
        return android_pkg_size;
    }

    public String getH5_link() {
        return h5_link;
    }

    public String getNative_link() {
        return native_link;
    }

    public int getNeed_force_update() {
        return need_force_update;
    }

    public String getVersion_description() {
        return version_description;
    }

    public void setAndroid_game_version(String android_game_version) {
        this.android_game_version = android_game_version;
    }

    public void setAndroid_pkg_size(String android_pkg_size) {
        this.android_pkg_size = android_pkg_size;
    }

    public void setH5_link(String h5_link) {
        this.h5_link = h5_link;
    }

    public void setNative_link(String native_link) {
        this.native_link = native_link;
    }

    public void setNeed_force_update(int need_force_update) {
        this.need_force_update = need_force_update;
    }

    public void setVersion_description(String version_description) {
        this.version_description = version_description;
    }
}

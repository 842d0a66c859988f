package com.calvalio.pub.deploy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the plugin start reads before any config of this run has arrived: the plugin switch
 * (bgc_plugin of the CDN config) as the last run saved it, and the last plugin list the hot-deploy
 * service gave.
 */
public class PluginPrefs {
    public static final String NAME = "gsc_plugin_prefs";
    public static final String KEY_ENABLED = "bgc_plugin";
    public static final String KEY_PLUGIN_LIST = "plugin_list";

    /**
     * The single instance. Until init runs, preferences is null: the switch reads false, the list
     * reads null and both setters do nothing.
     */
    public static final PluginPrefs instance = new PluginPrefs();

    public SharedPreferences preferences;

    public static PluginPrefs getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Must run before the plugin manager asks isEnabled or for a list.
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        // The switch is off when the key was never saved.
        return preferences != null && preferences.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        if (preferences != null) {
            // apply writes to disk later; reads through the same preferences see the value at
            // once.
            preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
        }
    }

    /** The last plugin list as JSON, or null. */
    public String getPluginList() {
        return preferences == null ? null : preferences.getString(KEY_PLUGIN_LIST, null);
    }

    public void setPluginList(String json) {
        if (preferences != null) {
            preferences.edit().putString(KEY_PLUGIN_LIST, json).apply();
        }
    }
}

/*
 * Persists the patch config JSON string in shared preferences under Constant.CONFIG_KEY; a read
 * before any write returns the empty default.
 */
package com.calvalio.cobbler.data;

import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.utils.SharedPreferencesProvider;

public class ConfigCache {

    public static String getConfigCache() {
        return SharedPreferencesProvider.getInstance().getString(Constant.CONFIG_KEY, "");
    }

    public static void putConfigCache(String jsonContent) {
        SharedPreferencesProvider.getInstance().putString(Constant.CONFIG_KEY, jsonContent);
    }
}

/*
 * Shared names for logging, the cached-config preference key, the cache directory and the patch
 * file.
 */
package com.calvalio.cobbler.constant;

public class Constant {

    public static String TAG = "Cobbler";

    public static String CONFIG_KEY = "cobblerConfigKey";

    public static final String PATCH_CACHE_DIR = "cobbler_cache";

    public static final String PATCH_DOWNLOAD_NAME = "patch.jar";
}

/*
 * Holds the cache key under which the raw feature-flag response is stored and reloaded.
 */
package com.base.featureflag;

public class Constants {
    public static String FEATURE_FLAG_CONFIG = "featureFlagConfig";
}

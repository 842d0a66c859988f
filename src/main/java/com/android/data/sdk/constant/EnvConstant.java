package com.android.data.sdk.constant;

/**
 * Environments of the data SDK; the release environment is the default.
 */
public class EnvConstant {
    public static final int ENV_RELEASE = 0;
    public static final int ENV_TEST = 1;
    /**
     * Changing this moves every caller that relies on the default to another environment.
     */
    public static final int DEFAULT_ENV = ENV_RELEASE;
}

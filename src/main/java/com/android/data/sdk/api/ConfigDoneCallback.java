package com.android.data.sdk.api;

/**
 * Called once the CDN config has been fetched or has failed.
 */
public interface ConfigDoneCallback {
    /**
     * Runs after both a successful and a failed config fetch, so it carries no result.
     */
    void onDone();
}

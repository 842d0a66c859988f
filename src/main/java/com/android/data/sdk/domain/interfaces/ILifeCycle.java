package com.android.data.sdk.domain.interfaces;

import android.app.Activity;

/**
 * Hooks for the host activity moving online, offline, being destroyed, or stopping.
 */
public interface ILifeCycle {
    void appOnline(Activity activity);

    void appOffline(Activity activity);

    void appDestroy(Activity activity);

    void stop(Activity activity);
}

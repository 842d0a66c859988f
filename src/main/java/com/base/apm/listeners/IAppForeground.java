package com.base.apm.listeners;

/**
 * Receives foreground and background transitions of the app.
 */
public interface IAppForeground {
    /**
     * Tell the instance whether it runs on the foreground
     *
     * @param isForeground true if it's running on the foreground, if false, it is running on the background
     */
    void onForeground(boolean isForeground);
}

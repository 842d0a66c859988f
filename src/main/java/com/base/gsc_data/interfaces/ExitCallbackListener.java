/*
 * A single no-argument callback, onExit, for an exit notification.
 */
package com.base.gsc_data.interfaces;

/**
 * 退出回调
 */
public interface ExitCallbackListener {
    void onExit();
}

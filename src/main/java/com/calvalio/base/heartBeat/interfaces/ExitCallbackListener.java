/*
 * Listener with a single no-argument onExit notification.
 */
package com.calvalio.base.heartBeat.interfaces;

public interface ExitCallbackListener {
    void onExit();
}

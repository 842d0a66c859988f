/*
 * Base callback whose confirm and cancel hooks do nothing unless a subclass overrides them.
 */
package com.calvalio.webcontainer.bridgehandler;

public abstract class BridgeResultCallback {
    public void onConfirm() {
    }

    public void onCancel() {
    }
}

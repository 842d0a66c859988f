/*
 * Callback interface offering only a no-argument success notification.
 */
package com.calvalio.base.heartBeat.interfaces;

public interface CDNCallback {

    void onSuccess();

}

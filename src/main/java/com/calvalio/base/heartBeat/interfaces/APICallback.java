/*
 * Callback contract carrying a response string or a failure throwable.
 */
package com.calvalio.base.heartBeat.interfaces;

public interface APICallback {

    void onSuccess(String data);

    void onFail(Throwable t);

}

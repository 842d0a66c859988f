package com.obratix.android.callbacklistener;

/**
 * Account-change listener the game may hand to setAccountListener; the SDK declares no events for
 * it.
 */
public interface AccountCallBackListener {
}

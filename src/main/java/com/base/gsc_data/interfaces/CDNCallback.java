/*
 * Signals success only; it carries no data and has no failure method.
 */
package com.base.gsc_data.interfaces;

public interface CDNCallback {
    void onSuccess();
}

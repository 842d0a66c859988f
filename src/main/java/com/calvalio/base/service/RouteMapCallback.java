/*
 * Receives how a route map run ends: finished, skipped or cancelled.
 */
package com.calvalio.base.service;

public interface RouteMapCallback {

    void onFinish();

    void onSkip();

    void onCancel();
}

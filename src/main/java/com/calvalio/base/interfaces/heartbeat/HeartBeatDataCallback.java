/*
 * Supplies, on request, the same four values a HeartBeatConfig holds: connection settings, the
 * heartbeat on/off flag, a Context and an Env.
 */
package com.calvalio.base.interfaces.heartbeat;

import android.content.Context;

import com.calvalio.base.interfaces.heartbeat.model.ConnectionConfig;
import com.calvalio.base.interfaces.heartbeat.model.Env;

public interface HeartBeatDataCallback {
    ConnectionConfig provideConnectConfig();

    boolean provideHeartBeatStatus();

    Context provideContext();

    Env provideEnv();
}

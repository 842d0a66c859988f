/*
 * Holds the settings a heartbeat run needs: an Android Context, a ConnectionConfig, an on/off flag
 * and an Env describing user and device. Callers chain the Builder's setters, each storing one
 * value and returning the same Builder, in any order, then call build to copy the four values into
 * a new HeartBeatConfig; a skipped value stays null, or false for the flag.
 */
package com.calvalio.base.interfaces.heartbeat;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.heartbeat.model.ConnectionConfig;
import com.calvalio.base.interfaces.heartbeat.model.Env;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 心跳配置
 */
public class HeartBeatConfig {
    public Context context;
    public ConnectionConfig connectionConfig;
    public boolean heartBeatStatus = false;//默认关闭
    public Env env;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Context context;
        public ConnectionConfig connectionConfig;
        public boolean heartBeatStatus = false;
        public Env env;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder heartBeatStatus(boolean heartBeatStatus) {
            this.heartBeatStatus = heartBeatStatus;
            return this;
        }

        public Builder env(Env env) {
            this.env = env;
            return this;
        }

        public Builder connectionConfig(ConnectionConfig connectionConfig) {
            this.connectionConfig = connectionConfig;
            return this;
        }

        public HeartBeatConfig build() {
            // When the proxy reports the call as supported, its result is returned and none of the
            // copying below runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12041,
                    new Class[0], HeartBeatConfig.class);
            if (result.isSupported) {
                return (HeartBeatConfig) result.result;
            }
            // Each call makes a new object, but the Context, ConnectionConfig and Env are shared
            // by reference, so two builds from one Builder point at the same instances.
            HeartBeatConfig heartBeatConfig = new HeartBeatConfig();
            heartBeatConfig.context = this.context;
            heartBeatConfig.connectionConfig = this.connectionConfig;
            heartBeatConfig.heartBeatStatus = this.heartBeatStatus;
            heartBeatConfig.env = this.env;
            return heartBeatConfig;
        }

    }
}

package com.base.apm.trace.config;

import com.base.apm.Skynet;

/**
 * Switches of the trace plugin: ANR detection (5 s) and slow-message ("evil message", 2 s)
 * detection.
 */
public class TraceConfig {
    public boolean defaultAnrEnable;
    public boolean defaultEvilMsgEnable;

    /**
     * Private so a config can only come from the Builder; both switches are false unless enabled
     * there.
     */
    private TraceConfig() {
    }

    public boolean isAnrTraceEnable() {
        return defaultAnrEnable;
    }

    public boolean isEvilMsgEnable() {
        return defaultEvilMsgEnable;
    }

    /**
     * Development runs log every message's cost; that is the case when Skynet is built in debug.
     */
    public boolean isDevEnv() {
        return Skynet.IsDebug;
    }

    @Override
    public String toString() {
        return "TraceConfig{anr=" + defaultAnrEnable + ", evilMsg=" + defaultEvilMsgEnable + "}";
    }

    public static class Builder {
        private final TraceConfig config = new TraceConfig();

        public Builder enableAnrTrace(boolean enable) {
            config.defaultAnrEnable = enable;
            return this;
        }

        public Builder enableEvilMsg(boolean enable) {
            config.defaultEvilMsgEnable = enable;
            return this;
        }

        public TraceConfig build() {
            // Hands back the same instance every time, so later Builder calls also change configs
            // already built.
            return config;
        }
    }
}

package com.cloudgame.lpmessage;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the LP cloud message SDK (a vendor SDK with no public artifact). The cloud host it
 * talks to is a {@link Host} that a cloud host program sets with {@link #setHost}; without one the
 * app does not run in the LP cloud and every send fails.
 */
public class LPMessageSDK {

    /** The cloud host's side of the message channel. */
    public interface Host {
        /** A message the app sent; answers go back through {@link LPMessageSDK#deliver}. */
        void onAppMessage(LPMessageSDK sdk, String payload);
    }

    private static LPMessageSDK instance;
    private static Host host;

    private final String packageName;
    private LPMessageHandler handler;

    private LPMessageSDK(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized LPMessageSDK getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new LPMessageSDK(packageName);
        }
        return instance;
    }

    public static synchronized void setHost(Host cloudHost) {
        host = cloudHost;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean lpIsRunningCloud() {
        return host != null;
    }

    public void lpSetMessageHandler(LPMessageHandler messageHandler) {
        handler = messageHandler;
    }

    public void lpSendMessage(String payload, LPSendListener listener) {
        Host current = host;
        String mid = UUID.randomUUID().toString();
        if (current == null) {
            if (listener != null) {
                listener.onResult(false, mid);
            }
            return;
        }
        current.onAppMessage(this, payload);
        if (listener != null) {
            listener.onResult(true, mid);
        }
    }

    /** A message from the cloud host to the app. */
    public void deliver(String payload) {
        LPMessageHandler current = handler;
        if (current != null) {
            current.handleMessage(new LPMessageInfo(UUID.randomUUID().toString(), payload));
        }
    }

    public void lpDisconnect() {
        handler = null;
        synchronized (LPMessageSDK.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}

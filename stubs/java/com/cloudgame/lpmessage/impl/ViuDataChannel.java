package com.cloudgame.lpmessage.impl;

import android.content.Context;

/**
 * Stand-in for the LP cloud message SDK's local byte channel (a vendor SDK with no public
 * artifact). The other end is a {@link Peer} that a cloud host program sets; without one a
 * connection never opens and sent bytes are dropped.
 */
public class ViuDataChannel {

    public interface DataChannelListener {
        void onConnected();

        void onMessage(byte[] data);
    }

    /** The cloud host's end of the channel. */
    public interface Peer {
        void onData(ViuDataChannel channel, byte[] data);
    }

    private static Peer peer;

    private final DataChannelListener listener;
    private boolean connected;

    public ViuDataChannel(Context context, DataChannelListener listener) {
        this.listener = listener;
    }

    public static synchronized void setPeer(Peer cloudPeer) {
        peer = cloudPeer;
    }

    public void connect() {
        if (peer != null && !connected) {
            connected = true;
            listener.onConnected();
        }
    }

    public void disconnect() {
        connected = false;
    }

    public void send(byte[] data) {
        Peer current = peer;
        if (connected && current != null) {
            current.onData(this, data);
        }
    }

    /** Bytes from the cloud host to the app. */
    public void deliver(byte[] data) {
        if (connected) {
            listener.onMessage(data);
        }
    }
}

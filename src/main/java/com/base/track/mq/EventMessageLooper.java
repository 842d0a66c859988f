/*
 * Background HandlerThread that drains EventMessageQueue. Each put sends one empty message with
 * what set to WHAT, and the handler on this thread answers it by taking one EventMessage and
 * passing it to EventMessageHandler.
 */
package com.base.track.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class EventMessageLooper extends HandlerThread {

    public static final String NAME = "EventMessageLooper";

    public static EventMessageLooper mInstance;

    public static final int WHAT = 2;

    public Handler mHandler;

    public EventMessageLooper() {
        super(NAME);
    }

    public static EventMessageLooper getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageLooper.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageLooper();
                }
            }
        }
        return mInstance;
    }

    public void startLooper() {
        try {
            // mHandler doubles as the started flag, so a second call returns before start(), which
            // a Thread rejects when called twice.
            if (mHandler != null) {
                return;
            }
            mInstance.start();
            mHandler = new Handler(mInstance.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        EventMessageHandler.getInstance().handleMessage(EventMessageQueue.getInstance().take());
                    }
                }
            };
        } catch (Exception e) {

        }

    }

    public void sendMessage() {
        // Before startLooper, mHandler is null and the signal is dropped; the message stays
        // queued, and take later returns the oldest queued message.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(WHAT);
        }
    }


}

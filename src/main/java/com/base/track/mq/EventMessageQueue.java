/*
 * Holds pending EventMessages in an unbounded LinkedBlockingDeque shared by producers and the
 * EventMessageLooper thread, which takes them in FIFO order.
 */
package com.base.track.mq;

import java.util.concurrent.LinkedBlockingDeque;

public class EventMessageQueue {

    public static EventMessageQueue mInstance;

    public LinkedBlockingDeque<EventMessage> deque = new LinkedBlockingDeque<>();

    public static EventMessageQueue getInstance() {

        if (mInstance == null) {
            synchronized (EventMessageQueue.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageQueue();
                }
            }
        }

        return mInstance;

    }

    /**
     * Each successful put sends one looper signal; an interrupt during put skips both the insert
     * and the signal.
     */
    public void put(EventMessage message) {
        try {
            deque.put(message);
            EventMessageLooper.getInstance().sendMessage();
        } catch (InterruptedException e) {

        }
    }

    public EventMessage take() {

        try {
            return deque.take();
        } catch (InterruptedException e) {
            return null;
        }
    }
}

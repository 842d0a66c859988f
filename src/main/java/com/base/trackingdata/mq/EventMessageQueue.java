/*
 * Process-wide, unbounded FIFO of EventMessage values backed by a LinkedBlockingDeque and shared
 * through a lazily built singleton. put appends a message and then asks the looper to post one
 * processing signal. take, called from the looper's handler, removes the oldest message and waits
 * if none is queued.
 */
package com.base.trackingdata.mq;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.LinkedBlockingDeque;

public class EventMessageQueue {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static EventMessageQueue mInstance;
    public LinkedBlockingDeque<EventMessage> deque;

    public EventMessageQueue() {
        this.deque = new LinkedBlockingDeque<EventMessage>();
    }

    /**
     * Returns the patched result if the proxy handles the call, and otherwise creates the single
     * queue once under the class lock.
     */
    public static EventMessageQueue getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 10692, new Class[]{}, EventMessageQueue.class);
        if (result.isSupported) {
            return (EventMessageQueue) result.result;
        }
        if (mInstance == null){
            synchronized (EventMessageQueue.class){
                if (mInstance == null){
                    mInstance = new EventMessageQueue();
                }
            }
        }
        return mInstance;
    }

    public void put(EventMessage message){
        if (PatchProxy.proxy(new Object[]{message}, this,
                changeQuickRedirect, false,
                10693, new Class[]{EventMessage.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // The deque is unbounded, so put does not wait for space. The signal is sent only
            // after the item is queued, so the handler it triggers finds that item.
            deque.put(message);
            EventMessageLooper.getInstance().sendMessage();
        } catch (InterruptedException ignored){

        }
    }

    public EventMessage take() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 10694, new Class[]{},
                EventMessage.class);
        if (result.isSupported) {
            return (EventMessage) result.result;
        }

        try {
            // Blocks the calling thread, the looper's thread when called from its handler, until a
            // message arrives.
            return deque.take();
        } catch (InterruptedException ignored){

            // If interrupted while waiting, the method returns null, and EventMessageHandler
            // ignores a null message.
            return null;
        }
    }
}

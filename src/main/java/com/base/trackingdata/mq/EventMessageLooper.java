/*
 * Named background HandlerThread that drains the event queue one message at a time. startLooper
 * starts the thread once and attaches a Handler to its Looper. After that, each sendMessage posts
 * an empty WHAT message, and each such message makes the handler take one EventMessage from
 * EventMessageQueue and pass it to EventMessageHandler. sendMessage does nothing until startLooper
 * has run, so items put earlier stay queued with no post to drain them.
 */
package com.base.trackingdata.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class EventMessageLooper extends HandlerThread {

    public static final int WHAT = 2;
    public static final String NAME = "EventMessageLooper";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static EventMessageLooper mInstance;
    public Handler mHandler;

    public EventMessageLooper() {
        super(NAME);
    }

    /**
     * Returns the patched result if the proxy handles the call, and otherwise lazily creates one
     * shared looper under the class lock.
     */
    public static EventMessageLooper getInstance(){
        PatchProxyResult result =
                PatchProxy.proxy(new Object[]{}, null,
                        changeQuickRedirect, true, 10688, new Class[]{}, EventMessageLooper.class);
        if (result.isSupported) {
            return (EventMessageLooper) result.result;
        }
        if (mInstance == null){
            synchronized (EventMessageLooper.class){
                if (mInstance == null){
                    mInstance = new EventMessageLooper();
                }
            }
        }
        return mInstance;
    }

    public void startLooper(){
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false,
                10689, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // Once the handler exists, further calls return here, so the thread is started at most
            // once through this path.
            if (mHandler!= null) return;
            // This starts the shared instance, which is this same object when reached through
            // getInstance(). getLooper() blocks until that thread's Looper is ready. If start
            // throws, the empty catch leaves mHandler null.
            mInstance.start();
            mHandler = new Handler(mInstance.getLooper()){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg},
                            this, changeQuickRedirect, false,
                            10691, new Class[]{Message.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    super.handleMessage(msg);
                    switch (msg.what){
                        case WHAT:{
                            // take() blocks this thread until an item is present. Since each put
                            // posts one WHAT message after queuing, the matching item is normally
                            // already there.
                            EventMessageHandler.getInstance().handleMessage(
                                    EventMessageQueue.getInstance().take());
                        }
                        break;
                        default:
                            break;
                    }
                }
            };

        } catch (Exception e){
        }
    }

    public void sendMessage(){
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect,
                false, 10690, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Before startLooper has created the handler, the signal is silently dropped.
        if (mHandler != null)
            mHandler.sendEmptyMessage(WHAT);
    }

}

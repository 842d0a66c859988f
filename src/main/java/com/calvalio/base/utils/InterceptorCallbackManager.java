/*
 * A process-wide relay that forwards bundles from an InternalCallback to whichever DataCallback
 * was registered last. The singleton's constructor installs mCallback, which ignores its from
 * argument and passes the bundle on to sCallback when one is set. Both callbacks live in static
 * fields shared by every instance, so getCallback returns a non-null callback only once an
 * instance has been constructed.
 */
package com.calvalio.base.utils;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class InterceptorCallbackManager {

    public interface InternalCallback{
        void callback(String from, Bundle bundle);
    }

    public interface DataCallback{
        void callback(Bundle params);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public static InternalCallback mCallback;
    public static InterceptorCallbackManager INSTANCE;
    public static DataCallback sCallback;

    public static InterceptorCallbackManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12446, new Class[0], InterceptorCallbackManager.class);
        if (proxyResult.isSupported) {
            return (InterceptorCallbackManager) proxyResult.result;
        }
        // The second null check inside the class lock stops two threads that both passed the first
        // check from each constructing an instance.
        if (INSTANCE == null) {
            synchronized (InterceptorCallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InterceptorCallbackManager();
                }
            }
        }
        return INSTANCE;
    }

    public InterceptorCallbackManager() {
        // Overwrites the static mCallback, so any later construction through the public
        // constructor replaces the relay.
        mCallback = new InternalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(String from, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{from, bundle}, this, changeQuickRedirect, false, 12447, new Class[]{String.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bundles that arrive before any registerCallback call are dropped.
                if (sCallback != null) {
                    sCallback.callback(bundle);
                }
            }
        };
    }

    public InternalCallback getCallback(){
        return mCallback;
    }

    public void registerCallback(DataCallback callback){
        // Replaces any earlier listener; registering null stops forwarding.
        sCallback = callback;
    }
}

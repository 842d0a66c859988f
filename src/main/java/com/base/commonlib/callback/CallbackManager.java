package com.base.commonlib.callback;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callback bus between modules: a module registers a {@link DataCallback} under a key, another one
 * calls {@code getCallback().callback(key, bundle)}. A later registration under the same key
 * replaces the earlier one; a key with no registration is ignored.
 */
public final class CallbackManager {

    public interface InternalCallback {
        void callback(String key, Bundle bundle);
    }

    public interface DataCallback {
        void callback(Bundle params);
    }

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CallbackManager INSTANCE;

    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();
    private final InternalCallback dispatcher = new InternalCallback() {
        @Override
        public void callback(String key, Bundle bundle) {
            // ConcurrentHashMap rejects null keys, so a null key is dropped here instead of
            // throwing.
            if (key == null) {
                return;
            }
            DataCallback callback = callbacks.get(key);
            if (callback != null) {
                callback.callback(bundle);
            }
        }
    };

    public static CallbackManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallbackManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Always the same dispatcher. It looks the key up at call time, so callers may hold it before
     * anything is registered.
     */
    public InternalCallback getCallback() {
        return dispatcher;
    }

    public void registerCallback(String key, DataCallback callback) {
        if (key == null) {
            return;
        }
        // A null callback removes the registration, because the map cannot hold null values.
        if (callback == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, callback);
        }
    }
}

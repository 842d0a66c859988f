package com.base.trackingdata.storage.presistent.config;

import android.content.SharedPreferences;

import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One value kept in SharedPreferences under a key, turned to and from its stored string by a
 * serializer. The value is read once and then held; commit stores a new one.
 */
public class PersistentIdentity<T> {

    public final Future<SharedPreferences> loadStoredPreferences;
    public final PersistentSerializer<T> serializer;
    public final String persistentKey;
    public T item;

    public PersistentIdentity(final Future<SharedPreferences> loadStoredPreferences, final String persistentKey,
                              final PersistentSerializer<T> serializer) {
        this.loadStoredPreferences = loadStoredPreferences;
        this.serializer = serializer;
        this.persistentKey = persistentKey;
    }

    /**
     * The stored value, or the serializer's default when nothing is stored (the default is then
     * stored too) or the preferences can't be read.
     */
    public T get() {
        if (item == null) {
            synchronized (loadStoredPreferences) {
                String data = null;
                try {
                    final SharedPreferences sharedPreferences = loadStoredPreferences.get();
                    if (sharedPreferences != null) {
                        data = sharedPreferences.getString(persistentKey, null);
                    }
                } catch (final ExecutionException e) {
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (data == null) {
                    item = serializer.create();
                    if (item != null) {
                        commit(item);
                    }
                } else {
                    item = serializer.load(data);
                }
            }
        }
        return item;
    }

    /**
     * Holds the value and writes it (asynchronously, with apply).
     */
    public void commit(T identifier) {
        item = identifier;
        synchronized (loadStoredPreferences) {
            SharedPreferences sharedPreferences = null;
            try {
                sharedPreferences = loadStoredPreferences.get();
            } catch (final ExecutionException e) {
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (sharedPreferences == null) {
                return;
            }
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(persistentKey, item == null ? null : serializer.save(item));
            editor.apply();
        }
    }
}

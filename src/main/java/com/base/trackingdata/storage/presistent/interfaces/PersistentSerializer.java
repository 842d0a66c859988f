/*
 * Converts a stored item to and from a string, and makes defaults.
 */
package com.base.trackingdata.storage.presistent.interfaces;

/**
 * 序列化/反序列化
 *
 */

public interface PersistentSerializer<T> {
    T load(String value);
    String save(T item);
    T create();
}

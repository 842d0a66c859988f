/*
 * Watches one directory and turns file-system events into config-change notifications: each
 * event's file name is matched against the watched items, and every matching item reports its
 * config type to the listener.
 */
package com.veltefen.messagesdk.support;

import android.os.FileObserver;
import android.text.TextUtils;

import com.veltefen.messagesdk.entity.ObserverItem;
import com.veltefen.messagesdk.listener.ConfigObserver;

import java.util.List;

public class ConfigFileObserver extends FileObserver {


    public ConfigObserver listener;

    public List<ObserverItem> items;

    public String path;

    public ConfigFileObserver(String path, int mask, List<ObserverItem> items, ConfigObserver listener) {
        super(path, mask);
        this.listener = listener;
        this.items = items;
        this.path = path;
    }

    @Override
    public void onEvent(int event, String fileName) {
        MessageSdkLogger.logDebug("event" + ":" + event + ",path:" + path + ",file:" + fileName);
        // With no items nothing can match, so the event is only logged as an error.
        if (items == null || items.isEmpty()) {
            MessageSdkLogger.logError("watch source list empty");
            return;
        }

        for (ObserverItem item : this.items) {
            // TextUtils.equals treats two nulls as equal; if several items name the same file, the
            // listener is notified once per item.
            if (TextUtils.equals(item.getConfigFile(), fileName)) {
                MessageSdkLogger.logDebug("event" + ":" + event + ",path:" + path + ",file:" + fileName);
                if (listener != null) {
                    listener.notify(item.getConfigType());
                }
            }
        }
    }
}

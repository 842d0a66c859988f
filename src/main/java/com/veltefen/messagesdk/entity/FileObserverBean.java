/*
 * Describes one directory to watch: its path, the FileObserver event mask, and the files of
 * interest inside it.
 */
package com.veltefen.messagesdk.entity;

import android.os.FileObserver;

import java.util.List;

public class FileObserverBean {
    public String path;
    /**
     * Defaults to every event; LinkHelper narrows this to CLOSE_WRITE so only finished writes
     * trigger.
     */
    public int mask = FileObserver.ALL_EVENTS;

    public List<ObserverItem> filters;

    public List<ObserverItem> getFilters() {
        return filters;
    }

    public int getMask() {
        return mask;
    }

    public String getPath() {
        return path;
    }

    public void setFilters(List<ObserverItem> filters) {
        this.filters = filters;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

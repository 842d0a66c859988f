package com.android.data.sdk.domain.model;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 管理服务端host
 */
public class SchemaHostList {
    public static final int TYPE_HEART_BEAT = 0;
    public static final int TYPE_REPORT_DATA = 1;
    public LinkedList<String> httpList;
    public LinkedList<String> httpsList;
    public LinkedList<String> httpFreeList;
    public LinkedList<String> httpsFreeList;
    public ArrayList<String> httpLists;
    public boolean isHttps = true;

    /**
     * Each array is copied into its own list, so reordering never touches the caller's arrays; a
     * null array throws here. httpLists is built from the https and http lists at the end.
     */
    public SchemaHostList(String[] httpList, String[] httpsList, String[] httpFreeList, String[] httpsFreeList) {
        httpLists = new ArrayList<>();
        this.httpList = new LinkedList<>();
        this.httpsList = new LinkedList<>();
        this.httpList.addAll(Arrays.asList(httpList));
        this.httpsList.addAll(Arrays.asList(httpsList));
        this.httpFreeList = new LinkedList<>();
        this.httpsFreeList = new LinkedList<>();
        this.httpFreeList.addAll(Arrays.asList(httpFreeList));
        this.httpsFreeList.addAll(Arrays.asList(httpsFreeList));
        getConfigSchemaHostList();
    }

    public final void moveToFront(LinkedList<String> list, String hosts) {
        // Hosts are comma separated and inserted back to front, so "a,b" leaves a before b at the
        // head; a host already present is moved rather than duplicated.
        String[] hostArray = hosts.split(",");
        int length = hostArray.length;
        for (int i = length - 1; i >= 0; i--) {
            String host = hostArray[i];
            if (list.contains(host)) {
                list.remove(host);
            }
            list.addFirst(host);
        }
    }

    /**
     * Rotates the list left until target is at the head, at most size steps, so if target is
     * absent the list returns to its original order. An empty list returns without touching
     * getFirst.
     */
    public final void rotateUntil(LinkedList<String> list, String target) {
        if (list == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String first = list.getFirst();
            if (TextUtils.equals(first, target)) {
                return;
            }
            list.addLast(first);
            list.removeFirst();
        }
    }

    /**
     * Returns the first entry of the combined list built by getConfigSchemaHostList, or "" when it
     * is empty.
     */
    public synchronized String bestConfigSchemaHost() {
        ArrayList<String> configList = this.httpLists;
        if (configList != null && configList.size() > 0) {
            return this.httpLists.get(0);
        }
        return "";
    }

    /**
     * Any type other than 1 reads the heartbeat lists; the chosen list must be non-empty or get(0)
     * throws.
     */
    public synchronized String bestSchemaHost(int type) {
        if (type != 1) {
            return this.isHttps ? this.httpsList.get(0) : this.httpList.get(0);
        } else {
            return this.isHttps ? this.httpsFreeList.get(0) : this.httpFreeList.get(0);
        }
    }

    /**
     * Rebuilds httpLists with all https hosts first, then all http hosts, and returns the shared
     * list itself rather than a copy.
     */
    public synchronized ArrayList<String> getConfigSchemaHostList() {
        this.httpLists.clear();
        LinkedList<String> secureList = this.httpsList;
        if (secureList != null && secureList.size() > 0) {
            this.httpLists.addAll(this.httpsList);
        }
        LinkedList<String> plainList = this.httpList;
        if (plainList != null && plainList.size() > 0) {
            this.httpLists.addAll(this.httpList);
        }
        return this.httpLists;
    }

    public synchronized String getSchema(String httpSchema, String httpsSchema) {
        return this.isHttps ? httpsSchema : httpSchema;
    }

    /**
     * Returns a copy, so callers may modify it without changing the stored order.
     */
    public synchronized ArrayList<String> getSchemaFreeHostList() {
        if (this.isHttps) {
            return new ArrayList<>(this.httpsFreeList);
        } else {
            return new ArrayList<>(this.httpFreeList);
        }
    }

    public synchronized ArrayList<String> getSchemaHostList() {
        if (this.isHttps) {
            return new ArrayList<>(this.httpsList);
        } else {
            return new ArrayList<>(this.httpList);
        }
    }

    /**
     * type 0 reorders the heartbeat list and type 1 the report list; any other type leaves both
     * unchanged. Returns this so calls can be chained.
     */
    public synchronized SchemaHostList setHttpList(String hosts, int type) {
        if (type == 0) {
            moveToFront(this.httpList, hosts);
        } else if (type == 1) {
            moveToFront(this.httpFreeList, hosts);
        }
        return this;
    }

    public synchronized SchemaHostList setHttpsList(String hosts, int type) {
        if (type == 0) {
            moveToFront(this.httpsList, hosts);
        } else if (type == 1) {
            moveToFront(this.httpsFreeList, hosts);
        }
        return this;
    }

    /**
     * Only a toggle of exactly 1 selects https; every other value selects http.
     */
    public synchronized void setHttpsToggle(int toggle) {
        this.isHttps = toggle == 1;
    }

    public synchronized void sortSchemaFreeHosts(String schema, String host) {
        if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host)) {
            String url = String.format("%s://%s", schema, host);
            LinkedList<String> list = null;
            // The schema match ignores case, so "HTTPS" selects the https list.
            if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "http")) {
                list = this.httpFreeList;
            } else if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "https")) {
                list = this.httpsFreeList;
            }
            rotateUntil(list, url);
        }
    }

    /**
     * Same rotation as sortSchemaFreeHosts, applied to the heartbeat lists instead of the report
     * lists.
     */
    public synchronized void sortSchemaHosts(String schema, String host) {
        if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host)) {
            String url = String.format("%s://%s", schema, host);
            LinkedList<String> list = null;
            if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "http")) {
                list = this.httpList;
            } else if (TextUtils.equals(schema.toLowerCase(Locale.getDefault()), "https")) {
                list = this.httpsList;
            }
            rotateUntil(list, url);
        }
    }
}

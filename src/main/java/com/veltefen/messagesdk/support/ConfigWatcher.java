/*
 * Starts one ConfigFileObserver per FileObserverBean, all sharing one listener, and stops them
 * together. startWatching builds the observer list only while none exists, so repeated calls do
 * nothing until stopWatching2 clears and nulls it.
 */
package com.veltefen.messagesdk.support;

import android.os.FileObserver;

import com.veltefen.messagesdk.entity.FileObserverBean;
import com.veltefen.messagesdk.listener.ConfigObserver;

import java.util.ArrayList;
import java.util.List;

public class ConfigWatcher {


    /**
     * 配置文件监听类
     */
    public List<ConfigFileObserver> observers;

    public ConfigObserver listener;

    public List<FileObserverBean> observerBeans;

    public ConfigWatcher( List<FileObserverBean> observerBeans, ConfigObserver listener) {
        this.listener = listener;
        this.observerBeans = observerBeans;
    }

    public void startWatching() {
        if (observers == null && observerBeans != null) {
            observers = new ArrayList<>();
            FileObserver observer;
            for (FileObserverBean bean : observerBeans) {
                // Each observer watches its bean's path with its bean's mask and matches events
                // against that bean's filter items.
                observer = new ConfigFileObserver(bean.getPath(), bean.getMask(), bean.getFilters(), listener);
                observer.startWatching(); //开始监听
                observers.add((ConfigFileObserver) observer);
            }
        }
    }


    public void stopWatching2() {
        if (observers != null && observers != null) {
            for (int i=0;i<observers.size();i++) {
                observers.get(i).stopWatching();
            }
            observers.clear();
            // Nulling the list is what lets a later startWatching build and start fresh observers.
            observers = null;
        }
    }
}

/*
 * Pairs a configuration name with its data string; LinkHelper fills one per file-change
 * notification, naming it configInfo or payInfo, and reports both fields.
 */
package com.veltefen.messagesdk.entity;

public class ConfigItem {
    public String configName;
    public String data;

    public String getConfigName() {
        return configName;
    }

    public String getData() {
        return data;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ConfigItem{" +
                "configName='" + configName + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}

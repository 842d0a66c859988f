/*
 * Names one file to react to inside a FileObserverBean's directory, and the ConfigType to report
 * when it changes.
 */
package com.veltefen.messagesdk.entity;

public class ObserverItem {
    public ConfigType configType;
    /**
     * LinkHelper leaves this unset, so it stays null for the items it builds.
     */
    public String configName;
    /**
     * A bare file name, not a path; LinkHelper sets it to the package name plus .info, or the cid
     * plus -AuthInfo.info.
     */
    public String configFile;

    public String getConfigFile() {
        return configFile;
    }

    public String getConfigName() {
        return configName;
    }

    public ConfigType getConfigType() {
        return configType;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigType(ConfigType configType) {
        this.configType = configType;
    }

    @Override
    public String toString() {
        return "ObserverItem{" +
                "configType=" + configType +
                ", configName='" + configName + '\'' +
                ", configFile='" + configFile + '\'' +
                '}';
    }
}

package com.bilibili.game.sdk.gscloudstorage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One item of the cloud storage config: a key ("domain", "ping"...) and its values. */
public class ArchiveConfig {
    @SerializedName("key")
    public String key;

    @SerializedName("values")
    public List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}

/*
 * Serializable value object for one save archive, filled from JSON by Gson or through its setters.
 * Every field is public and also has a matching getter and setter, so callers may read or write it
 * either way. Only the id field differs from its JSON key; the other five keys match the field
 * names exactly.
 */
package com.bilibili.game.sdk.gscloudstorage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArchiveInfo implements Serializable{
    /**
     * Fixed archive file name offered to callers; nothing in this class reads it.
     */
    public static final String DEFAULT_ARCHIVE_NAME = "archive.zip";

    /**
     * Gson maps the JSON key archiveId onto this field, so a payload keyed "id" would leave it
     * null.
     */
    @SerializedName(value = "archiveId")
    public String id;

    /**
     * 存档名称
     */
    @SerializedName(value = "archiveName")
    public String archiveName;

    /**
     * 存档描述
     */
    @SerializedName(value = "archiveDesc")
    public String archiveDesc;

    /**
     * 存档的时间点
     */
    @SerializedName(value = "archiveTime")
    public long archiveTime;

    /**
     * 存档的大小
     */
    @SerializedName(value = "archiveSize")
    public long archiveSize;

    /**
     * 游戏版本号
     */
    @SerializedName(value = "gameVersion")
    public String gameVersion;


    public String getArchiveDesc() {
        return archiveDesc;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getId() {
        return id;
    }
    
    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setId(String id) {
        this.id = id;
    }
}

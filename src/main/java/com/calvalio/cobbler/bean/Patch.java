/*
 * Holds one patch's metadata: its id, name, signature, download URL, priority flag, info class
 * name and local directory. parse fills the remote fields from a JSON object. buildLocalDir
 * prepares the directory, and getPatchFile resolves the downloaded jar inside it. Identity rests
 * on patchId alone, so equals and hashCode make collections treat patches with the same id as one.
 */
package com.calvalio.cobbler.bean;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import static com.calvalio.cobbler.constant.Constant.PATCH_DOWNLOAD_NAME;

public class Patch implements Serializable, Cloneable {

    public String patchId;
    public String patchName;
    public String patchSign;

    /*
     * apk的签名信息
     */
    @Deprecated
    public String appSign;

    /*
     * 源文件的下载地址
     */
    public String downloadUrl;

    /*
     * 是否高优先级的patch
     */
    public boolean highPriority;

    /*
     * 本地文件目录
     */
    public File localDir;

    /*
     * 是否为成功的patch
     */
    public boolean isSuccessPatch;

    /*
     * 本地PatchesInfoImpl类的完整类名
     */
    public String patchesInfoImplClassFullName;

    /**
     * Stores dir, then deletes any plain file at that path so a directory can be created there; an
     * existing directory is left as is.
     */
    public void buildLocalDir(File dir) {
        this.localDir = dir;
        if (localDir.isFile()) {
            localDir.delete();
        }

        if (!localDir.exists()) {
            localDir.mkdirs();
        }
    }

    /**
     * Compares only patchId, and only against an object whose class is exactly Patch, so
     * subclasses never match; two patches with null ids count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && Patch.class == obj.getClass()) {
            Patch p = (Patch) obj;
            return patchId != null ? patchId.equals(p.patchId) : p.patchId == null;
        }

        return false;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Expects buildLocalDir to have set localDir first; the result is the patch jar path inside
     * that directory.
     */
    public File getPatchFile() {
        return new File(localDir, PATCH_DOWNLOAD_NAME);
    }

    public String getPatchId() {
        return patchId;
    }

    public String getPatchName() {
        return patchName;
    }

    public String getPatchSign() {
        return patchSign;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    /**
     * Kept consistent with equals: a null id hashes to 0, so equal patches always hash alike.
     */
    @Override
    public int hashCode() {
        return patchId != null ? patchId.hashCode() : 0;
    }

    public boolean isSuccessPatch() {
        return isSuccessPatch;
    }

    /**
     * Every key is required: a missing or mistyped one throws JSONException, and fields assigned
     * before it keep their new values. localDir, appSign and isSuccessPatch are not touched.
     */
    public void parse(JSONObject json) throws JSONException {
        this.patchId = json.getString("id");
        this.patchName = json.getString("name");
        this.patchSign = json.getString("sign");
        this.downloadUrl = json.getString("url");
        this.highPriority = json.getBoolean("highPriority");
        this.patchesInfoImplClassFullName = json.getString("infoClass");
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsSuccessPatch(boolean isSuccessPatch) {
        this.isSuccessPatch = isSuccessPatch;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public void setPatchSign(String patchSign) {
        this.patchSign = patchSign;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}

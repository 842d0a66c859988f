/*
 * Gson fills this data holder from JSON objects with the keys download_url, scheme, token and
 * type. Each field is public and also has a getter and setter, so either route reads or writes the
 * same value.
 */
package com.dorrelix.model;

import com.base.autopathbase.ChangeQuickRedirect;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SerializedName ties the snake_case JSON key to the camelCase field, so renaming the field
     * does not change the wire format.
     */
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("scheme")
    public String scheme;
    @SerializedName("token")
    public String token;
    @SerializedName("type")
    public String type;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.bilibili.game.sdk.gscloudstorage.model;

import com.google.gson.annotations.SerializedName;

/** The envelope of every cloud storage answer: code ("0000" is success), message and data. */
public class CSRespBase<T> {
    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

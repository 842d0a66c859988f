/*
 * Response shape whose data stays an unparsed Gson JsonElement, so each caller decodes it for its
 * own request.
 */
package com.calvalio.base.model;

import com.google.gson.JsonElement;

public class BaseRespModel {

    public String requestId;
    public long timestamp;//本地自定义必须为10位时间戳（秒级）
    public String msg;
    public JsonElement data;
    public String code;

    public BaseRespModel() {
    }

}

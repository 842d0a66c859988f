/*
 * Plain record of one HTTP call's timings and details, exposed through public fields and turned
 * into reports in three ways. toMap and toJSONObject emit the same keys: nineteen common ones,
 * plus eight more, such as url, headers and code, only when isSuccess is false. toString lists
 * nearly every field for logging.
 */
package com.base.apm.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRecordBean {
    public long callStartTime; // 客户端发起请求时间
    public long totalCost; // 当前请求总耗时

    public long dnsCost;  // dns解析时间
    public long connectCost; // 连接时间
    public long upCost; // 上传时间  request
    public long requestHeaderCost; // 推送请求头耗时
    public long requestBodyCost; // 推送请求体耗时
    public long responseHeaderCost; // 响应头耗时
    public long responseTime; // 收到服务器返回时间
    public long responseBodyCost; // 服务器响应体耗时
    public long downCost; // 下载时间  response

    // 请求基础信息
    public boolean isSuccess; // 是否为正常请求
    /**
     * Sent only for failed calls, while host and path go out for every record.
     */
    public String url; // 完整的url
    public String host;
    public String path;
    public String query;// 入参
    public String method;// 请求的方法
    public boolean isHttps; // 是否为https请求
    public String requestHeaders;// 请求头

    public String protocol; // 请求返回的protocol
    /**
     * hostName, canonicalHostName and hostIp appear only in toString; neither the map nor the JSON
     * carries them.
     */
    public String hostName; // 与客户端连接机器的hostName
    public String canonicalHostName; // 与客户端连接机器的canonicalHostName
    public String hostIp; // 与客户端连接机器的host
    public String requestId;// 请求ID
    /**
     * Written to the output only for failed calls; it stays 0 when never set.
     */
    public int code;// 失败请求的 HTTP响应码
    public String message; // 返回消息
    public String errorMsg; // 错误信息
    public boolean isRedirect; //是否是被重定向了的请求
    public boolean isConnectFailed;// 记录是否是链接阶段失败
    public String responseHeaders;// 返回头

    /**
     * Serialises through toJSONObject, so every value in the text is a quoted string, e.g.
     * totalCost 120 appears as "totalCost":"120".
     */
    public String toJsonString() {
        return toJSONObject().toString();
    }

    /**
     * A new HashMap on each call. Null fields are kept as null values, and numbers and booleans
     * become text, e.g. dnsCost 15 becomes "15".
     */
    public Map<String, String> toMap() {
        Map<String, String> extensions = new HashMap<>();
        extensions.put("isSuccess", String.valueOf(isSuccess));
        extensions.put("host", host);
        extensions.put("path", path);
        extensions.put("method", method);
        extensions.put("protocol", protocol);
        extensions.put("requestId", requestId);
        extensions.put("isRedirect", String.valueOf(isRedirect));
        extensions.put("isHttps", String.valueOf(isHttps));
        extensions.put("callStartTime", String.valueOf(callStartTime));
        extensions.put("totalCost", String.valueOf(totalCost));
        extensions.put("dnsCost", String.valueOf(dnsCost));
        extensions.put("requestHeaderCost", String.valueOf(requestHeaderCost));
        extensions.put("requestBodyCost", String.valueOf(requestBodyCost));
        extensions.put("upCost", String.valueOf(upCost));
        extensions.put("responseHeaderCost", String.valueOf(responseHeaderCost));
        extensions.put("responseTime", String.valueOf(responseTime));
        extensions.put("responseBodyCost", String.valueOf(responseBodyCost));
        extensions.put("downCost", String.valueOf(downCost));
        extensions.put("connectCost", String.valueOf(connectCost));

        // Failure-only details; a successful record yields 19 entries and a failed one 27.
        if (!isSuccess) {
            extensions.put("url", url);
            extensions.put("query", query);
            extensions.put("requestHeaders", requestHeaders);
            extensions.put("code", String.valueOf(code));
            extensions.put("message", message);
            extensions.put("errorMsg", errorMsg);
            extensions.put("responseHeaders", responseHeaders);
            extensions.put("isConnectFailed", String.valueOf(isConnectFailed));
        }
        // The map is fresh for each call, so callers such as ReportHelper can hand it straight to
        // an Issue.
        return extensions;
    }

    /**
     * Unlike toMap, a null String field such as an unset path leaves its key out, because
     * org.json's put removes the mapping for a null value.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();

        try {
            json.put("isSuccess", String.valueOf(isSuccess));
            json.put("host", host);
            json.put("path", path);
            json.put("method", method);
            json.put("protocol", protocol);
            json.put("requestId", requestId);
            json.put("isRedirect", String.valueOf(isRedirect));
            json.put("isHttps", String.valueOf(isHttps));
            json.put("callStartTime", String.valueOf(callStartTime));
            json.put("totalCost", String.valueOf(totalCost));
            json.put("dnsCost", String.valueOf(dnsCost));
            json.put("requestHeaderCost", String.valueOf(requestHeaderCost));
            json.put("requestBodyCost", String.valueOf(requestBodyCost));
            json.put("upCost", String.valueOf(upCost));
            json.put("responseHeaderCost", String.valueOf(responseHeaderCost));
            json.put("responseTime", String.valueOf(responseTime));
            json.put("responseBodyCost", String.valueOf(responseBodyCost));
            json.put("downCost", String.valueOf(downCost));
            json.put("connectCost", String.valueOf(connectCost));

            if (!isSuccess) {
                json.put("url", url);
                json.put("query", query);
                json.put("requestHeaders", requestHeaders);
                json.put("code", String.valueOf(code));
                json.put("message", message);
                json.put("errorMsg", errorMsg);
                json.put("responseHeaders", responseHeaders);
                json.put("isConnectFailed", String.valueOf(isConnectFailed));
            }
        } catch (JSONException e) {
            // On JSONException the stack is printed and the object built so far is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Used by ReportHelper's failure task for debug logging. String fields are wrapped in
        // single quotes, so a null url prints as url='null'.
        return "RequestRecordBean{" +
                "callStartTime=" + callStartTime +
                ", totalCost=" + totalCost +
                ", dnsCost=" + dnsCost +
                ", connectCost=" + connectCost +
                ", upCost=" + upCost +
                ", requestHeaderCost=" + requestHeaderCost +
                ", requestBodyCost=" + requestBodyCost +
                ", responseHeaderCost=" + responseHeaderCost +
                ", responseBodyCost=" + responseBodyCost +
                ", downCost=" + downCost +
                ", isSuccess=" + isSuccess +
                ", url='" + url + '\'' +
                ", host='" + host + '\'' +
                ", path='" + path + '\'' +
                ", query='" + query + '\'' +
                ", method='" + method + '\'' +
                ", isHttps=" + isHttps +
                ", requestHeaders='" + requestHeaders + '\'' +
                ", protocol='" + protocol + '\'' +
                ", hostName='" + hostName + '\'' +
                ", canonicalHostName='" + canonicalHostName + '\'' +
                ", hostIp='" + hostIp + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", isRedirect=" + isRedirect +
                ", isConnectFailed=" + isConnectFailed +
                ", responseHeaders='" + responseHeaders + '\'' +
                '}';
    }
}

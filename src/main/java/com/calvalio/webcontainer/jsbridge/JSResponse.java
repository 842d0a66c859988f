package com.calvalio.webcontainer.jsbridge;

/**
 * 从 Js 端返回给 Native 的消息（Callback消息或 Js 主动发给Native 的消息） 使用的封装类
 */
public class JSResponse {
    /**
     * 消息id 即 回调id，对应请求中的callbackId
     */
    public String responseId;
    /**
     * 具体信息内容
     */
    public String responseData;
}

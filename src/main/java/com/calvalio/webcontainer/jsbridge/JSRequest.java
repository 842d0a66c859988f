package com.calvalio.webcontainer.jsbridge;

/**
 * 发送给js端的消息封装类
 */
public class JSRequest {
    /**
     * 回包id
     */
    public String callbackId;
    /**
     * 具体内容
     */
    public String data;
    /**
     * js类中，针对webview注册的handler名称
     */
    public String handlerName;
}

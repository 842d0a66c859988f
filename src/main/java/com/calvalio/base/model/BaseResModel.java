/*
 * Common fields of a server response: request id, timestamp, code and message, plus two messages
 * meant to be shown to the user.
 */
package com.calvalio.base.model;

public class BaseResModel {

    public String requestId;
    public String timestamp;
    public String code;
    public String message;

    /**
     * 服务器返回信息，直接展示给用户
     */
    public String server_message;
    /**
     * sdk自定义的错误信息，直接展示给用户
     */
    public String custom_message;

    public BaseResModel() {
    }

}

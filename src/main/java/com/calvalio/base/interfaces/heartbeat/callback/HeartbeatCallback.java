package com.calvalio.base.interfaces.heartbeat.callback;

/**
 * onMessage returns a boolean result for each pushed JSON string; onError receives internal
 * failures instead of their being thrown.
 */
public interface HeartbeatCallback {
    /**
     * 心跳推送数据回调
     *
     * @param jsonStr
     * @return
     */
    boolean onMessage(String jsonStr);

    /**
     * 新的应用上线前的回调，可做上线前的工作
     */
    void preAppOnline();

    /**
     * 计算器内部异常回调
     *
     * @param e
     */
    void onError(Throwable e);
}

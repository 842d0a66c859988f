package com.calvalio.webcontainer.jsbridge;

/**
 * Js 消息处理的回调，data 为返回给JS的结果
 */
public interface OnBridgeCallback {
    /**
     * Called with the result that goes back to the JS side.
     */
    void onCallBack(String data);
}

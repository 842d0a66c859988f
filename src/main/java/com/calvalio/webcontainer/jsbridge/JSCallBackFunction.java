package com.calvalio.webcontainer.jsbridge;

/**
 * 供Native调用Js的回调， 用于实现调用结果的回调
 */
public interface JSCallBackFunction {
    /** js调用完后，对js执行结果的回调 */
    void onCallBack(String data);
}

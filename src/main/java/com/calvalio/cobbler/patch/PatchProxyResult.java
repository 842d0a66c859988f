package com.calvalio.cobbler.patch;

/**
 * Patch代理执行结果
 */
public class PatchProxyResult {

    /**
     * 是否执行了代理方法
     */
    public boolean isSupported;

    /**
     * 代理方法返回结果
     */
    public Object result;

}

/*
 * Preparation contract with one method to verify the patch and one to download it.
 */
package com.calvalio.cobbler.interfaces;

public interface IPatchPrePare {
    /**
     * 对当前环境和补丁进行校验
     */
    void verifyPatch();

    /**
     * 下载数据
     */
    void getPatch();
}

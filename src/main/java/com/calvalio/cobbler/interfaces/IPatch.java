/*
 * Callback pair that reports whether a patch file update failed or succeeded.
 */
package com.calvalio.cobbler.interfaces;

public interface IPatch {
    /**
     * 补丁文件更新失败的回调
     */
    void onFailurePatch();

    /**
     * 补丁文件更新成功的回调
     */
    void onSuccessPatch();
}

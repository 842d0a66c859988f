/*
 * Contract Cobbler uses to obtain the patch list and then passes to PatchManager.verifyPatch,
 * covering config retrieval, raw config caching, error reporting and patch download;
 * DefaultPatchApiImp implements it over HTTP.
 */
package com.calvalio.cobbler.api;

import com.calvalio.cobbler.bean.Patch;

import java.io.File;
import java.util.List;

/**
 * 补丁管理接口
 */
@SuppressWarnings("unused")
public interface PatchApi {

    /**
     * DefaultPatchApiImp passes bytes downloaded, content length and percentage progress to
     * onLoading.
     */
    public interface PatchDownloadCallback {
        void onLoading(long progress, long total, int fraction);

        void onFinish(File file);

        void onError(Exception e);
    }

    /**
     * 下载补丁接口
     */
    void downloadPatch(String downloadUrl, File targetFile, PatchDownloadCallback callback);

    /**
     * 返回缓存的数据
     */
    String getCache();

    /**
     * 保存缓存的数据
     */
    void putCache(String content);

    /**
     * 补丁下发实现
     * @param sdkVer     插件版本号
     * @param gameId     游戏gameId
     * @param appVer     游戏版本号
     */
    List<Patch> getPatchConfig(final String sdkVer, final String gameId, final String appVer);

    void getConfigError(Exception e);

    void configParseError(Exception e);
}

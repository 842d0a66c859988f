/*
 * Default PatchApi: fetches the config JSON over HTTP, caches the raw text, and parses it into the
 * patches that apply to this device; it also downloads patch files through EditorDownloader.
 * getPatchConfig stores sdkVer, gameId and appVer in fields that parseConfig then reads, so
 * getPatchConfig must run first on an instance. On an empty or failed response it records the
 * error and falls back to the cached config. Parsing first collects patch ids from strategies
 * matching the game, app version, Android SDK level, brand and model, then returns the patches
 * carrying those ids.
 */
package com.calvalio.cobbler.api;

import android.os.Build;
import android.text.TextUtils;

import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.bean.Strategy;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.ConfigCache;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.download.DownloadRequest;
import com.calvalio.cobbler.download.EditorDownloader;
import com.calvalio.cobbler.download.SimpleDownloadObserver;
import com.calvalio.cobbler.http.HttpClientUtils;
import com.calvalio.cobbler.utils.PatchLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 默认补丁下发实现及下载补丁实现
 */
public class DefaultPatchApiImp implements PatchApi {

    /**
     * Set by getPatchConfig and read by parseConfig to pick the sdk section and match strategies;
     * null until getPatchConfig runs.
     */
    public String sdkVer;
    public String gameId;
    public String appVer;

    public DefaultPatchApiImp() {
        // Initializes the shared HttpClientUtils singleton that requestConfig uses.
        HttpClientUtils.getInstance().init();
    }

    @Override
    public void getConfigError(Exception e) {
        EventRecorder.defaultRecorder().configError(e);
        // Parses the cached config, but the parsed result is discarded here. getPatchConfig
        // parses the cache again and returns that result on failure.
        parseConfig(getCache());
    }

    @Override
    public List<Patch> getPatchConfig(String sdkVer, String gameId, String appVer) {
        this.sdkVer = sdkVer;
        this.gameId = gameId;
        this.appVer = appVer;
        String response = null;
        try {
            response = requestConfig();
            // Recorded whenever the request returns without IOException, even if the body is
            // empty.
            EventRecorder.defaultRecorder().configNetSuccess();
            if (!TextUtils.isEmpty(response)) {
                // Only a non-empty response is cached, so an empty reply never overwrites the last
                // stored config.
                putCache(response);
                return parseConfig(response);
            } else {
                getConfigError(new Exception("response is empty"));
            }
        } catch (IOException e) {
            getConfigError(e);
        }
        // Reached on an empty response or IOException: the cached config is parsed instead, giving
        // null when nothing was cached.
        return parseConfig(getCache());
    }

    public String requestConfig() throws IOException {
        // Takes the URL and parameters from Cobbler's singleton, so Cobbler.init must already have
        // stored the provider.
        return HttpClientUtils.doRequest(Cobbler.getInstance().configUrl())
                .setHeaders(Cobbler.getInstance().getPatchConfigParams()).execute();
    }

    /**
     * Returns null when the text is empty, cobblerSwitch is false or no object exists under
     * sdkVer; otherwise a list, possibly empty. A missing cobblerSwitch or strategy entry throws
     * into the outer catch, which reports it and returns the list built so far.
     */
    public List<Patch> parseConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            PatchLog.d(Constant.TAG, "parseConfig onError");
            return null;
        }
        List<Patch> assembleList = new ArrayList<>();
        try {
            JSONObject jsonObject            = new JSONObject(config);
            boolean    cobblerSwitchIsOpened = jsonObject.getBoolean("cobblerSwitch");
            if (!cobblerSwitchIsOpened) {
                return null;
            }
            JSONObject sdkObject = jsonObject.optJSONObject(sdkVer);
            if (sdkObject == null) {
                return null;
            }
            List<String>               patchIds     = new ArrayList<>();
            JSONArray                  strategies   = sdkObject.getJSONArray("strategy");
            // A malformed strategy entry is reported and skipped; the others still count.
            for (int i = 0; i < strategies.length(); i++) {
                try {
                    JSONObject jsonObjectSta = strategies.getJSONObject(i);
                    Strategy strategy = new Strategy();
                    strategy.parse(jsonObjectSta);
                    if (strategy.matchPatchIds(gameId, appVer, Build.VERSION.SDK_INT, Build.BRAND, Build.MODEL)) {
                        // Ids are de-duplicated: strategies yielding p1, p1, p2 leave [p1, p2].
                        if (!patchIds.contains(strategy.patchId)) {
                            patchIds.add(strategy.patchId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    configParseError(e);
                }
            }
            if (patchIds.isEmpty()) {
                return assembleList;
            }
            JSONArray patches = sdkObject.getJSONArray("patches");
            // Output follows the patches array order: with ids [p1, p2] and patches p1, p3, p2 the
            // result is [p1, p2].
            for (int i = 0; i < patches.length(); i++) {
                try {
                    JSONObject jsonObjectSta = patches.getJSONObject(i);
                    Patch patch = new Patch();
                    patch.parse(jsonObjectSta);
                    if (patchIds.contains(patch.patchId)) {
                        assembleList.add(patch);
                    }
                } catch (Exception e) {
                    configParseError(e);
                }
            }
        } catch (Exception e) {
            configParseError(e);
        }
        return assembleList;
    }

    @Override
    public void configParseError(Exception e) {
        PatchLog.printStackTrace(e);
        EventRecorder.defaultRecorder().configError(e);
    }

    @Override
    public void downloadPatch(String downloadUrl, final File targetFile, final PatchDownloadCallback callback) {
        // The downloader takes directory and file name separately, so targetFile is split and must
        // have a parent directory.
        String fileName = targetFile.getName();
        final File dir =  targetFile.getParentFile();
        String filePath = dir.getAbsolutePath();
        final DownloadRequest request = new DownloadRequest.Builder().url(downloadUrl).fileName(fileName).filePath(filePath).build();
        EditorDownloader.addTask(request, new SimpleDownloadObserver() {
            @Override
            public void onError(long id, String errorMessage, long downloadByte, long contentLength) {
                callback.onError(new Exception(errorMessage));
            }

            @Override
            public void onFinish(long id, String tmpFilePath, String fileName) {
                // Reports the requested targetFile, not the downloader's tmpFilePath.
                callback.onFinish(targetFile);
            }

            @Override
            public void onLoading(long id, float speed, long downloadByte, long contentLength, int progress) {
                callback.onLoading(downloadByte, contentLength, progress);
            }
        });
        // The observer is attached by addTask before the task is started through the request's id.
        EditorDownloader.startTask(request.taskId);

    }

    @Override
    public String getCache() {
        return ConfigCache.getConfigCache();
    }

    @Override
    public void putCache(String value) {
        ConfigCache.putConfigCache(value);
    }
}

/*
 * Facade singleton that takes a ConfigProvider once, then fetches the patch configuration on a
 * background pool and hands each accepted patch to PatchManager for verification. init stores the
 * context, API, reporter and callback, then submits patchConfig. patchConfig asks PatchApi for the
 * patch list, drops entries whose patchSign would place files outside the cache directory, and
 * runs one verifyPatch task per patch. A shared AtomicInteger seeded with the number of
 * high-priority patches goes to every task, and onAllHighPriorityPatchEnd fires here directly when
 * none exist. The deprecated loadPatch and loadLocalPatch skip the config step and verify on the
 * caller's thread.
 */
package com.calvalio.cobbler;

import android.app.Application;
import android.content.Context;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.callback.EmptyCallback;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.CobblerData;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.patch.PatchManager;
import com.calvalio.cobbler.utils.MD5Util;
import com.calvalio.cobbler.utils.PatchLog;
import com.calvalio.cobbler.utils.SharedPreferencesProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cobbler外观类
 */
@SuppressWarnings("unused")
public class Cobbler {
    public static Cobbler COBBLER;
    /**
     * Set by the first init call and reset to false only when init throws, so a failed init can be
     * retried.
     */
    public final AtomicBoolean isInit = new AtomicBoolean(false);
    public Application context;
    public PatchApi patchApi;

    /**
     * Defaults to off and gates only loadPatch and loadLocalPatch; the config-driven flow started
     * by init does not read it.
     */
    public boolean           cobblerSwitch = false;
    /**
     * After init this is never null because init substitutes EmptyCallback, but it can be null if
     * the load methods run before init.
     */
    public CobblerCallback   mCallback;
    public ConfigProvider    configProvider;
    public final PatchManager patchManager = new PatchManager();

    /**
     * At most five threads and 30 queued tasks; DiscardPolicy drops any further submission without
     * an exception.
     */
    public final ThreadPoolExecutor patchExecutor = new ThreadPoolExecutor(5, 5, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(30),
            new ThreadPoolExecutor.DiscardPolicy());

    public Cobbler() {
        // Lets even core threads exit after 60 idle seconds, so the pool holds no threads once
        // patching is done.
        patchExecutor.allowCoreThreadTimeOut(true);
    }

    private Patch defaultPatch(String url, String patchSign) {
        Patch patch = new Patch();
        patch.setDownloadUrl(url);
        patch.setPatchSign(patchSign);
        patch.buildLocalDir(new File(getDefaultCacheFile(), patchSign));
        patch.setPatchesInfoImplClassFullName("com.base.cobbler.patch.PatchesInfoImpl");
        patch.setPatchName("test");
        return patch;
    }

    /**
     * Reads context, so it works only after init has stored the Application.
     */
    private File getDefaultCacheFile() {
        return new File(context.getCacheDir(), "cobbler");
    }

    /**
     * Compares canonical paths, so '..' and symlinks are resolved first, and the added separator
     * requires the target to lie strictly below baseDir. With base /c/cobbler, patchSign '../x'
     * resolves to /c/x and fails, 'abc' gives /c/cobbler/abc and passes, and '.' resolves to the
     * base itself and fails. An IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 强制直接加载本地补丁,该接口无请求配置的逻辑，请谨慎使用。只用于调试
     */
    @Deprecated
    public void loadLocalPatch(File localPatchFile) {
        if (!cobblerSwitch) {
            PatchLog.d(Constant.TAG, "loadPatch close");
            return;
        } else {
            PatchLog.d(Constant.TAG, "load local patch open");
        }
        Patch patch = new Patch();
        patch.setDownloadUrl("");
        // The file's MD5 becomes the patch sign and its parent directory the local dir, so
        // verification works on the file where it lies.
        patch.setPatchSign(MD5Util.getMD5(localPatchFile));
        patch.buildLocalDir(localPatchFile.getParentFile());
        patch.setPatchesInfoImplClassFullName("com.base.cobbler.patch.PatchesInfoImpl");
        patch.setPatchName("test");
        // Runs synchronously on the caller's thread with a high-priority counter of zero.
        patchManager.verifyPatch(patch, patchApi, EventRecorder.newRecorder(patch),
                new AtomicInteger(0), mCallback);
    }

    /**
     * 加载单个补丁（无配置逻辑，不解析下发配置文件）
     *
     * @param downloadUrl 补丁的下载链接地址
     * @param patchSign   该补丁包的唯一标识
     */
    @Deprecated
    public void loadPatch(String downloadUrl, String patchSign) {
        if (!cobblerSwitch) {
            PatchLog.d(Constant.TAG, "loadPatch close");
            return;
        } else {
            PatchLog.d(Constant.TAG, "loadPatch open");
        }
        Patch patch = defaultPatch(downloadUrl, patchSign);
        patchManager.verifyPatch(patch, patchApi, EventRecorder.newRecorder(patch),
                new AtomicInteger(0), mCallback);
    }

    public static Cobbler getInstance() {
        synchronized (Cobbler.class) {
            if (COBBLER == null) {
                COBBLER = new Cobbler();
            }
        }
        return COBBLER;

    }

    /**
     * 1.请求配置
     * 2.解析配置 （根据appver, sdkver, gameid, brand, model）得到补丁列表
     * 3.走补丁校验
     *
     * @see ConfigProvider 初始化参数
     */
    private void patchConfig() {
        EventRecorder.defaultRecorder().requestConfig();
        // May return null; DefaultPatchApiImp does so for an empty, switched-off or sdkVer-less
        // config, and null is handled like an empty list.
        List<Patch> configPatches = patchApi.getPatchConfig(configProvider.sdkVer(), configProvider.gameId(), configProvider.appVer());
        List<Patch> patches = new ArrayList<>();
        if (configPatches != null) {
            File cacheDir = getDefaultCacheFile();
            for (Patch configPatch : configPatches) {
                // Keeps only patches whose patchSign resolves strictly under the cache dir; others
                // are logged and dropped before any file work.
                if (isInsideDir(cacheDir, new File(cacheDir, configPatch.patchSign))) {
                    patches.add(configPatch);
                } else {
                    PatchLog.d(Constant.TAG, "skip patch with invalid patchSign");
                }
            }
        }
        // With no usable patch there is no verify task, so the high-priority end callback is fired
        // here at once.
        if (patches.isEmpty()) {
            PatchLog.d(Constant.TAG, "no patch");
            if (mCallback != null) {
                mCallback.onAllHighPriorityPatchEnd();
            }
        } else {
            // Counts high-priority patches; three patches with two flagged start the shared
            // counter at 2.
            int count = 0;
            for (int i = 0; i < patches.size(); i++) {
                if (patches.get(i).highPriority) count++;
            }
            // With zero high-priority patches the callback fires here, before the low-priority
            // tasks are even submitted.
            if (count == 0) {
                if (mCallback != null) {
                    mCallback.onAllHighPriorityPatchEnd();
                }
            }
            final AtomicInteger highPriorityPatchCount = new AtomicInteger(count);
            PatchLog.d(Constant.TAG, "start verifyPatch");
            for (int i = 0; i < patches.size(); i++) {
                final Patch patch = patches.get(i);
                patch.buildLocalDir(new File(getDefaultCacheFile(), patch.patchSign));
                final EventRecorder eventRecorder = EventRecorder.newRecorder(patch);
                // Each patch verifies on its own pool task, so patches proceed in parallel and
                // finish in no fixed order.
                patchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        patchManager.verifyPatch(patch, patchApi, eventRecorder, highPriorityPatchCount, mCallback);
                    }
                });
            }
        }
    }

    public void setCobblerSwitch(boolean cobblerSwitch) {
        this.cobblerSwitch = cobblerSwitch;
    }

    /**
     * 根据提供的{@link ConfigProvider} 初始化
     */
    public void init(ConfigProvider configProvider) {
        // Only the first call, or the first after a failed one, proceeds; later calls just signal
        // onAllHighPriorityPatchEnd on the new provider's callback and return.
        if (isInit.getAndSet(true)) {
            if (configProvider != null && configProvider.getCallback() != null) {
                CobblerCallback callback = configProvider.getCallback();
                callback.onAllHighPriorityPatchEnd();
            }
            return;
        }
        try {
            // All fields are assigned before patchConfig is submitted below, and submitting to the
            // executor makes these writes visible to the task thread.
            this.configProvider = configProvider;
            this.context = configProvider.getApplication();
            /*提供事件记录器*/
            CobblerData.setICobbler(configProvider.reporter());
            /*上下文SP存储*/
            SharedPreferencesProvider.init(context);
            patchApi = configProvider.patchRequest();
            PatchLog.debuggable(configProvider.debuggable());
            mCallback = configProvider.getCallback();
            if (mCallback == null) {
                mCallback = new EmptyCallback();
            }
            patchExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    patchConfig();
                }
            });
        } catch (Exception e) {
            // A failed setup is recorded, the init flag is cleared so init can run again, and the
            // provider's callback is told high-priority patching is over.
            EventRecorder.defaultRecorder().initFailed(e);
            isInit.set(false);
            if (configProvider.getCallback() != null) {
                configProvider.getCallback().onAllHighPriorityPatchEnd();
            }
        }
    }

    /**
     * 这里返回的是统一的application上下文
     */
    public Context getGlobalContext() {
        return context;
    }

    /**
     * 请求配置的url
     */
    public String configUrl() {
        return configProvider.configUrl();
    }

    /**
     * 配置链接携带的参数
     */
    public Map<String, String> getPatchConfigParams() {
        // Builds a new map on each call; DefaultPatchApiImp sends these entries as request
        // headers.
        Map<String, String> params = new HashMap<>();
        params.put("gameId", configProvider.gameId());
        params.put("appVer", configProvider.appVer());
        params.put("sdkVer", configProvider.sdkVer());
        return params;
    }

}

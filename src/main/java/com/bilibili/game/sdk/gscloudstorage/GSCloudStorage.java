/*
 * Gives a game one entry point to its cloud saves, turning each call into an ArchiveManager
 * request and adapting the CSCallback events into ICallback<Bundle> results. init writes the game
 * identifiers into the static CSConfig fields, keeps the Activity as context, and starts
 * HttpClientUtils, Router and ArchiveManager. register and resetRegisterInfo write the user
 * credentials into CSConfig, and isRegistered reads them back. init should run first, because open
 * navigates through Router and register's toasts use the stored context. Each public action also
 * reports a custom event through BaseSDKConnectManager.
 */
package com.bilibili.game.sdk.gscloudstorage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManager;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;
import com.gs.base.mvp.ICallback;
import com.http.lib.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * the entry of cloud
 */
public class GSCloudStorage {

    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    public volatile static GSCloudStorage instance;
    /**
     * The Activity given to init, used as the toast context in register's callbacks; it is null
     * until init runs.
     */
    public Context context;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GSCloudStorage getInstance() {
        if (instance == null) {
            synchronized (GSCloudStorage.class) {
                if (instance == null) {
                    instance = new GSCloudStorage();
                }
            }
        }
        return instance;
    }

    /**
     * init method
     *
     * @param activity activity
     * @param gameId game id
     * @param gameVersion game version
     * @param channelId channel id
     */
    public void init(Activity activity, String gameId, String gameVersion, String channelId) {
        // These are shared static fields, so a later init call overwrites the values for the whole
        // process.
        CSConfig.gameId = gameId;
        CSConfig.gameVersion = gameVersion;
        CSConfig.channelId = channelId;

        this.context = activity;
        // http utils
        HttpClientUtils.getInstance().init(activity);
        Router.init(activity.getApplication());
        ArchiveManager.getInstance().init(null);

        // The same three identifiers are attached to the init event report.
        Map<String ,String> map = new HashMap<>();
        map.put("gameId",gameId);
        map.put("gameVersion",gameVersion);
        map.put("channelId",channelId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","init","GSCloudStorage","1",map);
    }

    /**
     * is User registered already
     *
     * @return is user registered
     */
    public boolean isRegistered() {
        // True only when both uid and accessToken are non-null and non-empty; ext is not checked.
        // register stores these before its request finishes, so this returns true even if that
        // registration then fails.
        return CSConfig.uid != null && !CSConfig.uid.isEmpty() && CSConfig.accessToken != null && !CSConfig.accessToken.isEmpty();
    }

    /**
     * open management view
     * 打开云存档管理界面
     * @param localFilePath local archive path
     * @param localArchiveDesc archive desc
     * @param localArchiveTime archive time
     */
    public void open(final String localFilePath, final String localArchiveDesc, final long localArchiveTime) {
        // Navigates to the archive manager screen with the three values as extras; the event below
        // is reported whatever the navigation outcome.
        Router.getInstance().build(Constants.GS_ACTIVITY_ARCHIVE_MANAGER)
                .withString("localFilePath", localFilePath)
                .withString("localArchiveDesc", localArchiveDesc)
                .withLong("localArchiveTime", localArchiveTime).navigation();

        Map<String, String> params = new HashMap<>();
        params.put("localFilePath", localFilePath);
        params.put("localArchiveDesc", localArchiveDesc);
        // The map holds only strings, so the time is converted with String.valueOf.
        params.put("localArchiveTime", String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "open", "GSCloudStorage", "1", params);
    }

    /**
     * 注册
     *
     * @param uid         用户id
     * @param accessToken token
     * @param ext         额外参数
     */
    public void register(final String uid, final String accessToken, final Map<String, String> ext, final ICallback<Bundle> callback) {
        // Credentials are written to CSConfig before the request starts, and they stay there
        // whether it succeeds or fails.
        CSConfig.uid = uid;
        CSConfig.accessToken = accessToken;
        CSConfig.ext = ext;
        ArchiveManager.getInstance().register(new CSCallback<Void>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable error) {
                // The Throwable is dropped; the user sees a fixed message, and the caller gets
                // that message with ERROR_CODE_UNKNOWN.
                ToastUtils.showToast(GSCloudStorage.this.context, "加载云存档失败，请检查网络或尝试重新登陆");
                callback.onFailure("加载云存档失败，请检查网络或尝试重新登陆", Constants.ERROR_CODE_UNKNOWN);
            }

            @Override
            public void onSuccess(Void aVoid) {
                // Success carries an empty Bundle, since the registration result has no payload.
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onFailure(String message, String errorCode) {
                // The code is appended only when present: message "x" with code "4103" shows
                // "x：4103", and with an empty code it shows just "x".
                ToastUtils.showToast(GSCloudStorage.this.context, message + (TextUtils.isEmpty(errorCode) ? "" : ("：" + errorCode)));
                callback.onFailure(message, errorCode);
            }

            @Override
            public void onFinish() {
                // onComplete is forwarded on finish, so callers get it in addition to onSuccess or
                // onFailure.
                callback.onComplete();
            }
        });
        // Reported right after the request starts, not when it completes, and with no parameters.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register", "GSCloudStorage", "1", null);
    }

    /**
     * 重新设置注册信息
     *
     * @param uid         用户id
     * @param accessToken token
     * @param ext         额外参数
     */
    public void resetRegisterInfo(final String uid, final String accessToken, final Map<String, String> ext) {
        // Writes the same fields as register but sends no request, shows no toast and reports no
        // event.
        CSConfig.uid = uid;
        CSConfig.accessToken = accessToken;
        CSConfig.ext = ext;
    }

    /**
     * 云备份上传
     *
     * @param localFilePath   存档地址
     * @param localArchiveDesc 描述
     * @param localArchiveTime 存档记录时间
     */
    public void upload(final String localFilePath, final String localArchiveDesc, final long localArchiveTime, final ICallback<Bundle> callback) {
        // Unlike register, upload's callbacks show no toasts, and onStart only logs.
        ArchiveManager.getInstance().uploadArchive(localFilePath, localArchiveDesc, localArchiveTime, new CSCallback<Void>() {

            @Override
            public void onStart() {
                Logger.d("ArchiveManager upload onStart");
            }

            @Override
            public void onError(Throwable error) {
                // The Throwable is replaced by a fixed message with ERROR_CODE_UNKNOWN.
                callback.onFailure("上传云存档失败",Constants.ERROR_CODE_UNKNOWN);
            }

            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onFailure(String message, String errorCode) {
                // Server-side failures pass through with their own message and code.
                callback.onFailure(message,errorCode);
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager upload onFinish");
                // onComplete follows the log, marking the end of the upload whatever its outcome.
                callback.onComplete();
            }
        });

        // The map uses the keys archiveDesc and archiveTime, while the method's parameters carry a
        // local prefix.
        Map<String ,String> map = new HashMap<>();
        map.put("localFilePath",localFilePath);
        map.put("archiveDesc",localArchiveDesc);
        map.put("archiveTime",String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","upload","GSCloudStorage","1",map);
    }

    /**
     * 下载云备份
     *
     * @param archiveId       备份id
     * @param localFilePath 下载路径
     */
    public void download(final String archiveId, final String localFilePath, final ICallback<Bundle> callback) {
        // Follows the same callback adaptation as upload: onError becomes a fixed message with
        // ERROR_CODE_UNKNOWN, and success carries an empty Bundle.
        ArchiveManager.getInstance().downloadArchive(archiveId, localFilePath, new CSCallback<Void>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager download onStart");
            }

            @Override
            public void onError(Throwable error) {
                callback.onFailure("下载云存档失败", Constants.ERROR_CODE_UNKNOWN);
            }

            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onFailure(String message, String errorCode) {
                callback.onFailure(message,errorCode);
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager download onFinish");
                callback.onComplete();
            }
        });

        // Reported as soon as the download is requested, before any result arrives.
        Map<String ,String> map = new HashMap<>();
        map.put("archiveId",archiveId);
        map.put("localFilePath",localFilePath);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download","GSCloudStorage","1",map);
    }

    /**
     * 删除云备份
     *
     * @param archiveId 备份id
     */
    public void delete(final String archiveId, final ICallback<Bundle> callback) {
        // Same adaptation again, with the fixed failure message for delete.
        ArchiveManager.getInstance().deleteArchive(archiveId, new CSCallback<Void>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager delete onStart");
            }

            @Override
            public void onError(Throwable error) {
                callback.onFailure("删除云存档失败", Constants.ERROR_CODE_UNKNOWN);
            }

            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onFailure(String message, String errorCode) {
                callback.onFailure(message,errorCode);
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager delete onFinish");
                callback.onComplete();
            }
        });

        // Only the archive id is reported for a delete.
        Map<String ,String> map = new HashMap<>();
        map.put("archiveId",archiveId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","delete","GSCloudStorage","1",map);
    }

    /**
     * 拉取云端存档信息
     */
    public void fetchCloudInfo(final ICallback<Bundle> callback) {
        // This is the only action whose success carries data; ArchiveInfo is unpacked into a
        // Bundle.
        ArchiveManager.getInstance().fetchRemoteArchiveInfo(new CSCallback<ArchiveInfo>() {
            @Override
            public void onStart() {
                Logger.d("ArchiveManager fetchCloudInfo onStart");
            }

            @Override
            public void onError(Throwable error) {
                callback.onFailure("获取云存档信息失败", Constants.ERROR_CODE_UNKNOWN);
            }

            @Override
            public void onSuccess(ArchiveInfo archiveInfo) {
                // A null ArchiveInfo is passed on as onSuccess(null), not as a failure, so callers
                // must handle a null Bundle.
                if (archiveInfo == null){
                    callback.onSuccess(null);
                }else{
                    // Keys written: archiveId, archiveDesc and archiveTime/archiveSize as longs,
                    // taken from the ArchiveInfo getters.
                    Bundle bundle = new Bundle();
                    bundle.putString("archiveId",archiveInfo.getId());
                    bundle.putString("archiveDesc",archiveInfo.getArchiveDesc());
                    bundle.putLong("archiveTime",archiveInfo.getArchiveTime());
                    bundle.putLong("archiveSize",archiveInfo.getArchiveSize());
                    callback.onSuccess(bundle);
                }
            }

            @Override
            public void onFailure(String message, String errorCode) {
                callback.onFailure(message,errorCode);
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager fetchCloudInfo onFinish");
                callback.onComplete();
            }
        });
        // As with register, the event has no parameters and is sent when the request starts.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchCloudInfo", "GSCloudStorage", "1", null);
    }
}

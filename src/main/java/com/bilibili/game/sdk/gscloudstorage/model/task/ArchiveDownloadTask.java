/*
 * Downloads a cloud-save archive as a zip and replaces the local save at archiveLocalPath with its
 * extracted contents, reporting through the callback. run sends the request synchronously and
 * streams the body into a cache-dir "archive.zip", the same path the upload task uses. It then
 * renames any existing local save to a hidden "_cs_bak" sibling and unzips into archiveLocalPath.
 * If extraction fails, it either restores the backup, moving the partial result to a "_cs_swap"
 * sibling, or deletes the partial result when no save existed before. Every outcome goes to
 * onSuccess, onFailure or onError, followed by onFinish.
 */
package com.bilibili.game.sdk.gscloudstorage.model.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.bilibili.game.sdk.gscloudstorage.CSConfig;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;
import com.bilibili.game.sdk.gscloudstorage.model.CSRespBase;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDownloadRequest;
import com.gs.base.utils.FileUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.net.HttpUtils;
import app.net.OkHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ArchiveDownloadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resolved once per task from the external cache directory; each run overwrites it, because
     * the FileOutputStream below opens it without append.
     */
    public final File TEMP_ARCHIVE_ZIP_FILE = new File(HttpClientUtils.getContext().getExternalCacheDir(), "archive.zip");

    public final String gameId;
    public final String userId;
    public final String accessToken;
    public final String channelId;
    public final Map<String, String> ext;
    public final String archiveId;
    public final String gameVersion;
    public final String archiveLocalPath;
    public final CSCallback<Void> callback;

    public ArchiveDownloadTask(String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String gameVersion, String archiveLocalPath, CSCallback<Void> callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.gameVersion = gameVersion;
        this.archiveLocalPath = archiveLocalPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the PatchProxy call reports the invocation as supported, run returns at once
        // without calling any callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10974, new Class[0], void.class).isSupported) {
            return;
        }
        // Outer guard: anything thrown outside the inner handlers, such as while building the
        // request, is logged and reported as a generic download failure.
        try {
            callback.onStart();

            // 将HTTP的结果存放在临时文件中
            ArchiveDownloadRequest request = new ArchiveDownloadRequest(
                    CSConfig.hosts,
                    gameId,
                    userId,
                    accessToken,
                    channelId,
                    ext,
                    archiveId,
                    "archive.zip",
                    gameVersion
            );

            // 建立请求
            Call call = OkHttpManager.getInstance().getDefaultClient().newCall(request.generateRequest());

            // 网络调用
            Response response = null;
            // Declared outside the try so the finally block can close whichever of the two was
            // obtained, even if execute or parsing throws.
            ResponseBody body = null;
            try {
                response = call.execute();
                body = response.body();
                final int state = response.code();
                // A success status leads to saving and extracting the body; any other status is
                // treated as a JSON error reply.
                if (HttpUtils.isSuccessCode(state)) {
                    if (body != null) {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            is = body.byteStream();
                            fos = new FileOutputStream(TEMP_ARCHIVE_ZIP_FILE);
                            // Copies in 2048-byte chunks until read returns -1; a zero-length read
                            // writes nothing and the loop continues.
                            byte[] bu = new byte[2048];
                            int len;
                            while ((len = is.read(bu)) >= 0) {
                                fos.write(bu, 0, len);
                            }
                        } catch (Exception e) {
                            // A stream failure stops the task before the existing local save is
                            // touched.
                            Logger.e(e, "传输失败");
                            callback.onError(HttpException.handleException(e));
                            callback.onFinish();
                            return;
                        } finally {
                            // Exceptions from these close calls are not caught here and reach the
                            // catch below that reports onError.
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        }

                        // 暂存原来的文件
                        {
                            // Example: archiveLocalPath "/saves/slot1" gives backup
                            // "/saves/.slot1_cs_bak" and swap "/saves/.slot1_cs_swap".
                            // localArchiveExist is taken before the rename, so the failure path
                            // still knows whether a save was there originally.
                            final File localArchiveFile = new File(archiveLocalPath);
                            boolean localArchiveExist = localArchiveFile.exists();
                            final String localArchiveName = localArchiveFile.getName();
                            final String localArchiveParent = localArchiveFile.getParent();
                            final String localArchiveBackupName = "." + localArchiveName + "_cs_bak";
                            final String localArchiveSwapName = "." + localArchiveName + "_cs_swap";
                            final File localArchiveBackupFile = new File(localArchiveParent, localArchiveBackupName);
                            final File localArchiveSwapFile = new File(localArchiveParent, localArchiveSwapName);

                            // Leftovers from an earlier run are removed so the renames below
                            // target free names; a failed deletion is only reported and does not
                            // stop the task.
                            try {
                                if (localArchiveBackupFile.exists()) {
                                    FileUtils.traverseDelete(localArchiveBackupFile);
                                }
                                if (localArchiveSwapFile.exists()) {
                                    FileUtils.traverseDelete(localArchiveSwapFile);
                                }
                            } catch (Exception e) {
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_1", "1", null);
                            }

                            try {
                                // 将原文件重命名为备份文件，防止操作失败后，无法还原为“失败前”状态
                                if (localArchiveFile.exists()) {
                                    // If the rename fails, the exception is thrown and the catch
                                    // below reports it and ends the task, leaving the current
                                    // archive as it was.
                                    if (!localArchiveFile.renameTo(new File(localArchiveParent, localArchiveBackupName))) {
                                        // This branch reports process_failed_2, and the catch
                                        // below reports it again before ending with onError.
                                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_2", "1", null);
                                        throw new IllegalStateException("failed to backup archive");
                                    }
                                }
                            } catch (Exception e) {
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_2", "1", null);
                                callback.onError(e);
                                callback.onFinish();
                                return;
                            }

                            // After the backup rename the path is free, so mkdirs creates
                            // archiveLocalPath and any missing parents as a directory and the zip
                            // contents are written straight into it.
                            try {
                                // 直接解压到存档目录
                                final File cit = new File(archiveLocalPath);
                                cit.mkdirs();
                                FileUtils.unzip(TEMP_ARCHIVE_ZIP_FILE, cit);
                            } catch (Exception e) {
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download_task", "process_failed_3", "1", null);

                                // Restore order matters: the partial extraction is first moved to
                                // the swap name so the backup can take back the original name.
                                // Neither rename result is checked.
                                if (localArchiveExist) {
                                    // 本地有存档文件的情况下，把存档备份文件恢复过来
                                    final File bak = new File(localArchiveParent, localArchiveBackupName);
                                    if (bak.exists()) {
                                        final File cur = new File(archiveLocalPath);
                                        if (cur.exists()) {
                                            cur.renameTo(new File(localArchiveParent, localArchiveSwapName));
                                        }
                                        bak.renameTo(new File(localArchiveParent, localArchiveName));
                                    }
                                } else {
                                    // 如果本地没有存档
                                    final File unzipFile = new File(archiveLocalPath);
                                    if (unzipFile.exists()) {
                                        FileUtils.traverseDelete(unzipFile);
                                    }
                                }
                                callback.onError(e);
                                callback.onFinish();
                                return;
                            }
                            // Reached only when unzip returns without throwing. The backup file
                            // stays in place until the next run deletes it during cleanup.
                            callback.onSuccess(null);
                            callback.onFinish();
                        }
                    } else {
                        // A success status with no body is reported as an error, not as a failure.
                        callback.onError(new HttpException(new Exception("content type error"), "连接失败"));
                        callback.onFinish();
                    }
                } else {
                    // A null body becomes an empty string. An empty or non-JSON body makes the
                    // parse or the getMsg call throw, and the catch below reports that as onError
                    // instead of onFailure.
                    String errorStr = body == null ? "" : body.string();

                    Type type = new TypeToken<CSRespBase<Void>>() {
                    }.getType();
                    CSRespBase csRespBase = new Gson().fromJson(errorStr, type);
                    callback.onFailure(csRespBase.getMsg(), csRespBase.getCode());
                    callback.onFinish();
                }
            } catch (Exception e) {
                // Covers execute, body.string and parsing errors, wrapped by
                // HttpException.handleException.
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                // The body is closed before the response on every path, including the early
                // returns above.
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            Logger.e(e, "下载失败");
            callback.onError(new Exception("下载失败"));
            callback.onFinish();
        }
    }

}

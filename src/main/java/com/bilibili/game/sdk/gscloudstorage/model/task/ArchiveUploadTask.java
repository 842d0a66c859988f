/*
 * Packs the local save at archiveLocalPath into the cache-dir "archive.zip", hashes it, and
 * uploads it with its metadata in one synchronous request. The steps run in a fixed order, and
 * each can end the task early: size check, zip, MD5, then the network call. The server reply is
 * parsed as CSRespBase and passed to onSuccess. Every outcome ends with onFinish after onSuccess,
 * onFailure or onError.
 */
package com.bilibili.game.sdk.gscloudstorage.model.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.bilibili.game.sdk.gscloudstorage.CSConfig;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;
import com.bilibili.game.sdk.gscloudstorage.model.CSRespBase;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveUploadRequest;
import com.bilibili.game.sdk.gscloudstorage.utils.TextUtils;
import com.gs.base.utils.FileUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.net.HttpUtils;
import app.net.OkHttpManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ArchiveUploadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same cache path the download task writes to; zipping overwrites whatever is there.
     */
    public final File TEMP_ARCHIVE_ZIP_FILE = new File(HttpClientUtils.getContext().getExternalCacheDir(), "archive.zip");
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, checked against the size of the uncompressed source
     * tree, not the zip.
     */
    public final long MAX_FILE_SIZE_IN_BYTES = 10 * 1024 * 1024;

    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public Map<String, String> ext;
    public String archiveDesc;
    public long archiveTime;
    public String gameVersion;
    public String archiveLocalPath;
    public CSCallback<CSRespBase<Void>> callback;

    public ArchiveUploadTask(String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveDesc, long archiveTime, String gameVersion, String archiveLocalPath, CSCallback<CSRespBase<Void>> callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.gameVersion = gameVersion;
        this.archiveLocalPath = archiveLocalPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the PatchProxy call reports the invocation as supported, run returns without
        // calling any callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10975, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            callback.onStart();

            final File srcFile = new File(archiveLocalPath);
            final File dstFile = TEMP_ARCHIVE_ZIP_FILE;
            try {
                // An oversize save is reported through onFailure with code "-11001", while an
                // error measuring the size goes to onError.
                if (FileUtils.dirSizeInDepth(srcFile, Integer.MAX_VALUE) > MAX_FILE_SIZE_IN_BYTES) {
                    callback.onFailure("存档文件过大，无法上传", "-11001");
                    callback.onFinish();
                    return;
                }
            } catch (Exception e) {
                callback.onError(e);
                callback.onFinish();
                return;
            }

            try {
                FileUtils.zip(srcFile, dstFile, false);
            } catch (Exception e) {
                // The cause is dropped; the caller only gets the numbered "-1" message.
                callback.onError(new IOException("存档文件处理失败-1"));
                callback.onFinish();
                return;
            }

            // Stays null if hashing throws, because that exception is only logged; the check below
            // turns it into a "-2" error.
            String dstMD5 = null;
            try {
                final MessageDigest md5 = MessageDigest.getInstance("MD5");
                // A 16-byte MD5 digest becomes 32 lowercase hex characters.
                dstMD5 = TextUtils.byteArrayToHexString(FileUtils.hash(md5, dstFile)).toLowerCase();
            } catch (Exception e) {
                Logger.e(e, "存档文件处理失败");
            }

            if (dstMD5 == null || dstMD5.isEmpty()) {
                callback.onError(new IOException("存档文件处理失败-2"));
                callback.onFinish();
                return;
            }

            // dstFile.length() is read after zipping, so the size sent is that of the compressed
            // file.
            ArchiveUploadRequest request = new ArchiveUploadRequest(
                    CSConfig.hosts,
                    gameId,
                    userId,
                    accessToken,
                    channelId,
                    ext,
                    "archive.zip",
                    archiveDesc,
                    archiveTime,
                    dstFile.length(),
                    gameVersion,
                    dstFile,
                    dstMD5
            );

            // 建立请求
            Call call = OkHttpManager.getInstance().getDefaultClient().newCall(request.generateRequest());

            // 网络调用
            Response response = null;
            ResponseBody body = null;
            try {
                response = call.execute();
                body = response.body();
                final int state = response.code();
                if (HttpUtils.isSuccessCode(state)) {
                    if (body != null) {
                        // The reply body is parsed into CSRespBase and handed to onSuccess; errors
                        // from body.string or Gson go to the catch below.
                        Type type = new TypeToken<CSRespBase<Void>>() {}.getType();
                        CSRespBase resp = new Gson().fromJson(body.string(), type);

                        callback.onSuccess(resp);
                        callback.onFinish();
                    } else {
                        callback.onError(new HttpException(new Throwable("content type error"), "连接失败"));
                        callback.onFinish();
                    }
                } else {
                    // Unlike the download task, a non-success status is not parsed. It becomes an
                    // onError whose message includes the status code.
                    callback.onError(new HttpException(new Throwable("state code error:" + state), "连接失败"));
                    callback.onFinish();
                }
            } catch (Exception e) {
                Logger.e(e, "网络错误");
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                // Closes the body, then the response, on every path out of the network call.
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            // Outer guard for anything the inner handlers miss, such as errors building the
            // request; the cause is logged and replaced by a generic upload failure.
            Logger.e(e, "上传失败");
            callback.onError(new Exception("上传失败"));
            callback.onFinish();
        }
    }

}

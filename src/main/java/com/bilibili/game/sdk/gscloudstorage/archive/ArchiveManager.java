/*
 * Wraps the cloud-storage archive service behind one shared instance. init, register,
 * fetchRemoteArchiveInfo and deleteArchive each send one HTTP request through a StringCallback,
 * while downloads, uploads and the local size count run as tasks on RealTimeThreadPool. Every call
 * reads its hosts, game, user, token, channel, ext and version values from the static CSConfig at
 * the moment it is made, so later changes to those fields affect only later calls, and init and
 * host switching can rewrite CSConfig for every method that follows. Each method relays start,
 * outcome and finish events to the caller's optional CSCallback and reports a matching custom
 * event through BaseSDKConnectManager, adding the server code and msg on failure. Server replies
 * are JSON envelopes parsed with Gson into CSRespBase, where code "0000" marks success.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.bilibili.game.sdk.gscloudstorage.CSConfig;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveConfig;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;
import com.bilibili.game.sdk.gscloudstorage.model.CSRespBase;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveConfigRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDeleteRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveListRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveRegisterRequest;
import com.bilibili.game.sdk.gscloudstorage.model.task.ArchiveDownloadTask;
import com.bilibili.game.sdk.gscloudstorage.model.task.ArchiveUploadTask;
import com.gs.base.utils.FileUtils;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Keeps no per-call state: every request takes its inputs from CSConfig or the method arguments,
 * and localFilePath is the only instance field, read only by getLocalArchiveSize and its getter.
 */
public class ArchiveManager implements IArchiveManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object rather than a reference published before construction ends.
     */
    public static volatile ArchiveManager instance;
    /**
     * Directory measured by getLocalArchiveSize; it is null until set, and in that case the size
     * call ends in onError rather than a result.
     */
    public String localFilePath;

    public static ArchiveManager getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(final CSCallback<Void> callback) {
        // Asks the current CSConfig.hosts for remote configuration; the reply can replace the host
        // list and probePath that later requests and probes use.
        new ArchiveConfigRequest(CSConfig.hosts).execute(new StringCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                // Every lifecycle event is reported as a custom event named after the method and
                // the event under the gs-cloud-storage tag, whether or not a callback was given.
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onFinish", "ArchiveManager", "1", null);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onStart", "ArchiveManager", "1", null);
            }

            @Override
            public void onSuccess(Request request, String response) {
                CSRespBase<JsonObject> resp;
                try {
                    // A body that does not parse as the envelope throws here; the exception is
                    // wrapped by HttpException.handleException and delivered as onError, and
                    // neither onSuccess nor onFailure follows for this reply.
                    resp = new Gson().fromJson(response, new TypeToken<CSRespBase<JsonObject>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onError", "ArchiveManager", "1", null);
                    return;
                }
                // Gson returns null for an empty body; that case reaches onError with a plain
                // IllegalStateException and, unlike the parse failure above, sends no report
                // event.
                if (resp == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // Success needs both code "0000" and a data object; a "0000" reply without data
                // takes the else branch and is delivered as onFailure with the server's msg and
                // code.
                if ("0000".equals(resp.getCode()) && resp.getData() != null) {
                    JsonArray files = resp.getData().getAsJsonArray("configItems");
                    // A missing or empty configItems array leaves CSConfig as it was but still
                    // counts as success and reports init_onSuccess.
                    if (files != null && !files.isEmpty()) {
                        List<ArchiveConfig> archiveConfigs = new Gson().fromJson(files, new TypeToken<List<ArchiveConfig>>() {
                        }.getType());
                        for (ArchiveConfig config : archiveConfigs) {
                            // Only the "domain" and "ping" keys are acted on; entries with any
                            // other key are skipped without error.
                            if ("domain".equals(config.getKey())) {
                                // Hands the values to CSConfig.resetHosts, the same call used when
                                // the HTTP layer switches lines, so later requests in this class
                                // start from this list.
                                CSConfig.resetHosts(config.getValues());
                            } else if ("ping".equals(config.getKey())) {
                                if (!config.getValues().isEmpty()) {
                                    // Only the first value is used: a "ping" entry with values [x,
                                    // y] sets probePath to x. An empty list keeps the previous
                                    // probePath, and if two "ping" entries appear, the later one
                                    // wins because probePath is simply reassigned.
                                    CSConfig.probePath = config.getValues().get(0);
                                }
                            }
                        }
                    }

                    // The callback gets null because the configuration is applied to CSConfig
                    // rather than handed back.
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onSuccess", "ArchiveManager", "1", null);
                } else {
                    if (callback != null) {
                        callback.onFailure(resp.getMsg(), resp.getCode());
                    }
                    // Failure reports carry the server code and msg in a map, while error reports
                    // pass null, so the two outcomes can be told apart in the reported events.
                    Map<String,String> reportMap = new HashMap<>();
                    reportMap.put("code",resp.getCode());
                    reportMap.put("msg",resp.getMsg());
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onFailure", "ArchiveManager", "1", reportMap);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onError", "ArchiveManager", "1", null);
            }

            // Called by the HTTP layer when it changes host lines; only a completed switch
            // (SWITCHED) is written back, so the next request from any method here starts from the
            // new list.
            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }
        });
    }

    @Override
    public void register(final CSCallback<Void> callback) {
        // Sends the game, user, token, channel and ext fields from CSConfig; the reply is parsed
        // with a Void payload, so only its code and msg are read.
        new ArchiveRegisterRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext).execute(
                new StringCallback() {
                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onFinish", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        Logger.d("ArchiveManager register onStart");
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onSuccess(Request request, String response) {
                        CSRespBase<Void> resp;
                        try {
                            resp = new Gson().fromJson(response, new TypeToken<CSRespBase<Void>>() {
                            }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onError", "ArchiveManager", "1", null);
                            return;
                        }
                        if (resp == null) {
                            if (callback != null) {
                                callback.onError(new IllegalStateException("network error"));
                            }
                            return;
                        }
                        // "4103" is treated as success as well
                        switch (resp.getCode()) {
                            case "0000":
                            case "4103":
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onSuccess", "ArchiveManager", "1", null);
                                break;
                            // Every code other than the two success codes goes to onFailure with
                            // the server's msg and code, and the failure report carries both.
                            default:
                                if (callback != null) {
                                    callback.onFailure(resp.getMsg(), resp.getCode());
                                }
                                Map<String,String> reportMap = new HashMap<>();
                                reportMap.put("code",resp.getCode());
                                reportMap.put("msg",resp.getMsg());
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onFailure", "ArchiveManager", "1", reportMap);
                                break;
                        }

                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onError", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void switchLines(List<String> hosts, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            CSConfig.resetHosts(hosts);
                        }
                    }
                }
        );
    }

    @Override
    public void fetchRemoteArchiveInfo(final CSCallback<ArchiveInfo> callback) {
        // Lists remote archives for CSConfig.gameVersion along with the identity fields; at most
        // one archive is handed back to the caller.
        new ArchiveListRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext,
                CSConfig.gameVersion).execute(new StringCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onFinish", "ArchiveManager", "1", null);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onStart", "ArchiveManager", "1", null);
            }

            @Override
            public void onSuccess(Request request, String response) {
                CSRespBase<JsonObject> resp;
                try {
                    resp = new Gson().fromJson(response, new TypeToken<CSRespBase<JsonObject>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", null);
                    return;
                }
                if (resp == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                if ("0000".equals(resp.getCode()) && resp.getData() != null) {
                    // Example: a "files" array of three entries yields an ArchiveInfo parsed from
                    // the first, and the other two are dropped. An absent or empty array yields
                    // onSuccess(null), so null means no remote archive was listed.
                    JsonArray files = resp.getData().getAsJsonArray("files");
                    if (files != null && !files.isEmpty()) {
                        ArchiveInfo archive = new Gson().fromJson(files.get(0), ArchiveInfo.class);
                        if (callback != null) {
                            callback.onSuccess(archive);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                    // The success event is reported whether or not an archive was found.
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onSuccess", "ArchiveManager", "1", null);
                } else {
                    if (callback != null) {
                        callback.onFailure(resp.getMsg(), resp.getCode());
                    }
                    Map<String,String> reportMap = new HashMap<>();
                    reportMap.put("code",resp.getCode());
                    reportMap.put("msg",resp.getMsg());
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onFailure", "ArchiveManager", "1", reportMap);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", null);
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }
        });
    }

    @Override
    public void downloadArchive(String archiveId, String fileLocalPath, final CSCallback<Void> callback) {
        // Hands the download to an ArchiveDownloadTask on RealTimeThreadPool and returns; the task
        // writes to fileLocalPath and reports through the wrapper callback below, which relays
        // each event to the caller.
        RealTimeThreadPool.getInstance().execute(new ArchiveDownloadTask(CSConfig.gameId, CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext,
                archiveId, CSConfig.gameVersion, fileLocalPath, new CSCallback<Void>() {
            @Override
            public void onStart() {
                // Each task event is re-posted through the HTTP client's delivery instead of
                // invoking the caller's callback directly on the thread that calls the wrapper;
                // the report event is sent inside the same post.
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onStart", "ArchiveManager", "1", null);
                    }
                });

            }

            @Override
            public void onSuccess(Void data) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onSuccess", "ArchiveManager", "1", null);
                    }
                });

            }

            @Override
            public void onFinish() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onFinish", "ArchiveManager", "1", null);
                    }
                });

            }

            // errMsg and errCode are declared final so the posted Runnable can capture them; the
            // report map records them under code and msg.
            @Override
            public void onFailure(final String errMsg, final String errCode) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(errMsg, errCode);
                        }
                        Map<String,String> reportMap = new HashMap<>();
                        reportMap.put("code",errCode);
                        reportMap.put("msg",errMsg);
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onFailure", "ArchiveManager", "1", reportMap);
                    }
                });

            }

            // The throwable is passed on unchanged, and the error report, like every onError
            // report here, carries no map.
            @Override
            public void onError(final Throwable throwable) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onError", "ArchiveManager", "1", null);
                    }
                });

            }
        }));
    }

    @Override
    public void uploadArchive(String fileName, String filePath, long payload, CSCallback<Void> callback) {
        // Passes the file path, file name and payload with CSConfig's identity and version fields
        // to an ArchiveUploadTask; unlike the download task, this one returns the whole server
        // envelope, so the code check happens here.
        RealTimeThreadPool.getInstance().execute(new ArchiveUploadTask(CSConfig.gameId, CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext, filePath,
                payload, CSConfig.gameVersion, fileName, new CSCallback<CSRespBase<Void>>() {
            @Override
            public void onStart() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onStart", "ArchiveManager", "1", null);
                    }
                });

            }

            @Override
            public void onSuccess(CSRespBase<Void> data) {
                // Code "0000" is success; any other code, for example a rejected upload, is
                // delivered as onFailure with the envelope's msg and code, exactly as a failure
                // reported by the task itself would be.
                if ("0000".equals(data.getCode())) {
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onSuccess", "ArchiveManager", "1", null);
                        }
                    });

                } else {
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(data.getMsg(), data.getCode());
                            }
                            Map<String,String> reportMap = new HashMap<>();
                            reportMap.put("code",data.getCode());
                            reportMap.put("msg",data.getMsg());
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onFailure", "ArchiveManager", "1", reportMap);
                        }
                    });

                }
            }

            // onFinish is relayed by its own post, separate from the post that carries the
            // outcome.
            @Override
            public void onFinish() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onFinish", "ArchiveManager", "1", null);
                    }
                });

            }

            @Override
            public void onFailure(final String errMsg, final String errCode) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(errMsg, errCode);
                        }
                        Map<String,String> reportMap = new HashMap<>();
                        reportMap.put("code",errCode);
                        reportMap.put("msg",errMsg);
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onFailure", "ArchiveManager", "1", reportMap);
                    }
                });

            }

            @Override
            public void onError(final Throwable throwable) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onError", "ArchiveManager", "1", null);
                    }
                });

            }
        }));
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * getLocalArchiveSize reads this field when its task runs, not when it is queued, so a change
     * made in between is seen by a pending size call.
     */
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Computes the size of the local archive directory on a worker thread and
     * delivers the result through the callback.
     *
     * @param callback
     */
    public void getLocalArchiveSize(final CSCallback<Long> callback) {
        // The work runs on RealTimeThreadPool, and every callback is posted through the HTTP
        // client's delivery: onStart first, then either onSuccess or onError, each followed by
        // onFinish in the same post.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }
                    });
                    // Passes Integer.MAX_VALUE as the depth limit of the directory walk. A null
                    // localFilePath makes the File constructor throw NullPointerException, which
                    // the catch below turns into onError.
                    final long size = FileUtils.dirSizeInDepth(new File(localFilePath), Integer.MAX_VALUE);
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // onSuccess and onFinish are called back to back in one posted
                                // Runnable; without a callback only the report event remains.
                                callback.onSuccess(size);
                                callback.onFinish();
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "getLocalArchiveSize_onSuccess", "ArchiveManager", "1", null);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception thrown while posting onStart or computing the size lands here;
                    // the error report carries no map and no size is delivered.
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                                callback.onFinish();
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "getLocalArchiveSize_onError", "ArchiveManager", "1", null);
                        }
                    });

                }
            }
        });
    }

    @Override
    public void deleteArchive(String fileId, final CSCallback<Void> callback) {
        // Deletes the remote file by its id; the file name sent is the fixed "archive.zip",
        // regardless of the fileName given to uploadArchive.
        new ArchiveDeleteRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext,
                fileId, "archive.zip", CSConfig.gameVersion).execute(new StringCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onFinish", "ArchiveManager", "1", null);
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onStart", "ArchiveManager", "1", null);
            }

            @Override
            public void onSuccess(Request request, String response) {
                CSRespBase<Void> resp;
                try {
                    resp = new Gson().fromJson(response, new TypeToken<CSRespBase<Void>>() {
                    }.getType());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(HttpException.handleException(e));
                    }
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onError", "ArchiveManager", "1", null);
                    return;
                }
                if (resp == null) {
                    if (callback != null) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // Unlike init and fetchRemoteArchiveInfo, success here needs only code "0000"; the
                // reply's data is never read.
                if ("0000".equals(resp.getCode())) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onSuccess", "ArchiveManager", "1", null);
                } else {
                    if (callback != null) {
                        callback.onFailure(resp.getMsg(), resp.getCode());
                    }
                    Map<String,String> reportMap = new HashMap<>();
                    reportMap.put("code",resp.getCode());
                    reportMap.put("msg",resp.getMsg());
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onFailure", "ArchiveManager", "1", reportMap);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onError", "ArchiveManager", "1", null);
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if (state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }
        });
    }
}

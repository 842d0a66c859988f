/*
 * Builds the multipart POST for the delete-storage endpoint. The archive is named by id, name and
 * game version, next to the caller's game, user, token and channel. Callers construct it with one
 * base URL or a list, then call generateRequest, which builds a new body on every call and hands
 * it to the PostRequest base. Optional extra parameters travel as a single JSON-encoded form part.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import com.bilibili.game.sdk.gscloudstorage.CSConfig;
import com.http.lib.request.PostRequest;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ArchiveDeleteRequest extends PostRequest {
    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public Map<String, String> ext;
    public String archiveId;
    public String archiveName;
    public String gameVersion;

    /**
     * Both constructors set the request path and probe path before storing the fields. They differ
     * only in passing one base URL or a list to the superclass.
     */
    public ArchiveDeleteRequest(List<String> baseUrls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(baseUrls);
        setRequestPath("/storage/deleteStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    public ArchiveDeleteRequest(String baseUrl, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/deleteStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    @Override
    public RequestBody generateRequestBody() {
        // A new random UUID is drawn on each call, so building the body twice gives two different
        // requestId values.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                // 默认添加request id
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId)
                .addFormDataPart("archiveId", archiveId)
                .addFormDataPart("archiveName", archiveName)
                .addFormDataPart("gameVersion", gameVersion);

        // A null map leaves out the ext part, and a map such as {a=1} is sent as {"a":"1"}. If
        // encoding throws, only that part is skipped and the body is still built.
        if (ext != null) {
            try {
                builder.addFormDataPart("ext", new JSONObject(ext).toString());
            } catch (Exception e) {
            }
        }

        return builder.build();
    }

    /**
     * Each call builds a new body and requestId before handing it to the superclass.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

}

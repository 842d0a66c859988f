/*
 * Builds the multipart POST for the download-storage endpoint. It carries the same identity fields
 * and archive id, name and game version as the delete request, under a different path. Either
 * constructor, with one base URL or a list, fixes the path and CSConfig.probePath. generateRequest
 * then wraps a newly built body, so every request gets its own requestId. Extra parameters are
 * optional and sent as JSON text.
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

public class ArchiveDownloadRequest extends PostRequest {
    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public Map<String, String> ext;

    public String archiveId;
    public String archiveName;
    public String gameVersion;

    /**
     * Identical to the single-URL constructor below except for the superclass argument; keep the
     * two in step when adding fields.
     */
    public ArchiveDownloadRequest(List<String> baseUrls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(baseUrls);
        setRequestPath("/storage/downloadStorage");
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

    public ArchiveDownloadRequest(String baseUrl, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/downloadStorage");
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
        // The requestId is a new random UUID on every call, so a retried request built again is
        // sent with a different id.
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

        // The ext part appears only for a non-null map, encoded with org.json, so {k=v} becomes
        // {"k":"v"}. An encoding exception drops just that part.
        if (ext != null) {
            try {
                builder.addFormDataPart("ext", new JSONObject(ext).toString());
            } catch (Exception e) {
            }
        }

       return builder.build();
    }

    /**
     * Builds a new body on each call and passes it to the superclass.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

}

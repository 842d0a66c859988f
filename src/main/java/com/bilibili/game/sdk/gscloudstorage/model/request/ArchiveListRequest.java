/*
 * Builds the multipart POST for the list-storage endpoint. It is scoped by game, user, token,
 * channel and game version, with no archive id. Either constructor fixes the path and
 * CSConfig.probePath. generateRequest builds a new body per call. Paging parameters are written
 * into the body as constant text. Optional extra parameters go in one JSON-encoded part.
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

public class ArchiveListRequest extends PostRequest {
    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public Map<String, String> ext;
    public String gameVersion;

    public String pageNo;
    public String pageSize;

    /**
     * Takes no paging arguments; the two constructors differ only in using one base URL or a list.
     */
    public ArchiveListRequest(List<String> baseUrls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext,String gameVersion) {
        super(baseUrls);
        setRequestPath("/storage/listStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    public ArchiveListRequest(String baseUrl, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String gameVersion) {
        super(baseUrl);
        setRequestPath("/storage/listStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    @Override
    public RequestBody generateRequestBody() {
        // A new UUID is generated on each call, so two bodies from the same object carry different
        // requestIds.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                // 默认添加request id
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId)
                .addFormDataPart("gameVersion", gameVersion)
                // pageSize和pageNo固定取1
                .addFormDataPart("pageSize", "1")
                .addFormDataPart("pageNo", "1");

        // A null map omits ext. Otherwise the map is sent as JSON text, and an encoding exception
        // skips the part without failing the build.
        if (ext != null) {
            try {
                builder.addFormDataPart("ext", new JSONObject(ext).toString());
            } catch (Exception e) {
            }
        }

       return builder.build();
    }

    /**
     * Wraps a newly built body for each call.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

}

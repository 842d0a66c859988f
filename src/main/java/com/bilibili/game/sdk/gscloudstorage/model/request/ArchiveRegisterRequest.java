/*
 * Builds the multipart POST for the account registration endpoint. It sends only the caller's
 * game, user, token and channel plus optional extras, with no archive or version fields. Either
 * constructor sets the path and CSConfig.probePath. generateRequest builds a new body, and so a
 * new requestId, on every call.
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

public class ArchiveRegisterRequest extends PostRequest {
    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public Map<String, String> ext;

    /**
     * Same field setup as the single-URL constructor; only the superclass argument differs.
     */
    public ArchiveRegisterRequest(List<String> baseUrls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext) {
        super(baseUrls);
        setRequestPath("/account/registerAccount");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    public ArchiveRegisterRequest(String baseUrl, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext) {
        super(baseUrl);
        setRequestPath("/account/registerAccount");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    @Override
    public RequestBody generateRequestBody() {
        // The requestId is drawn again on each call, so requests built twice do not share an id.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                // 默认添加request id
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId);

        // A null map sends no ext part. A map is sent as JSON text, and if encoding throws, the
        // part is left out.
        if (ext != null) {
            try {
                builder.addFormDataPart("ext", new JSONObject(ext).toString());
            } catch (Exception e) {
            }
        }

       return builder.build();
    }

    /**
     * Builds a new body on each call.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

}

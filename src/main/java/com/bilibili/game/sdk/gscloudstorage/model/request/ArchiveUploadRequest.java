/*
 * Builds the multipart POST for the upload-storage endpoint. It sends the caller's identity
 * fields, the archive's name, description, time, size, MD5 and game version, and the zip file
 * itself. Either constructor sets the path and CSConfig.probePath and stores every value
 * unchanged. generateRequest builds a new body on each call, with a new requestId. Optional extra
 * parameters are sent as one JSON-encoded part.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import com.bilibili.game.sdk.gscloudstorage.CSConfig;
import com.http.lib.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ArchiveUploadRequest extends PostRequest {
    public String gameId;
    public String userId;
    public String accessToken;
    public String channelId;
    public Map<String, String> ext;

    public String archiveName;
    public String archiveDesc;
    public long archiveTime;
    public long archiveSize;
    public String gameVersion;
    /**
     * The file whose bytes become the multipartFile part. OkHttp reads it when the body is
     * written, not when this object or the body is built.
     */
    public File archiveZip;
    /**
     * Sent as-is in the archiveMd5 part; nothing here computes it or checks it against archiveZip.
     */
    public String archiveMD5;


    public ArchiveUploadRequest(List<String> baseUrls, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveName, String archiveDesc, long archiveTime, long archiveSize, String gameVersion,  File archiveZip, String archiveMD5) {
        super(baseUrls);
        setRequestPath("/storage/uploadStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.gameVersion = gameVersion;
        this.archiveZip = archiveZip;
        this.archiveMD5 = archiveMD5;
    }

    public ArchiveUploadRequest(String baseUrl, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveName, String archiveDesc, long archiveTime, long archiveSize, String gameVersion, File archiveZip, String archiveMD5) {
        super(baseUrl);
        setRequestPath("/storage/uploadStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.gameVersion = gameVersion;
        this.archiveZip = archiveZip;
        this.archiveMD5 = archiveMD5;
    }

    @Override
    public RequestBody generateRequestBody() {
        // The long values are sent as decimal text, so an archiveSize of 2048 becomes "2048". The
        // file part is named multipartFile, uses archiveName as its file name and declares
        // application/zip. A new UUID is drawn on every call.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                // 默认添加request id
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId)
                .addFormDataPart("archiveName", archiveName)
                .addFormDataPart("archiveDesc", archiveDesc)
                .addFormDataPart("archiveTime", String.valueOf(archiveTime))
                .addFormDataPart("archiveSize", String.valueOf(archiveSize))
                .addFormDataPart("multipartFile", archiveName, RequestBody.create(MediaType.parse("application/zip"), archiveZip))
                .addFormDataPart("archiveMd5", archiveMD5)
                .addFormDataPart("gameVersion", gameVersion);

        // A null map leaves out ext. Otherwise the map is sent as JSON text, and an encoding
        // exception drops just that part.
        if (ext != null) {
            try {
                builder.addFormDataPart("ext", new JSONObject(ext).toString());
            } catch (Exception e) {
            }
        }

       return builder.build();
    }

    /**
     * Each call builds a new body around the same file before handing it to the superclass.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }

}

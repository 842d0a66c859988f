/*
 * Request for the config endpoint. Both constructors set the path "/config/getConfig" and the
 * shared CSConfig.probePath, differing only in whether they take one base URL or a list.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import com.bilibili.game.sdk.gscloudstorage.CSConfig;
import com.http.lib.request.PostRequest;

import java.util.List;

public class ArchiveConfigRequest extends PostRequest {

    public ArchiveConfigRequest(List<String> baseUrls) {
        super(baseUrls);
        setRequestPath("/config/getConfig");
        setProbePath(CSConfig.probePath);
    }

    public ArchiveConfigRequest(String baseUrl) {
        super(baseUrl);
        setRequestPath("/config/getConfig");
        setProbePath(CSConfig.probePath);
    }
}
